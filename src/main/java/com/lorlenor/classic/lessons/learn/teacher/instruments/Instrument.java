package com.lorlenor.classic.lessons.learn.teacher.instruments;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;
import android.widget.TextView;

import com.lorlenor.classic.lessons.learn.teacher.R;

/**
 * One instrument of the picker: its General MIDI program (key), name and price in cash notes.
 */
public class Instrument {
    public int key;
    public String name;
    public int price;

    public Instrument(int key, String name, int price) {
        this.key = key;
        this.name = name;
        this.price = price;
    }

    /**
     * The price followed by the cash icon, one text line high.
     */
    public CharSequence getPriceString(Context ctx, TextView tv) {
        Drawable d = ctx.getResources().getDrawable(R.drawable.cash_note);
        d.setBounds(0, 0, tv.getLineHeight(), tv.getLineHeight());
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        ssb.append(String.valueOf(price));
        ssb.append("  ");
        ssb.setSpan(new ImageSpan(d, ImageSpan.ALIGN_BASELINE), ssb.length() - 2, ssb.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ssb;
    }
}
