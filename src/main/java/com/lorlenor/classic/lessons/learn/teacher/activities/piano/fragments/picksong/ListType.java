/*
 * Five song-list kinds; PickSongLoader lists assets for LEVEL_MODE and EXAMPLE, and app files for
 * the other kinds.
 */
package com.lorlenor.classic.lessons.learn.teacher.activities.piano.fragments.picksong;

public enum ListType {

    LEVEL_MODE,
    RECORD,
    DOWNLOAD,
    FAVOURITE,
    EXAMPLE
}
