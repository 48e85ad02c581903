/*
 * Turns a song's note rows into falling squares and a time-ordered timeline of press, release and
 * check events, then replays that timeline on the main looper in frames of about 16 ms. setNotes
 * must run before start; it resets the counters and posts onSquaresPrepared. Each frame fires
 * every event whose time has passed, starts the background player once song time reaches zero, and
 * redraws. The owner answers onCheckCorrectness by calling updateCorrectness. After the last event
 * plus half a second the view stops itself and reports the share of correct checks.
 */
package com.lorlenor.classic.lessons.learn.teacher.keyboard.keysdispenser;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import com.lorlenor.classic.lessons.learn.teacher.instruments.midi.MidiNotes;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * Squares fall over the keys of the keyboard below it, one per note, in the song's tempo
 * stretched by the difficulty (2 is half speed). When a square reaches the keyboard its key is
 * to be pressed, until the square has passed; halfway through each note the listener is asked to
 * check the keyboard. The song's background plays along.
 */
public class KeysDispenser extends View {

    public interface KeysDispenserListener {
        void onSquaresPrepared();

        void onKeyTimeToBePressed(int key);

        void onKeyTimeToBeUnpressed(int key);

        void onCheckCorrectness();

        void onSongFinished(double correctness);
    }

    /** How long a square falls from the top to the keyboard, in ms. */
    static final long FALL_MS = 2000;
    private static final long FRAME_MS = 16;
    private static final long FINISH_DELAY_MS = 500;
    /**
     * The values order events at the same millisecond: release sorts before press, and press
     * before check, so a key that ends and restarts at one time is released and then pressed
     * again.
     */
    private static final int RELEASE = 0;
    private static final int PRESS = 1;
    private static final int CHECK = 2;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Paint paint = new Paint();
    private KeysDispenserListener listener;
    private double difficulty = 1;
    /**
     * Microseconds per beat and ticks per beat, as in MIDI; ms() converts ticks with both.
     */
    private long tempo = 500000;
    private int resolution = 480;
    private int keysCount = 14;
    /**
     * First white-key index shown at the left edge; onDraw subtracts it from each note's white
     * index.
     */
    private int position;
    private File background;
    private MediaPlayer player;

    /** {key, start ms, end ms} of every note. */
    private final ArrayList<long[]> squares = new ArrayList<>();
    /** {time ms, RELEASE / PRESS / CHECK, key} in time order. */
    private final ArrayList<long[]> timeline = new ArrayList<>();
    private long songEnd;
    /**
     * Index of the next timeline event to fire; onFrame advances it past every event already due.
     */
    private int next;
    private long startTime;
    private boolean running;
    /**
     * Counts fed by updateCorrectness and cleared only in setNotes.
     */
    private int checks;
    private int correct;

    private final Runnable frame = new Runnable() {
        @Override
        public void run() {
            onFrame();
        }
    };

