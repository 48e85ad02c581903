/*
 * Draws a window of whiteKeysCount white keys starting at white index position, with black keys
 * over their upper part, and turns touches into key presses. Each pointer id is tracked in
 * pointerKeys, so several fingers can hold keys at once. A finger sliding across the keys releases
 * one key and presses the next. Presses and releases go through pressKey and releaseKey, which
 * start or stop the instrument's note, update pressedKeys for drawing and notify the listener. The
 * listener hears onKeyboardCreated once, after the view first gets a non-zero size.
 */
package com.lorlenor.classic.lessons.learn.teacher.keyboard;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.SparseIntArray;
import android.view.MotionEvent;
import android.view.View;

import com.lorlenor.classic.lessons.learn.teacher.instruments.midi.MidiInstrument;
import com.lorlenor.classic.lessons.learn.teacher.instruments.midi.MidiNotes;

import java.util.HashSet;

/**
 * A piano keyboard showing whiteKeysCount white keys from the white key at position, with the
 * black keys between them. Each finger presses one key, which sounds with the instrument and is
 * reported to the listener by its key position (MidiNotes).
 */
public class Keyboard extends View {

    /**
     * Keys are reported as positions 0 to 87 from MidiNotes, not as MIDI note numbers, together
     * with the id of the pointer that pressed them.
     */
    public interface KeyboardListener {
        void onKeyboardCreated();

        void onKeyPressed(int pointer, int key);

        void onKeyUnpressed(int pointer, int key);
    }

    /**
     * Lower bound of changeKeysCount; the upper bound is all 52 white keys.
     */
    private static final int MIN_WHITE_KEYS = 8;
    /**
     * Black keys cover the top 60% of the height and are 60% as wide as a white key, centred on
     * the boundary between two white keys.
     */
    private static final float BLACK_HEIGHT = 0.6f;
    private static final float BLACK_WIDTH = 0.6f;

    private final Paint paint = new Paint();
    /**
     * Key positions currently pressed, one entry per key even if two pointers share it; protected
     * so subclasses can read it when choosing colours.
     */
    protected final HashSet<Integer> pressedKeys = new HashSet<>();
    /**
     * Maps each pointer id to the key position it holds. A pointer off the keys has no entry,
     * which get(id, -1) reads as -1.
     */
    private final SparseIntArray pointerKeys = new SparseIntArray();
    private KeyboardListener listener;
    private MidiInstrument instrument;
    private int whiteKeysCount = 14;
    private int position = 0;
    /** The position last asked for; the one shown is it, kept within the key count's range. */
    private int wantedPosition = 0;
    private boolean created;

    public Keyboard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setKeyboardListener(KeyboardListener listener) {
        this.listener = listener;
    }

    public void setInstrument(MidiInstrument instrument) {
        this.instrument = instrument;
    }

    public MidiInstrument getInstrument() {
        return instrument;
    }

    public void startInstrument() {
        if (instrument != null) {
            instrument.start();
        }
    }

    public void stopInstrument() {
        if (instrument != null) {
            instrument.stop();
        }
    }

    public void clearInstrument() {
        // Stops every sounding note before dropping the reference, so notes of the old instrument
        // do not keep sounding.
        stopInstrument();
        instrument = null;
    }

    public void changeKeysCount(int whiteKeys) {
        // Clamped to 8..52; for example, 60 becomes 52, which leaves a position range of 0.
        whiteKeysCount = Math.max(MIN_WHITE_KEYS, Math.min(MidiNotes.WHITE_KEYS, whiteKeys));
        // Reapplies the position last asked for. With 14 keys, changePosition(45) shows 38;
        // switching to 8 keys widens the range to 44, so 44 is shown.
        changePosition(wantedPosition);
    }

    public void changePosition(int position) {
        wantedPosition = position;
        // Clamped to 0..getKeysPositionRange() while wantedPosition keeps the raw value;
        // invalidate redraws from the new first key.
        this.position = Math.max(0, Math.min(getKeysPositionRange(), position));
        invalidate();
    }

    /** Progress range of the size seek bar, whose progress + 8 is the white key count. */
    public int getKeysCountRange() {
        // 52 - 8 = 44, so progress 0 gives 8 keys and progress 44 gives all 52.
        return MidiNotes.WHITE_KEYS - MIN_WHITE_KEYS;
    }

