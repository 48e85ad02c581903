/*
 * Holds a system exclusive event's status byte (0xF0 or 0xF7) and raw data. It writes them back as
 * that byte, a variable-length length and the data, and ignores previous, so no running status
 * applies.
 */
package com.lorlenor.classic.lessons.learn.teacher.utils.midiprocessor.midilib.event;

import com.lorlenor.classic.lessons.learn.teacher.utils.midiprocessor.midilib.MidiFile;

import java.io.IOException;
import java.io.OutputStream;

/**
 * A system exclusive event (0xF0 or 0xF7), kept with its raw data.
 */
public class SysexEvent extends MidiEvent {
    private final int status;
    private final byte[] data;

    public SysexEvent(long tick, int status, byte[] data) {
        super(tick);
        this.status = status;
        this.data = data;
    }

    @Override
    public void writeTo(OutputStream out, MidiEvent previous) throws IOException {
        out.write(status);
        MidiFile.writeVariableLength(out, data.length);
        out.write(data);
    }
}
