package com.lorlenor.classic.lessons.learn.teacher.utils.midiprocessor.midilib.event;

import java.io.IOException;
import java.io.OutputStream;

/**
 * A channel voice message: note off/on, aftertouch, controller, program change, channel pressure
 * or pitch bend. Program change and channel pressure carry one data byte, the others two.
 */
public class ChannelEvent extends MidiEvent {
    public static final int NOTE_OFF = 0x8;
    public static final int NOTE_ON = 0x9;
    public static final int PROGRAM_CHANGE = 0xC;
    public static final int CHANNEL_PRESSURE = 0xD;

    private final int type;
    private final int channel;
    private final int value1;
    private final int value2;

    public ChannelEvent(long tick, int type, int channel, int value1, int value2) {
        super(tick);
        this.type = type;
        this.channel = channel;
        this.value1 = value1;
        this.value2 = value2;
    }

    public int getType() {
        return type;
    }

    public int getChannel() {
        return channel;
    }

    public int getValue1() {
        return value1;
    }

    public int getValue2() {
        return value2;
    }

    public static boolean hasOneDataByte(int type) {
        return type == PROGRAM_CHANGE || type == CHANNEL_PRESSURE;
    }

    private int status() {
        return (type << 4) | channel;
    }

    @Override
    public void writeTo(OutputStream out, MidiEvent previous) throws IOException {
        // Running status: the status byte is left out when the previous event had the same one.
        if (!(previous instanceof ChannelEvent) || ((ChannelEvent) previous).status() != status()) {
            out.write(status());
        }
        out.write(value1);
        if (!hasOneDataByte(type)) {
            out.write(value2);
        }
    }
}
