/*
 * Builds a Song from a name, picking a loader by what the name contains. Names with the MIDI
 * extension go to MidiEditor, which reads the track chosen by the name's folder. Other names are
 * parsed as a line-based text format, read from the app's assets or, when the path lies under the
 * app's files directory, from that file. The text reader sits in a static field shared by all
 * calls and is closed and cleared after each load.
 */
package com.lorlenor.classic.lessons.learn.teacher.utils.songloader;

import android.content.Context;
import android.support.annotation.Nullable;

import com.lorlenor.classic.lessons.learn.teacher.globals.Global;
import com.lorlenor.classic.lessons.learn.teacher.utils.midiprocessor.MidiEditor;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

public class SongLoader {
    private static       BufferedReader songReader;
    private static final int            BASIC_RESOLUTION = 480;

    public static Song loadSong(Context ctx, String name, @Nullable Double difficulty, int trackId) {
        Song song;
        if (name.contains(Global.MIDI_NOTES_EXTENSION)) {
            song = loadMID(ctx, name, difficulty, trackId);
        } else {
            boolean isInternalStorage = name.contains(ctx.getFilesDir()
                    .getPath());
            song = loadBPB(ctx, name, isInternalStorage);
        }
        return song;
    }

    private static Song loadBPB(Context ctx, String name, boolean isInternalStorage) {
        ArrayList<int[]> notes = new ArrayList<int[]>();
        int instrumentTag = 0;
        long tempo = 0;

        try {
            if (!isInternalStorage)
                songReader = new BufferedReader(new InputStreamReader(ctx.getAssets()
                                                                                    .open(name)));
            else
                songReader = new BufferedReader(new InputStreamReader(new FileInputStream(new File(name))));

            // Text format: the first line is the instrument tag, the second the tempo, then one
            // note per line.
            instrumentTag = Integer.valueOf(songReader.readLine());
            tempo = Long.valueOf(songReader.readLine());

            String temp;
            String note[];
            // Reading stops at a line holding the literal text null; if the file ends first,
            // readLine returns null, equals throws, and the catch below keeps the notes read so
            // far.
            while (!((temp = songReader.readLine()).equals("null"))) {
                // Fields are split on single spaces: field 1 "On" gives 1 and anything else 0,
                // field 2 is skipped, and fields 3 and 4 drop their first two characters; e.g.
                // "120 On x p=60 q=90" gives {120, 1, 60, 90}.
                note = temp.split(" ");
                int noteI[] = new int[4];
                noteI[0] = Integer.valueOf(note[0]);
                if (note[1].equals("On"))
                    noteI[1] = 1;
                else
                    noteI[1] = 0;
                noteI[2] = Integer.valueOf(note[3].substring(2));
                noteI[3] = Integer.valueOf(note[4].substring(2));
                notes.add(noteI);
            }
        } catch (Exception e) {
            // A parse or I/O failure is only logged, and a Song is still built from what was read,
            // with tag or tempo left at 0 if their lines failed.
            e.printStackTrace();
        } finally {
            try {
                if (songReader != null) {
                    songReader.close();
                    songReader = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Text songs carry no resolution, so the fixed 480 is used, and they have no background
        // file.
        return new Song(instrumentTag, tempo, notes, null, BASIC_RESOLUTION);
    }

    private static Song loadMID(Context ctx, String name, Double difficulty, int trackId) {
        Song mSong;

        // Recorded files always use track 1, downloaded files use the caller's trackId, and all
        // other names carry the track number in the file name.
        if (name.contains(Global.RECORD_FILE_DIRECTORY)) {
            mSong = new MidiEditor(ctx, name).getSongForTrack(1, difficulty);
        } else if (name.contains(Global.DOWNLOAD_MIDI_DIRECTORY)) {
            mSong = new MidiEditor(ctx, name).getSongForTrack(trackId, difficulty);
        } else {
            // The cut starts at the last separator and ends before the extension, then keeps the
            // part before the first dash and splits it on underscores; e.g. ".../p_q_2-x" plus
            // extension gives "/p", "q", "2", so track 2.
            String[] fspecs = name.substring(name.lastIndexOf(File.separator), name.indexOf(Global.MIDI_NOTES_EXTENSION))
                    .split("-")[0]
                    .split("_");
            mSong = new MidiEditor(ctx, name).getSongForTrack(Integer.valueOf(fspecs[2]), difficulty);
        }

        return mSong;
    }
}
