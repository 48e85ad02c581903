/*
 * Holds one loaded song: instrument tag, tempo, note arrays, an optional background file and a
 * timing resolution.
 */
package com.lorlenor.classic.lessons.learn.teacher.utils.songloader;

import java.io.File;
import java.util.ArrayList;

public class Song {
    public int instrumentTag;
    public long tempo;
    public ArrayList<int[]> notes;
    public File background;
    public int resolution;

    public Song(int aTag, long aTempo, ArrayList<int[]> aNotes, File aBackground, int resol) {
        instrumentTag = aTag;
        tempo = aTempo;

        // The list is copied, so later changes to the caller's list leave this song alone, though
        // both lists share the same int arrays.
        notes = new ArrayList<int[]>();
        notes.addAll(aNotes);

        background = aBackground;

        resolution = resol;
    }
}
