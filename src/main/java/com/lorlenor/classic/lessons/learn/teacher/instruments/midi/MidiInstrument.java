package com.lorlenor.classic.lessons.learn.teacher.instruments.midi;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

/**
 * The sound of one General MIDI program. Every note of its range is synthesized when it is built
 * (partials and envelope depend on the program's family), and played through an AudioTrack of
 * its own, so several notes can sound at once.
 */
public class MidiInstrument {
    private static final int SAMPLE_RATE = 22050;
    private static final double NOTE_SECONDS = 1.0;

    private final int program;
    private final int minNote;
    private final int maxNote;
    private final byte[][] samples;
    private final AudioTrack[] tracks;
    private boolean started;

    public MidiInstrument(Context ctx, int program) {
        this(ctx, program, new int[]{MidiNotes.LOWEST_NOTE, MidiNotes.HIGHEST_NOTE});
    }

    public MidiInstrument(Context ctx, int program, int[] minAndMax) {
        this.program = program;
        this.minNote = Math.max(0, minAndMax[0]);
        this.maxNote = Math.min(127, Math.max(minNote, minAndMax[1]));
        samples = new byte[maxNote - minNote + 1][];
        tracks = new AudioTrack[samples.length];
        for (int note = minNote; note <= maxNote; note++) {
            samples[note - minNote] = synthesize(note);
        }
    }

    /**
     * 16-bit little-endian mono PCM of one note. Percussive families (pianos, chromatic
     * percussion, guitars, basses) decay; the others hold and fade at the end. Higher programs
     * within a family get brighter partials.
     */
    private byte[] synthesize(int note) {
        int family = program / 8;
        boolean percussive = family <= 1 || family == 3 || family == 4;
        double brightness = 1.0 + (program % 8) / 4.0;
        double frequency = 440.0 * Math.pow(2, (note - 69) / 12.0);
        int count = (int) (SAMPLE_RATE * NOTE_SECONDS);
        byte[] pcm = new byte[count * 2];
        for (int i = 0; i < count; i++) {
            double t = (double) i / SAMPLE_RATE;
            double value = 0;
            for (int k = 1; k <= 4; k++) {
                if (frequency * k < SAMPLE_RATE / 2) {
                    value += Math.sin(2 * Math.PI * frequency * k * t) / Math.pow(k, 3 - brightness);
                }
            }
            double envelope = percussive ? Math.exp(-4 * t) : Math.min(1, (count - i) / (SAMPLE_RATE * 0.1));
            envelope *= Math.min(1, i / (SAMPLE_RATE * 0.005));
            short s = (short) (value * envelope * 0.3 * Short.MAX_VALUE / 2);
            pcm[2 * i] = (byte) s;
            pcm[2 * i + 1] = (byte) (s >> 8);
        }
        return pcm;
    }

    public int getTag() {
        return program;
    }

    public int getDefaultWhiteKeysCountToShow() {
        return 14;
    }

    /** The view starts at C3. */
    public int getDefaultPosition() {
        return MidiNotes.getWhiteIndex(48);
    }

    public void start() {
        started = true;
    }

    /**
     * Silences every note and sounds none until start.
     */
    public void stop() {
        started = false;
        for (int note = minNote; note <= maxNote; note++) {
            stopNote(note);
        }
    }

    /**
     * Sounds the note; false when the instrument is stopped or the note is outside its range.
     */
    public boolean playNote(int note) {
        if (!started || note < minNote || note > maxNote) {
            return false;
        }
        stopNote(note);
        byte[] pcm = samples[note - minNote];
        AudioTrack track = new AudioTrack(AudioManager.STREAM_MUSIC, SAMPLE_RATE, AudioFormat.CHANNEL_OUT_MONO,
                AudioFormat.ENCODING_PCM_16BIT, pcm.length, AudioTrack.MODE_STATIC);
        track.write(pcm, 0, pcm.length);
        track.play();
        tracks[note - minNote] = track;
        return true;
    }

    public void stopNote(int note) {
        if (note < minNote || note > maxNote) {
            return;
        }
        AudioTrack track = tracks[note - minNote];
        if (track != null) {
            tracks[note - minNote] = null;
            track.stop();
            track.release();
        }
    }
}
