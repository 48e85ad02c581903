package com.lorlenor.classic.lessons.learn.teacher.keyboard;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The player presses the marked keys; isCorrect says whether exactly those keys are down.
 */
public class PlayModeKeyboard extends MarkingKeyboard {

    public interface PlayKeyboardListener {
    }

    private PlayKeyboardListener playListener;

    public PlayModeKeyboard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPlayKeyboardListener(PlayKeyboardListener listener) {
        this.playListener = listener;
    }

    public boolean isCorrect() {
        return pressedKeys.equals(keysToBePressed);
    }
}
