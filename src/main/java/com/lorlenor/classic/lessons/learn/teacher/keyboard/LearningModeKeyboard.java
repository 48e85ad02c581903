/*
 * Adds a one-shot trigger to the marking keyboard: after each press it checks whether every marked
 * key is held and then tells the learning listener. The called flag latches so the listener fires
 * once until outside code clears it. clearKeysToBePressed empties the marks and redraws through
 * postInvalidate, which may be called off the UI thread.
 */
package com.lorlenor.classic.lessons.learn.teacher.keyboard;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Tells its listener once when every marked key is down; the lesson clears called when it waits
 * for the next step.
 */
public class LearningModeKeyboard extends MarkingKeyboard {

    public interface LearningKeyboardListener {
        void onMatchingPressed();
    }

    /**
     * Latch checked before notifying; this class only sets it, so the lesson must reset it to
     * false to arm the next match.
     */
    public boolean called;
    private LearningKeyboardListener learningListener;

    public LearningModeKeyboard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLearningKeyboardListener(LearningKeyboardListener listener) {
        this.learningListener = listener;
    }

    public void clearKeysToBePressed() {
        keysToBePressed.clear();
        postInvalidate();
    }

    @Override
    protected void pressKey(int pointer, int key) {
        super.pressKey(pointer, key);
        // The empty check matters because containsAll of an empty set is always true, which would
        // fire the listener with nothing marked.
        if (!called && !keysToBePressed.isEmpty() && pressedKeys.containsAll(keysToBePressed)) {
            called = true;
            if (learningListener != null) {
                learningListener.onMatchingPressed();
            }
        }
    }
}
