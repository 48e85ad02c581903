package com.lorlenor.classic.lessons.learn.teacher.utils.midiprocessor;

import android.content.Context;
import android.util.Pair;

import com.lorlenor.classic.lessons.learn.teacher.utils.midiprocessor.midilib.MidiFile;
import com.lorlenor.classic.lessons.learn.teacher.utils.midiprocessor.midilib.MidiTrack;
import com.lorlenor.classic.lessons.learn.teacher.utils.midiprocessor.midilib.event.ChannelEvent;
import com.lorlenor.classic.lessons.learn.teacher.utils.midiprocessor.midilib.event.MetaEvent;
import com.lorlenor.classic.lessons.learn.teacher.utils.midiprocessor.midilib.event.MidiEvent;
import com.lorlenor.classic.lessons.learn.teacher.utils.songloader.Song;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * Opens a MIDI song from an asset path or an absolute file path, lists its tracks, removes tracks,
 * writes it out and turns one track into a Song.
 */
public class MidiEditor {
    /** Index of "PERCUSSION" in GENERAL_MIDI_NAMES, given to tracks on the drum channel. */
    public static final int PERCUSSION = 128;
    private static final int DRUM_CHANNEL = 9;
    private static final long DEFAULT_TEMPO = 500000;

    private final Context ctx;
    private final MidiFile midi;

    public MidiEditor(Context ctx, String path) {
        this.ctx = ctx;
        try {
            InputStream in = path.startsWith(File.separator) ? new FileInputStream(path) : ctx.getAssets().open(path);
            midi = new MidiFile(in);
        } catch (IOException e) {
            throw new IllegalArgumentException("Cannot read " + path, e);
        }
    }

    /**
     * (program, track index) of every track that plays notes; a drum track gets PERCUSSION.
     */
    public ArrayList<Pair<Integer, Integer>> getTracksProgramsAndPosition() {
        ArrayList<Pair<Integer, Integer>> result = new ArrayList<>();
        ArrayList<MidiTrack> tracks = midi.getTracks();
        for (int i = 0; i < tracks.size(); i++) {
            int program = 0;
            boolean hasNotes = false;
            boolean drums = false;
            for (MidiEvent event : tracks.get(i).getEvents()) {
                if (event instanceof ChannelEvent) {
                    ChannelEvent ce = (ChannelEvent) event;
                    if (ce.getType() == ChannelEvent.PROGRAM_CHANGE && !hasNotes) {
                        program = ce.getValue1();
                    } else if (ce.getType() == ChannelEvent.NOTE_ON) {
                        hasNotes = true;
                        drums = ce.getChannel() == DRUM_CHANNEL;
                    }
                }
            }
            if (hasNotes) {
                result.add(new Pair<>(drums ? PERCUSSION : program, i));
            }
        }
        return result;
    }

    public void removeTrack(int track) {
        midi.removeTrack(track);
    }

    /**
     * Writes the song, creating missing folders; false when it could not be written.
     */
    public boolean writeToFile(File file) {
        try {
            midi.writeToFile(file);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * The track's notes as rows {tick, 1 on / 0 off, note, velocity} in time order, its program,
     * the first tempo and the resolution. With a difficulty, the other tracks are written to a
     * background file whose tempo is stretched by it, as the dispenser stretches the notes. With no
     * track given (-1), the first track that plays notes is taken.
     */
    public Song getSongForTrack(int track, Double difficulty) {
        if (track < 0) {
            track = getTracksProgramsAndPosition().get(0).second;
        }
        long tempo = DEFAULT_TEMPO;
        boolean tempoFound = false;
        for (MidiTrack t : midi.getTracks()) {
            for (MidiEvent event : t.getEvents()) {
                if (!tempoFound && event instanceof MetaEvent && ((MetaEvent) event).getType() == MetaEvent.TEMPO) {
                    tempo = ((MetaEvent) event).getMpqn();
                    tempoFound = true;
                }
            }
        }

        int program = 0;
        ArrayList<int[]> notes = new ArrayList<>();
        for (MidiEvent event : midi.getTracks().get(track).getEvents()) {
            if (!(event instanceof ChannelEvent)) {
                continue;
            }
            ChannelEvent ce = (ChannelEvent) event;
            if (ce.getType() == ChannelEvent.PROGRAM_CHANGE && notes.isEmpty()) {
                program = ce.getValue1();
            } else if (ce.getType() == ChannelEvent.NOTE_ON || ce.getType() == ChannelEvent.NOTE_OFF) {
                boolean on = ce.getType() == ChannelEvent.NOTE_ON && ce.getValue2() > 0;
                notes.add(new int[]{(int) ce.getTick(), on ? 1 : 0, ce.getValue1(), ce.getValue2()});
            }
        }

        File background = null;
        if (difficulty != null) {
            MidiFile rest = new MidiFile(midi.getResolution());
            for (int i = 0; i < midi.getTracks().size(); i++) {
                if (i == track) {
                    continue;
                }
                MidiTrack copy = new MidiTrack();
                for (MidiEvent event : midi.getTracks().get(i).getEvents()) {
                    if (event instanceof MetaEvent && ((MetaEvent) event).getType() == MetaEvent.TEMPO) {
                        event = MetaEvent.tempo(event.getTick(), Math.round(((MetaEvent) event).getMpqn() * difficulty));
                    }
                    copy.insertEvent(event);
                }
                rest.addTrack(copy);
            }
            background = new File(ctx.getCacheDir(), "background" + File.separator + "song.mid");
            try {
                rest.writeToFile(background);
            } catch (IOException e) {
                e.printStackTrace();
                background = null;
            }
        }
        return new Song(program, tempo, notes, background, midi.getResolution());
    }
}