    public KeysDispenser(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setKeysDispenserListener(KeysDispenserListener listener) {
        this.listener = listener;
    }

    public void setDifficulty(double difficulty) {
        this.difficulty = difficulty;
    }

    public void setTempo(long tempo, int resolution) {
        this.tempo = tempo;
        this.resolution = resolution;
    }

    public void setBackgroundMusic(File background) {
        this.background = background;
    }

    public void setKeysCountAndPosition(int count, int position) {
        this.keysCount = count;
        this.position = position;
        invalidate();
    }

    /**
     * Example: tick 960 at tempo 500000 and resolution 480 gives 960 × 500 / 480 = 1000 ms, and
     * 2000 ms at difficulty 2.
     */
    private long ms(long tick) {
        return Math.round(tick * (tempo / 1000.0) / resolution * difficulty);
    }

    /**
     * Pairs each note on with the next off (or on) of the same note, builds the squares and the
     * timeline, and reports them prepared on the main looper.
     */
    public void setNotes(ArrayList<int[]> notes) {
        squares.clear();
        timeline.clear();
        songEnd = 0;
        for (int i = 0; i < notes.size(); i++) {
            int[] on = notes.get(i);
            // Only note-on rows with all four fields start a square; off rows serve only as ends.
            if (on.length < 4 || on[1] != 1) {
                continue;
            }
            // With no later row of the same pitch, end stays at the start tick and the max below
            // turns it into a 1 ms square.
            long end = on[0];
            for (int j = i + 1; j < notes.size(); j++) {
                int[] row = notes.get(j);
                if (row.length >= 4 && row[2] == on[2] && row[0] >= on[0]) {
                    end = row[0];
                    break;
                }
            }
            long key = MidiNotes.getPositionForNote(on[2]);
            long start = ms(on[0]);
            // Keeps every square at least 1 ms long. For start 1000 and stop 1001 the check lands
            // at 1000 and sorts after the press at the same time.
            long stop = Math.max(start + 1, ms(end));
            squares.add(new long[]{key, start, stop});
            timeline.add(new long[]{start, PRESS, key});
            timeline.add(new long[]{stop, RELEASE, key});
            // The check sits at the midpoint, for example 1250 for a square from 1000 to 1500.
            timeline.add(new long[]{(start + stop) / 2, CHECK, key});
            songEnd = Math.max(songEnd, stop);
        }
        Collections.sort(timeline, new Comparator<long[]>() {
            @Override
            public int compare(long[] a, long[] b) {
                // Ties on time are broken by the event type, which gives the release, press, check
                // order.
                return a[0] != b[0] ? Long.compare(a[0], b[0]) : Long.compare(a[1], b[1]);
            }
        });
        next = 0;
        checks = 0;
        correct = 0;
        invalidate();
        // Posted rather than called, so the listener hears of it on the main looper after setNotes
        // has returned, even when setNotes runs there.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onSquaresPrepared();
                }
            }
        });
    }

    public void start() {
        if (running) {
            return;
        }
        running = true;
        // A restart replays the timeline from its first event.
        next = 0;
        // Song time starts at -FALL_MS, so squares for events at time 0 begin falling right away.
        startTime = SystemClock.uptimeMillis();
        handler.post(frame);
    }

    public void stop() {
        running = false;
        // Drops any frame already posted, so no further events fire after stop.
        handler.removeCallbacks(frame);
        if (player != null) {
            // MediaPlayer.stop throws IllegalStateException if the player never reached a started
            // or prepared state, for example when prepare failed. release still runs afterwards.
            try {
                player.stop();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
            player.release();
            player = null;
        }
    }

    public void updateCorrectness(boolean isCorrect) {
        checks++;
        if (isCorrect) {
            correct++;
        }
    }

    /** Song time in ms: negative while the first squares are still falling. */
    private long songTime() {
        // Example: 500 ms after start this gives -1500, and an event at song time 0 fires 2000 ms
        // after start, when its square has fallen the full height.
        return SystemClock.uptimeMillis() - startTime - FALL_MS;
    }

    private void onFrame() {
        if (!running) {
            return;
        }
        long now = songTime();
        // player stays non-null after the first attempt, even a failed one, so the background is
        // started at most once per run.
        if (now >= 0 && player == null && background != null) {
            startBackground();
        }
        // Drains every event due by now in one frame. running is checked again because a listener
        // callback may call stop.
        while (running && next < timeline.size() && timeline.get(next)[0] <= now) {
            long[] event = timeline.get(next++);
            // Without a listener, events are still consumed so the timeline keeps pace with the
            // clock.
            if (listener == null) {
                continue;
            }
            if (event[1] == PRESS) {
                listener.onKeyTimeToBePressed((int) event[2]);
            } else if (event[1] == RELEASE) {
                listener.onKeyTimeToBeUnpressed((int) event[2]);
            } else {
                listener.onCheckCorrectness();
            }
        }
        invalidate();
        // A stop made inside a callback ends the loop here without posting another frame.
        if (!running) {
            return;
        }
        // Example: 3 correct out of 4 checks reports 0.75. With no checks it reports 0 instead of
        // dividing by zero.
        if (next >= timeline.size() && now >= songEnd + FINISH_DELAY_MS) {
            stop();
            if (listener != null) {
                listener.onSongFinished(checks == 0 ? 0 : (double) correct / checks);
            }
        } else {
            handler.postDelayed(frame, FRAME_MS);
        }
    }

    private void startBackground() {
        player = new MediaPlayer();
        try {
            player.setDataSource(background.getPath());
            player.prepare();
            player.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!running) {
            return;
        }
        // Width of one white key; keysCount white keys fill the view.
        float w = (float) getWidth() / keysCount;
        float h = getHeight();
        long now = songTime();
        paint.setColor(Color.rgb(76, 175, 80));
        for (long[] square : squares) {
            // The bottom edge reaches h when song time equals the square's start. Example: h 1000
            // and start 5000 give bottom 0 at time 3000 and 1000 at time 5000. The top edge
            // follows the same formula using the end time.
            float bottom = h * (now - square[1] + FALL_MS) / FALL_MS;
            float top = h * (now - square[2] + FALL_MS) / FALL_MS;
            // Skips squares not yet entered from above or already fully past the bottom.
            if (bottom < 0 || top > h) {
                continue;
            }
            int note = MidiNotes.getNoteForPosition((int) square[0]);
            float x = (MidiNotes.getWhiteIndex(note) - position) * w;
            float width = w;
            // A black key's square spans 0.7 to 1.3 white-key widths from x, centred on the right
            // edge of the white key at its index.
            if (MidiNotes.isBlack(note)) {
                x += w * 0.7f;
                width = w * 0.6f;
            }
            // Inset 2 px on each side and clamped to the view's height.
            canvas.drawRect(x + 2, Math.max(0, top), x + width - 2, Math.min(h, bottom), paint);
        }
    }
}
