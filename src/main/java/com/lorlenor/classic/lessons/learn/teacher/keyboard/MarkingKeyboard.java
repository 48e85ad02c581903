/*
 * Keeps the set of keys the lesson wants pressed and colours each one green while it is not held.
 * Adding or removing a mark redraws through invalidate, so these calls belong on the UI thread.
 */
package com.lorlenor.classic.lessons.learn.teacher.keyboard;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import java.util.HashSet;

/**
 * A keyboard of the modes: it marks in green the keys that are to be pressed.
 */
abstract class MarkingKeyboard extends Keyboard {
    /**
     * A HashSet, so marking the same key twice leaves one entry and one removal clears it.
     */
    protected final HashSet<Integer> keysToBePressed = new HashSet<>();

    MarkingKeyboard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addKeyToBePressed(int key) {
        keysToBePressed.add(key);
        invalidate();
    }

    public void removeKeyToBePressed(int key) {
        keysToBePressed.remove(key);
        invalidate();
    }

    @Override
    protected int keyColor(int key, boolean black) {
        // A marked key that is already pressed falls through to the normal colour, so green only
        // shows keys still waiting.
        if (keysToBePressed.contains(key) && !pressedKeys.contains(key)) {
            return Color.rgb(76, 175, 80);
        }
        return super.keyColor(key, black);
    }
}
