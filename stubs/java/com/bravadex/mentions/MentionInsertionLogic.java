// Stand-in for the mentions library's MentionInsertionLogic, which no registry serves: keeps the
// mentions inserted into an EditText and highlights them. Written for this project from its subclass.
package com.bravadex.mentions;

import android.graphics.Color;
import android.text.Editable;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.EditText;
import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the mentions added to it with their offsets, and repaints them by removing every
 * foreground colour span and then colouring each mention that fits inside the text blue.
 */
class MentionInsertionLogic {

    final EditText editText;
    private final List<Mentionable> mentions = new ArrayList<>();

    MentionInsertionLogic(EditText editText) {
        this.editText = editText;
    }

    void insertMention(Mentionable mentionable) {
    }

    void checkMentionable(Mentionable mentionable) {
        if (mentionable == null || mentionable.getMentionName() == null) {
            throw new IllegalArgumentException("A mention needs a name");
        }
    }

    void addMentionToInternalArray(Mentionable mentionable, int offset) {
        mentionable.setMentionOffset(offset);
        mentions.add(mentionable);
    }

    void highlightMentionsText() {
        Editable text = editText.getText();
        for (ForegroundColorSpan span : text.getSpans(0, text.length(), ForegroundColorSpan.class)) {
            text.removeSpan(span);
        }
        for (Mentionable mention : mentions) {
            int start = mention.getMentionOffset();
            int end = start + mention.getMentionLength();
            if (start >= 0 && end <= text.length()) {
                text.setSpan(new ForegroundColorSpan(Color.BLUE), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }
}
