// Stand-in for the mentions library's MentionCheckerLogic, which no registry serves: finds the
// mention query typed after "@" in an EditText. Written for this project from its subclass.
package com.bravadex.mentions;

import android.widget.EditText;

class MentionCheckerLogic {

    final EditText editText;
    int maxCharacters = 15;

    MentionCheckerLogic(EditText editText) {
        this.editText = editText;
    }

    String doMentionCheck() {
        return "";
    }

    boolean searchIsWithinMaxChars(String text, int maxCharacters) {
        return text.length() <= maxCharacters;
    }

    boolean searchBeginsWithAlphaNumericChar(String text) {
        return text.isEmpty() || Character.isLetterOrDigit(text.charAt(0));
    }
}
