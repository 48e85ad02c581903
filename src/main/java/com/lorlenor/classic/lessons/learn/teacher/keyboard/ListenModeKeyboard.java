/*
 * Lets the lesson play the keyboard instead of the user: marking a key also presses it, and
 * unmarking releases it. Touch input is swallowed. The stored listener's interface declares no
 * methods.
 */
package com.lorlenor.classic.lessons.learn.teacher.keyboard;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * Plays itself: a key to be pressed is pressed and sounded, and released when removed. Touches
 * are ignored.
 */
public class ListenModeKeyboard extends MarkingKeyboard {

    public interface ListenKeyboardListener {
    }

    private ListenKeyboardListener listenListener;

    public ListenModeKeyboard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListenKeyboardListener(ListenKeyboardListener listener) {
        this.listenListener = listener;
    }

    @Override
    public void addKeyToBePressed(int key) {
        super.addKeyToBePressed(key);
        // These lesson-driven presses and releases pass -1 as the pointer.
        pressKey(-1, key);
    }

    @Override
    public void removeKeyToBePressed(int key) {
        super.removeKeyToBePressed(key);
        releaseKey(-1, key);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true without calling super consumes every touch, so the user's touches never
        // reach the keyboard's own handling.
        return true;
    }
}
