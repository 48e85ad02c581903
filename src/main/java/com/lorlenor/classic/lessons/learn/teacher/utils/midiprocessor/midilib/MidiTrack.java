/*
 * Turns an MTrk body into a list of events at absolute ticks, and turns the list back into a body
 * with delta times. Reading sums the deltas into a running tick and reuses the last channel status
 * when a data byte stands where a status byte belongs. It stops at end of track and keeps only
 * that event's tick, in endTick. Writing walks the events in list order, so insertEvent is what
 * keeps ticks rising. Each event is given the one before it, so running status can be applied, and
 * a fresh end of track is appended.
 */
package com.lorlenor.classic.lessons.learn.teacher.utils.midiprocessor.midilib;

import com.lorlenor.classic.lessons.learn.teacher.utils.midiprocessor.midilib.event.ChannelEvent;
import com.lorlenor.classic.lessons.learn.teacher.utils.midiprocessor.midilib.event.MetaEvent;
import com.lorlenor.classic.lessons.learn.teacher.utils.midiprocessor.midilib.event.MidiEvent;
import com.lorlenor.classic.lessons.learn.teacher.utils.midiprocessor.midilib.event.SysexEvent;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;

/**
 * The events of one track in tick order. The end of track event is not kept: it is written
 * after the last event.
 */
public class MidiTrack {
    private final ArrayList<MidiEvent> events = new ArrayList<>();
    /**
     * Tick of the end-of-track event read from the file. It is 0 for a new track, and then the end
     * is written at the last event's tick.
     */
    private long endTick;

    public MidiTrack() {
    }

    /**
     * Reads the body of an "MTrk" chunk, resolving running status.
     */
    MidiTrack(byte[] data) throws IOException {
        // One-element array so readVariableLength and readBlock can advance the shared read
        // position.
        int[] pos = {0};
        long tick = 0;
        int status = 0;
        while (pos[0] < data.length) {
            tick += MidiFile.readVariableLength(data, pos);
            // Peeked, not consumed: under running status this data byte is the event's first
            // value.
            int first = data[pos[0]] & 0xFF;
            if (first >= 0x80) {
                pos[0]++;
                // Only channel statuses 0x80-0xEF are remembered; a meta or sysex status byte
                // leaves the running status as it was.
                if (first < 0xF0) {
                    status = first;
                }
            } else if (status == 0) {
                throw new IOException("Data byte without a status at " + pos[0]);
            } else {
                first = status;
            }
            if (first == 0xFF) {
                int type = data[pos[0]++] & 0xFF;
                byte[] body = readBlock(data, pos);
                // Parsing stops here, so bytes after end of track are ignored and the event itself
                // is never stored.
                if (type == MetaEvent.END_OF_TRACK) {
                    endTick = tick;
                    break;
                }
                events.add(new MetaEvent(tick, type, body));
            } else if (first == 0xF0 || first == 0xF7) {
                events.add(new SysexEvent(tick, first, readBlock(data, pos)));
            } else {
                // The high nibble is the message type and the low nibble the channel, so 0x93
                // gives type 9 (note on) on channel 3.
                int type = first >> 4;
                int value1 = data[pos[0]++] & 0x7F;
                // Program change and channel pressure carry one data byte, so value2 stays 0 and
                // no second byte is consumed.
                int value2 = ChannelEvent.hasOneDataByte(type) ? 0 : data[pos[0]++] & 0x7F;
                events.add(new ChannelEvent(tick, type, first & 0x0F, value1, value2));
            }
        }
    }

    /**
     * Reads a variable-length size and then that many bytes, as meta and sysex events store them;
     * pos ends just past the block.
     */
    private static byte[] readBlock(byte[] data, int[] pos) {
        int length = (int) MidiFile.readVariableLength(data, pos);
        byte[] body = new byte[length];
        System.arraycopy(data, pos[0], body, 0, length);
        pos[0] += length;
        return body;
    }

    public ArrayList<MidiEvent> getEvents() {
        return events;
    }

    /**
     * Puts the event after every event with a tick not greater than its own.
     */
    public void insertEvent(MidiEvent event) {
        // Walks back from the end, so appending in tick order costs one comparison. An event with
        // the same tick as existing ones goes after them, so inserting at tick 10 into ticks 0,
        // 10, 20 lands between 10 and 20.
        int i = events.size();
        while (i > 0 && events.get(i - 1).getTick() > event.getTick()) {
            i--;
        }
        events.add(i, event);
    }

    byte[] toBytes() throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        long last = 0;
        MidiEvent previous = null;
        for (MidiEvent event : events) {
            // The delta relies on the list being in tick order, which insertEvent keeps.
            MidiFile.writeVariableLength(out, event.getTick() - last);
            event.writeTo(out, previous);
            last = event.getTick();
            previous = event;
        }
        // The end lands at endTick when that lies after the last event, and otherwise right at the
        // last event. With endTick 960 and last 900 the delta is 60; with endTick 0 it is 0.
        MidiFile.writeVariableLength(out, Math.max(endTick, last) - last);
        // The tick given here is unused because the delta is already written, and MetaEvent
        // ignores previous.
        new MetaEvent(0, MetaEvent.END_OF_TRACK, new byte[0]).writeTo(out, previous);
        return out.toByteArray();
    }
}
