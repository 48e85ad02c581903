/*
 * A TextView that, when built from a layout, switches to the typeface TypeFace.get returns for
 * Global.INFO_FONT. The setTypeface override only delegates, so any later call still replaces that
 * font.
 */
package com.lorlenor.classic.lessons.learn.teacher.views;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.lorlenor.classic.lessons.learn.teacher.globals.Global;

public class InfoTextView extends TextView {
    public InfoTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    private void init() {
        Typeface tf = TypeFace.get(getContext(), Global.INFO_FONT);
        setTypeface(tf);
    }

    @Override
    public void setTypeface(Typeface tf) {
        super.setTypeface(tf);
    }
}
