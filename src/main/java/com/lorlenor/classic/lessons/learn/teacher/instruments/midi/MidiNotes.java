package com.lorlenor.classic.lessons.learn.teacher.instruments.midi;

/**
 * The one rule that maps MIDI notes to keys: the 88 keys from A0 (note 21) to C8 (note 108) have
 * positions 0 to 87, and the 52 white keys among them white indexes 0 to 51.
 */
public class MidiNotes {
    public static final int LOWEST_NOTE = 21;
    public static final int HIGHEST_NOTE = 108;
    public static final int WHITE_KEYS = 52;

    private static final boolean[] BLACK = {false, true, false, true, false, false, true, false, true, false, true, false};

    public static int getPositionForNote(int midiNote) {
        return midiNote - LOWEST_NOTE;
    }

    public static int getNoteForPosition(int position) {
        return position + LOWEST_NOTE;
    }

    public static boolean isBlack(int midiNote) {
        return BLACK[midiNote % 12];
    }

    /**
     * The white key of the note, or for a black note the white key just below it.
     */
    public static int getWhiteIndex(int midiNote) {
        int count = 0;
        for (int n = LOWEST_NOTE + 1; n <= midiNote; n++) {
            if (!isBlack(n)) {
                count++;
            }
        }
        return count;
    }

    public static int getNoteForWhiteIndex(int whiteIndex) {
        int note = LOWEST_NOTE;
        for (int i = 0; i < whiteIndex; i++) {
            note++;
            while (isBlack(note)) {
                note++;
            }
        }
        return note;
    }
}
