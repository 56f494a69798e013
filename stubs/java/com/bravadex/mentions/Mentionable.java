// Stand-in for the mentions library's Mentionable, which no registry serves: a name that can be
// mentioned, with where it stands in the text. Written for this project from its callers.
package com.bravadex.mentions;

interface Mentionable {
    String getMentionName();
    int getMentionOffset();
    void setMentionOffset(int offset);
    int getMentionLength();
    void setMentionLength(int length);
}
