/*
 * Lists the three game modes, with no fields or behaviour attached.
 */
package com.lorlenor.classic.lessons.learn.teacher.activities.piano.fragments.picksong;

public enum GameMode {

    LISTEN,
    PLAY,
    LEARN
}
