/*
 * Captures key presses into a MIDI track while recording, converting uptime milliseconds minus
 * paused time into ticks at fixed rates of 480 ticks and 500000 µs per beat. startRecording must
 * come first; it clears the pause state and held notes and puts a program change at tick 0.
 * togglePause closes held notes and freezes the clock. stopRecording closes the rest, adds a tempo
 * track and writes the file named after the start moment.
 */
package com.lorlenor.classic.lessons.learn.teacher.recording;

import android.content.Context;
import android.os.SystemClock;

import com.lorlenor.classic.lessons.learn.teacher.globals.Global;
import com.lorlenor.classic.lessons.learn.teacher.instruments.midi.MidiNotes;
import com.lorlenor.classic.lessons.learn.teacher.utils.midiprocessor.midilib.MidiFile;
import com.lorlenor.classic.lessons.learn.teacher.utils.midiprocessor.midilib.MidiTrack;
import com.lorlenor.classic.lessons.learn.teacher.utils.midiprocessor.midilib.event.ChannelEvent;
import com.lorlenor.classic.lessons.learn.teacher.utils.midiprocessor.midilib.event.MetaEvent;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Records the keys played into a MIDI file in files/RECORD_FILE_DIRECTORY: track 0 holds the
 * tempo, track 1 the instrument's program and the notes. Paused stretches are left out of the
 * timeline. A key still held at a pause or at the stop is released there.
 */
public class Recorder {
    private static final int RESOLUTION = 480;
    private static final long TEMPO = 500000;
    private static final int VELOCITY = 100;

    private final Context ctx;
    private MidiTrack notes;
    private boolean recording;
    private boolean paused;
    private long startTime;
    private long pausedSince;
    private long pausedTotal;
    /**
     * Notes currently sounding; a list, so a note pressed twice needs two releases to clear.
     */
    private final List<Integer> held = new ArrayList<>();

    public Recorder(Context ctx) {
        this.ctx = ctx;
    }

    public boolean isRecording() {
        return recording;
    }

    public void startRecording(int instrumentTag) {
        notes = new MidiTrack();
        notes.insertEvent(new ChannelEvent(0, ChannelEvent.PROGRAM_CHANGE, 0, instrumentTag, 0));
        startTime = SystemClock.uptimeMillis();
        pausedTotal = 0;
        held.clear();
        paused = false;
        recording = true;
    }

    public void togglePause() {
        if (!recording) {
            return;
        }
        if (paused) {
            // Resuming adds the pause's length to pausedTotal, so tick() continues from where the
            // pause began.
            pausedTotal += SystemClock.uptimeMillis() - pausedSince;
        } else {
            releaseHeld();
            pausedSince = SystemClock.uptimeMillis();
        }
        paused = !paused;
    }

    private long tick() {
        long ms = SystemClock.uptimeMillis() - startTime - pausedTotal;
        // Multiplying before dividing keeps precision in long arithmetic. Example: 1000 ms gives
        // 1000 × 480 × 1000 / 500000 = 960 ticks.
        return ms * RESOLUTION * 1000 / TEMPO;
    }

    public void recordPressed(int pointer, int key) {
        if (recording && !paused) {
            int note = MidiNotes.getNoteForPosition(key);
            held.add(note);
            notes.insertEvent(new ChannelEvent(tick(), ChannelEvent.NOTE_ON, 0, note, VELOCITY));
        }
    }

    public void recordUnpressed(int pointer, int key) {
        int note = MidiNotes.getNoteForPosition(key);
        // Only a note recorded as pressed gets a NOTE_OFF. A key pressed before the start or
        // during a pause adds none.
        if (recording && !paused && held.remove(Integer.valueOf(note))) {
            notes.insertEvent(new ChannelEvent(tick(), ChannelEvent.NOTE_OFF, 0, note, 0));
        }
    }

    private void releaseHeld() {
        for (int note : held) {
            // Every held note is closed at the same tick, the moment of the pause or stop.
            notes.insertEvent(new ChannelEvent(tick(), ChannelEvent.NOTE_OFF, 0, note, 0));
        }
        held.clear();
    }

    /**
     * Saves the take under its start date and time.
     */
    public void stopRecording() {
        if (!recording) {
            return;
        }
        releaseHeld();
        recording = false;
        MidiFile midi = new MidiFile(RESOLUTION);
        MidiTrack tempo = new MidiTrack();
        tempo.insertEvent(MetaEvent.tempo(0, TEMPO));
        midi.addTrack(tempo);
        midi.addTrack(notes);
        String name = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss", Locale.US)
                .format(new Date(System.currentTimeMillis() - (SystemClock.uptimeMillis() - startTime)));
        try {
            // A write failure is only printed; recording is already false by then, so the take is
            // not kept.
            midi.writeToFile(new File(ctx.getFilesDir().getPath() + File.separator + Global.RECORD_FILE_DIRECTORY,
                    name + Global.MIDI_NOTES_EXTENSION));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
