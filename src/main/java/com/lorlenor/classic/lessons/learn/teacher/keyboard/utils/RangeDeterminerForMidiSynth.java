package com.lorlenor.classic.lessons.learn.teacher.keyboard.utils;

import com.lorlenor.classic.lessons.learn.teacher.instruments.midi.MidiNotes;

import java.util.ArrayList;

/**
 * The note range of a song's rows {tick, on, note, velocity} and the keyboard view that holds it.
 */
public class RangeDeterminerForMidiSynth {
    private static final int MIN_WHITE_KEYS = 8;

    public static int[] getNotesMinAndMax(ArrayList<int[]> notes) {
        int min = MidiNotes.HIGHEST_NOTE;
        int max = MidiNotes.LOWEST_NOTE;
        for (int[] row : notes) {
            if (row.length > 2) {
                min = Math.min(min, row[2]);
                max = Math.max(max, row[2]);
            }
        }
        if (min > max) {
            return new int[]{MidiNotes.LOWEST_NOTE, MidiNotes.HIGHEST_NOTE};
        }
        return new int[]{min, max};
    }

    /**
     * {first white key, white key count}: every note's key is shown whole, at least 8 white
     * keys, and never past the keyboard's ends.
     */
    public static int[] getKeysPositionAndCount(ArrayList<int[]> notes) {
        int[] minAndMax = getNotesMinAndMax(notes);
        int first = MidiNotes.getWhiteIndex(minAndMax[0]);
        int last = MidiNotes.getWhiteIndex(minAndMax[1]);
        if (MidiNotes.isBlack(minAndMax[1])) {
            last++;
        }
        int count = Math.max(MIN_WHITE_KEYS, last - first + 1);
        int position = Math.max(0, Math.min(first, MidiNotes.WHITE_KEYS - count));
        return new int[]{position, count};
    }
}
