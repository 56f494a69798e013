package com.bravadex.mentions;

import android.widget.EditText;

class MyMentionCheckerLogic extends MentionCheckerLogic {

    MyMentionCheckerLogic(EditText editText) {
        super(editText);
    }

    @Override
    String doMentionCheck() {
        String stringToMatch = null;
        if (StringUtils.contains(editText.getText(), "@")) {

            // The current mention query is the text between the last mention char and the cursor.
            int cursorEndLocation = editText.getSelectionStart();

            String textBeforeCursor = editText.getText().toString().substring(0, cursorEndLocation);

            String postMentionCharText = StringUtils.substringAfterLast(textBeforeCursor, "@");

            stringToMatch = postMentionCharText;

            // if the new mention is too long or doesn't begin with an alphanumeric char, don't allow the user to perform this query
            if (!(searchIsWithinMaxChars(stringToMatch, maxCharacters)) ||
                    !searchBeginsWithAlphaNumericChar(stringToMatch)) {

                stringToMatch = "";

            } else {
                int mentionCharLocation = StringUtils.lastIndexOf(textBeforeCursor, "@");
            }
        }

        return stringToMatch;
    }
}
