/*
 * A Button that applies the typeface TypeFace.get returns for Global.TITLE_FONT as soon as it is
 * constructed from a layout. Its setTypeface override just passes the font to Button, so later
 * calls replace it.
 */
package com.lorlenor.classic.lessons.learn.teacher.views;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.Button;

import com.lorlenor.classic.lessons.learn.teacher.globals.Global;

public class TextButton extends Button {
    public TextButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        Typeface tf = TypeFace.get(getContext(), Global.TITLE_FONT);
        setTypeface(tf);
    }

    @Override
    public void setTypeface(Typeface tf) {
        super.setTypeface(tf);
    }
}
