/*
 * Reads and writes Standard MIDI Files. The stream constructor checks the MThd chunk, takes the
 * track count and resolution from it, and hands each MTrk body to MidiTrack to parse. writeToFile
 * writes a fresh header and then asks each track for its bytes. The two static variable-length
 * helpers are shared with MidiTrack and the event classes, which encode delta times and block
 * lengths with them. getTracks returns the object's own list, so callers can edit tracks in place
 * before writing.
 */
package com.lorlenor.classic.lessons.learn.teacher.utils.midiprocessor.midilib;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * A Standard MIDI File: its resolution (ticks per quarter note) and tracks.
 */
public class MidiFile {
    private int resolution;
    private final ArrayList<MidiTrack> tracks = new ArrayList<>();

    public MidiFile(int resolution) {
        this.resolution = resolution;
    }

    public MidiFile(InputStream in) throws IOException {
        DataInputStream data = new DataInputStream(in);
        byte[] header = readChunk(data, "MThd");
        // Header bytes 0-1 hold the format, which is not kept; bytes 2-3 are the big-endian track
        // count, so 0x00,0x03 gives 3 tracks.
        int trackCount = ((header[2] & 0xFF) << 8) | (header[3] & 0xFF);
        // Bytes 4-5 are read as an unsigned 16-bit number, so 0x01,0xE0 gives 480 ticks per
        // quarter note.
        resolution = ((header[4] & 0xFF) << 8) | (header[5] & 0xFF);
        for (int i = 0; i < trackCount; i++) {
            tracks.add(new MidiTrack(readChunk(data, "MTrk")));
        }
        // The constructor closes the caller's stream once every track has been read.
        in.close();
    }

    /**
     * Reads a 4-byte ASCII id and throws if it differs from id, then reads a 32-bit big-endian
     * length and exactly that many body bytes. A stream that ends early gives EOFException from
     * readFully.
     */
    private static byte[] readChunk(DataInputStream data, String id) throws IOException {
        byte[] name = new byte[4];
        data.readFully(name);
        if (!id.equals(new String(name, "US-ASCII"))) {
            throw new IOException("Expected " + id);
        }
        byte[] body = new byte[data.readInt()];
        data.readFully(body);
        return body;
    }

    public int getResolution() {
        return resolution;
    }

    public ArrayList<MidiTrack> getTracks() {
        return tracks;
    }

    public void addTrack(MidiTrack track) {
        tracks.add(track);
    }

    public void removeTrack(int index) {
        tracks.remove(index);
    }

    /**
     * Writes a format 1 file (format 0 for a single track), creating missing folders.
     */
    public void writeToFile(File file) throws IOException {
        // A bare file name has no parent folder, so only paths with a folder part create folders.
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        OutputStream out = new FileOutputStream(file);
        try {
            DataOutputStream data = new DataOutputStream(out);
            data.writeBytes("MThd");
            data.writeInt(6);
            // Format 0 is used only for exactly one track; zero tracks or several give format 1.
            data.writeShort(tracks.size() == 1 ? 0 : 1);
            data.writeShort(tracks.size());
            // writeShort keeps only the low 16 bits of resolution.
            data.writeShort(resolution);
            for (MidiTrack track : tracks) {
                // The body is built in memory first because its length has to be written before
                // it.
                byte[] body = track.toBytes();
                data.writeBytes("MTrk");
                data.writeInt(body.length);
                data.write(body);
            }
            data.flush();
        } finally {
            // The file is closed even when a track's toBytes throws.
            out.close();
        }
    }

    /**
     * Each byte adds 7 bits, and a set high bit means another byte follows, so 0x81 0x00 gives
     * 128. pos is a one-element array so the caller sees the advanced position.
     */
    static long readVariableLength(byte[] data, int[] pos) {
        long value = 0;
        int b;
        do {
            b = data[pos[0]++] & 0xFF;
            value = (value << 7) | (b & 0x7F);
        } while ((b & 0x80) != 0);
        return value;
    }

    /**
     * Collects 7-bit groups from the lowest up and sets 0x80 on every group but the lowest, then
     * writes them in reverse. For 128 it collects 0x00, 0x81 and writes 0x81 0x00; zero writes the
     * single byte 0x00.
     */
    public static void writeVariableLength(OutputStream out, long value) throws IOException {
        ByteArrayOutputStream reversed = new ByteArrayOutputStream();
        reversed.write((int) (value & 0x7F));
        while ((value >>= 7) > 0) {
            reversed.write((int) ((value & 0x7F) | 0x80));
        }
        byte[] bytes = reversed.toByteArray();
        for (int i = bytes.length - 1; i >= 0; i--) {
            out.write(bytes[i]);
        }
    }
}
