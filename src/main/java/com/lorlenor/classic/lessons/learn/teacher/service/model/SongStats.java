package com.lorlenor.classic.lessons.learn.teacher.service.model;

/**
 * How often a track (musicPath) of a song was chosen as its melody line.
 */
public class SongStats {
    private int musicPath;
    private int counter;

    public int getMusicPath() {
        return musicPath;
    }

    public int getCounter() {
        return counter;
    }
}
