package com.lorlenor.classic.lessons.learn.teacher.utils.midiprocessor.midilib.event;

import com.lorlenor.classic.lessons.learn.teacher.utils.midiprocessor.midilib.MidiFile;

import java.io.IOException;
import java.io.OutputStream;

/**
 * A meta event (0xFF), such as tempo or end of track, kept with its raw data.
 */
public class MetaEvent extends MidiEvent {
    public static final int TEMPO = 0x51;
    public static final int END_OF_TRACK = 0x2F;

    private final int type;
    private final byte[] data;

    public MetaEvent(long tick, int type, byte[] data) {
        super(tick);
        this.type = type;
        this.data = data;
    }

    /**
     * A tempo event in microseconds per quarter note.
     */
    public static MetaEvent tempo(long tick, long mpqn) {
        return new MetaEvent(tick, TEMPO, new byte[]{(byte) (mpqn >> 16), (byte) (mpqn >> 8), (byte) mpqn});
    }

    public int getType() {
        return type;
    }

    /**
     * Microseconds per quarter note of a tempo event.
     */
    public long getMpqn() {
        return ((data[0] & 0xFF) << 16) | ((data[1] & 0xFF) << 8) | (data[2] & 0xFF);
    }

    @Override
    public void writeTo(OutputStream out, MidiEvent previous) throws IOException {
        out.write(0xFF);
        out.write(type);
        MidiFile.writeVariableLength(out, data.length);
        out.write(data);
    }
}
