package com.lorlenor.classic.lessons.learn.teacher.utils.midiprocessor.midilib.event;

import java.io.IOException;
import java.io.OutputStream;

/**
 * One event of a track, placed at an absolute tick.
 */
public abstract class MidiEvent {
    protected long tick;

    protected MidiEvent(long tick) {
        this.tick = tick;
    }

    public long getTick() {
        return tick;
    }

    /**
     * Writes the event without its delta time. previous is the event written before it in the
     * same track (or null), so a channel event can leave out a repeated status byte.
     */
    public abstract void writeTo(OutputStream out, MidiEvent previous) throws IOException;
}
