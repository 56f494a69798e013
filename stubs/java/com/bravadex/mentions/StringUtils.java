// Stand-in for the mentions library's StringUtils helpers, which no registry serves.
// Written for this project from its callers.
package com.bravadex.mentions;

final class StringUtils {

    static boolean contains(CharSequence text, String search) {
        return text != null && text.toString().contains(search);
    }

    static String substringAfterLast(String text, String separator) {
        int i = text.lastIndexOf(separator);
        return i < 0 ? "" : text.substring(i + separator.length());
    }

    static int lastIndexOf(String text, String search) {
        return text.lastIndexOf(search);
    }
}
