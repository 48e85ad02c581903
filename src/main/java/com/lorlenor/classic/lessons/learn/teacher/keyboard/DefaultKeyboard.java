package com.lorlenor.classic.lessons.learn.teacher.keyboard;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The main screen's keyboard: plays what is touched.
 */
public class DefaultKeyboard extends Keyboard {
    public DefaultKeyboard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
