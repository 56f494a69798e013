package com.bravadex.mentions;

import android.text.InputType;
import android.widget.EditText;

public class MyMentionInsertionLogic extends MentionInsertionLogic {


    MyMentionInsertionLogic(EditText editText) {
        super(editText);
    }

    /**
     * Replaces the mention query before the cursor with the name of the given {@link Mentionable}
     * and highlights it.
     */
    @Override
    void insertMention(Mentionable mentionable) {



        checkMentionable(mentionable);
        mentionable.setMentionLength(mentionable.getMentionName().length());

        int cursorEndLocation = editText.getSelectionEnd();
        String stringToSearch = editText.getText().toString().substring(0, cursorEndLocation);

        int startLocToAppend = stringToSearch.lastIndexOf("@");

        if (startLocToAppend != -1) {

            // The "@" is removed and the name plus one space is inserted at its place, so this
            // puts the cursor after the space. E.g. "@" at 3 and a four-letter name put the cursor
            // at 8.
            int endLocToAppend = mentionable.getMentionName().length() + startLocToAppend + 1;

            // delete mentionText
            editText.getText().delete(startLocToAppend, cursorEndLocation);

            // insert new text
            editText.getText().insert(startLocToAppend, mentionable.getMentionName() + " ");

            int inputType = editText.getInputType();
            // temporarily switch the input type, then restore it
            editText.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
            // Setting the input type restarts input in the keyboard, so composing text from the
            // deleted query is not carried over.
            editText.setInputType(inputType);


            editText.setSelection(endLocToAppend);

            // Add the mention to our internal array so that if the name of the mentioned object changes, we
            // are covered.

            addMentionToInternalArray(mentionable, startLocToAppend);
            highlightMentionsText();

        }
    }


}
