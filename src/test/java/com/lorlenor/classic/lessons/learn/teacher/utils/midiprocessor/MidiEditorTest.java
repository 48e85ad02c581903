/*
 * Checks the MIDI layer on small files built byte by byte. MidiFile must write back exactly what
 * it read, and MidiEditor lists tracks as program and position pairs. SongLoader turns one track
 * into a Song of note rows and writes the other tracks out as a background file. A last test loads
 * a text song from the assets through the same SongLoader call.
 */
package com.lorlenor.classic.lessons.learn.teacher.utils.midiprocessor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.util.Pair;

import com.lorlenor.classic.lessons.learn.teacher.utils.midiprocessor.midilib.MidiFile;
import com.lorlenor.classic.lessons.learn.teacher.utils.songloader.Song;
import com.lorlenor.classic.lessons.learn.teacher.utils.songloader.SongLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MidiEditorTest {

    /**
     * Builds a chunk from its four-letter id, a four-byte big-endian length whose upper two bytes
     * are zero (so bodies up to 65535 bytes), and the body. write keeps only the low eight bits of
     * each int.
     */
    private static byte[] chunk(String id, int... body) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes(id.getBytes());
        out.writeBytes(new byte[]{0, 0, (byte) (body.length >> 8), (byte) body.length});
        for (int b : body) {
            out.write(b);
        }
        return out.toByteArray();
    }

    /**
     * Tempo 600000 at resolution 240; track 1: organ (19) whose notes use running status and a
     * note on with velocity 0 as their end; track 2: drums on channel 10; track 3: bass (33).
     */
    private static byte[] song() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The header body gives format 1, four tracks and 240 ticks per quarter note. The first
        // track holds only the tempo.
        out.writeBytes(chunk("MThd", 0, 1, 0, 4, 0, 240));
        out.writeBytes(chunk("MTrk", 0, 0xFF, 0x51, 3, 0x09, 0x27, 0xC0, 0, 0xFF, 0x2F, 0));
        // Deltas use MIDI's variable-length form: 0x81 0x70 is 1 × 128 + 112 = 240 ticks, then
        // 0x60 = 96 and 0x20 = 32 more. That gives the ticks 240, 336 and 368 asserted below.
        out.writeBytes(chunk("MTrk", 0, 0xC0, 19, 0, 0x90, 60, 100, 0x81, 0x70, 64, 90, 0x60, 60, 0,
                0x20, 0x80, 64, 0, 0, 0xFF, 0x2F, 0));
        out.writeBytes(chunk("MTrk", 0, 0x99, 36, 100, 0x78, 36, 0, 0, 0xFF, 0x2F, 0));
        out.writeBytes(chunk("MTrk", 0, 0xC1, 33, 0, 0x91, 36, 80, 0x83, 0x60, 0x81, 36, 0, 0, 0xFF, 0x2F, 0));
        return out.toByteArray();
    }

    private static File write(byte[] bytes) throws Exception {
        // Named in the name@id form that downloads use.
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "downloads/Made@7.mid");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        }
        return file;
    }

    @Test
    public void aReadFileIsWrittenBackByteForByte() throws Exception {
        // Written into nested folders under the cache, which writeToFile has to create. Running
        // status and velocity-0 ends must come back unchanged.
        File copy = new File(RuntimeEnvironment.getApplication().getCacheDir(), "new/folder/copy.mid");
        new MidiFile(new ByteArrayInputStream(song())).writeToFile(copy);
        assertArrayEquals(song(), Files.readAllBytes(copy.toPath()));
    }

    @Test
    public void aTrackBecomesASongWithItsNotesAndTheOtherTracksAsBackground() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        File file = write(song());
        MidiEditor editor = new MidiEditor(ctx, file.getPath());
        // Positions count tracks from 1 after the tempo track. The drum track on channel 10 is
        // reported as PERCUSSION instead of a program.
        assertEquals(Arrays.asList(new Pair<>(19, 1), new Pair<>(MidiEditor.PERCUSSION, 2), new Pair<>(33, 3)),
                editor.getTracksProgramsAndPosition());
        // PERCUSSION also indexes the General MIDI name list, where its entry reads PERCUSSION.
        assertEquals("PERCUSSION", ctx.getResources().getStringArray(com.lorlenor.classic.lessons.learn.teacher.R.array.GENERAL_MIDI_NAMES)[MidiEditor.PERCUSSION]);

        // Loaded with difficulty 2.0 and track 1. Each row is tick, 1 for on or 0 for off, pitch
        // and velocity, and the organ's velocity-0 note on becomes an off row.
        Song song = SongLoader.loadSong(ctx, file.getPath(), 2.0, 1);
        assertEquals(19, song.instrumentTag);
        assertEquals(600000, song.tempo);
        assertEquals(240, song.resolution);
        ArrayList<String> rows = new ArrayList<>();
        for (int[] row : song.notes) {
            rows.add(Arrays.toString(row));
        }
        assertEquals(Arrays.asList("[0, 1, 60, 100]", "[240, 1, 64, 90]", "[336, 0, 60, 0]", "[368, 0, 64, 0]"), rows);
        // With no track given, the first track that plays notes is taken.
        assertArrayEquals(song.notes.get(1), SongLoader.loadSong(ctx, file.getPath(), null, -1).notes.get(1));

        // The background holds the other tracks, its tempo stretched by the difficulty.
        MidiEditor background = new MidiEditor(ctx, song.background.getPath());
        assertEquals(Arrays.asList(new Pair<>(MidiEditor.PERCUSSION, 1), new Pair<>(33, 2)), background.getTracksProgramsAndPosition());
        // The background's tracks are renumbered 1 and 2, and tempo 600000 times difficulty 2.0
        // gives 1200000.
        assertEquals(1200000, background.getSongForTrack(2, null).tempo);
        // With no difficulty, no background file is made.
        assertNull(SongLoader.loadSong(ctx, file.getPath(), null, 1).background);
    }

    @Test
    public void aTextSongLoadsFromTheAssets() {
        // This relative path is found in the app's assets. Its 30 rows open with pitch 60 held
        // from tick 0 to 440.
        Song song = SongLoader.loadSong(RuntimeEnvironment.getApplication(), "songs/veryeasy/9_0_1-C Major Scale.txt", 1.0, -1);
        assertEquals(0, song.instrumentTag);
        assertEquals(500000, song.tempo);
        assertEquals(30, song.notes.size());
        assertArrayEquals(new int[]{0, 1, 60, 90}, song.notes.get(0));
        assertArrayEquals(new int[]{440, 0, 60, 0}, song.notes.get(1));
        assertNotNull(song.notes.get(29));
    }
}