    /** The first white key may go from 0 to this, so the last one stays on the keyboard. */
    public int getKeysPositionRange() {
        // With 14 keys this is 38, and the last white index shown is then 38 + 13 = 51, which is
        // C8.
        return MidiNotes.WHITE_KEYS - whiteKeysCount;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Fires once, on the first non-zero size. The callback is posted so the listener runs
        // after this layout callback returns, when getWidth and getHeight already hold real
        // values.
        if (!created && w > 0 && h > 0) {
            created = true;
            post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onKeyboardCreated();
                    }
                }
            });
        }
    }

    private float whiteWidth() {
        // Never divides by zero: whiteKeysCount starts at 14 and changeKeysCount keeps it at 8 or
        // more.
        return (float) getWidth() / whiteKeysCount;
    }

    /**
     * The key position under the point, black keys first, or -1.
     */
    protected int keyAt(float x, float y) {
        // A finger that went down on this view keeps sending events after leaving it. Those points
        // map to -1, which releases the key it held.
        if (x < 0 || x >= getWidth() || y < 0 || y >= getHeight()) {
            return -1;
        }
        float w = whiteWidth();
        // Column under x, counted from the first white key shown; since x is below the width, the
        // column is at most whiteKeysCount - 1.
        int white = position + (int) (x / w);
        int note = MidiNotes.getNoteForWhiteIndex(white);
        // Only the upper part can hit a black key. Past 0.7 of a white key's width the black note
        // just above it is chosen; below 0.3, the one just below. For example, with position 0 and
        // keys 100 px wide, x = 80 near the top gives A0 (note 21) with fraction 0.8. Note 22 is
        // black, so position 1 is returned.
        if (y < getHeight() * BLACK_HEIGHT) {
            float inKey = x / w - (int) (x / w);
            if (inKey > 1 - BLACK_WIDTH / 2 && note < MidiNotes.HIGHEST_NOTE && MidiNotes.isBlack(note + 1)) {
                note++;
            } else if (inKey < BLACK_WIDTH / 2 && note > MidiNotes.LOWEST_NOTE && MidiNotes.isBlack(note - 1)) {
                note--;
            }
        }
        // Converts the note back to a key position, for example note 22 to 1.
        return MidiNotes.getPositionForNote(note);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        switch (action) {
            // DOWN is the first finger and POINTER_DOWN any later one; both give that finger's
            // index through getActionIndex.
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN: {
                int index = event.getActionIndex();
                pressPointer(event.getPointerId(index), keyAt(event.getX(index), event.getY(index)));
                break;
            }
            case MotionEvent.ACTION_MOVE:
                // MOVE batches all pointers, so each one is checked. When a finger's key differs
                // from the one it holds, the old key is released before the new one is pressed, so
                // sliding plays each key in turn. A finger that moves off the keys gets -1 and is
                // only released.
                for (int i = 0; i < event.getPointerCount(); i++) {
                    int key = keyAt(event.getX(i), event.getY(i));
                    if (pointerKeys.get(event.getPointerId(i), -1) != key) {
                        releasePointer(event.getPointerId(i));
                        pressPointer(event.getPointerId(i), key);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
                releasePointer(event.getPointerId(event.getActionIndex()));
                break;
            case MotionEvent.ACTION_CANCEL:
                // delete shrinks the map, so taking index 0 each time empties it; every held key
                // is released and its note stopped.
                while (pointerKeys.size() > 0) {
                    releasePointer(pointerKeys.keyAt(0));
                }
                break;
        }
        // Consuming every event, DOWN included, keeps the later MOVE and UP events of the gesture
        // coming to this view.
        return true;
    }

    private void pressPointer(int pointer, int key) {
        // A touch that starts off the keys is ignored until it moves onto one.
        if (key < 0) {
            return;
        }
        pointerKeys.put(pointer, key);
        pressKey(pointer, key);
    }

    private void releasePointer(int pointer) {
        int key = pointerKeys.get(pointer, -1);
        if (key >= 0) {
            pointerKeys.delete(pointer);
            releaseKey(pointer, key);
        }
    }

    /**
     * Sounds the key, marks it pressed and tells the listener.
     */
    protected void pressKey(int pointer, int key) {
        pressedKeys.add(key);
        if (instrument != null) {
            // playNote returns false when the instrument is not started or the note is outside its
            // range. The press is still recorded and reported, just without sound.
            instrument.playNote(MidiNotes.getNoteForPosition(key));
        }
        if (listener != null) {
            listener.onKeyPressed(pointer, key);
        }
        invalidate();
    }

    protected void releaseKey(int pointer, int key) {
        pressedKeys.remove(key);
        if (instrument != null) {
            // Stopping the note's AudioTrack here means a key sounds only while it is held.
            instrument.stopNote(MidiNotes.getNoteForPosition(key));
        }
        if (listener != null) {
            listener.onKeyUnpressed(pointer, key);
        }
        invalidate();
    }

    /**
     * The colour of a key; pressed keys are blue, and subclasses mark keys to be pressed.
     */
    protected int keyColor(int key, boolean black) {
        if (pressedKeys.contains(key)) {
            // Pressed highlight, given as 8-bit RGB.
            return Color.rgb(66, 133, 244);
        }
        return black ? Color.BLACK : Color.WHITE;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = whiteWidth();
        float h = getHeight();
        for (int i = 0; i < whiteKeysCount; i++) {
            // The i-th white key shown, converted through its note so that keyColor receives a key
            // position.
            int note = MidiNotes.getNoteForWhiteIndex(position + i);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(keyColor(MidiNotes.getPositionForNote(note), false));
            canvas.drawRect(i * w, 0, (i + 1) * w, h, paint);
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(Color.DKGRAY);
            canvas.drawRect(i * w, 0, (i + 1) * w, h, paint);
        }
        // Black keys are drawn after all the white keys so they cover the white keys' upper parts.
        paint.setStyle(Paint.Style.FILL);
        // i runs up to whiteKeysCount, so a black key centred on the right edge is drawn half
        // visible. For example, with 14 keys from A0, G#2 is drawn after G2.
        for (int i = 0; i <= whiteKeysCount; i++) {
            // The black key, if there is one, lies just below the i-th white key's note, on the
            // boundary at i * w.
            int note = MidiNotes.getNoteForWhiteIndex(position + i) - 1;
            // White index 0 is A0, whose lower neighbour lies below the keyboard, so no black key
            // is drawn there.
            if (position + i > 0 && MidiNotes.isBlack(note)) {
                paint.setColor(keyColor(MidiNotes.getPositionForNote(note), true));
                canvas.drawRect(i * w - w * BLACK_WIDTH / 2, 0, i * w + w * BLACK_WIDTH / 2, h * BLACK_HEIGHT, paint);
            }
        }
    }
}
