/*
 * Player states: open, full screen, and four separate reasons for being closed.
 */
package com.oblania.oblania18.DataClass

enum class VideoPlayerStaste {
    CLOSED_INITIAL,
    CLOSE_BY_USER,
    CLOSE_BECAUSE_APP_TO_BACKGROUND,
    OPENED,
    CLOSE_BECAUSE_NEWLINK_OPEN,
    FULL_SCREEN
}
