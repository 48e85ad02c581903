/*
 * Keeps an integer cash balance in a private preferences file and renders it as text followed by
 * an inline icon. Each getInstance makes a new wrapper over the same application-scoped file, so
 * all instances see one stored value.
 */
package com.lorlenor.classic.lessons.learn.teacher.preferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;
import android.widget.TextView;

import com.lorlenor.classic.lessons.learn.teacher.R;

/**
 * The player's cash notes, kept in SharedPreferences.
 */
public class Cash {
    private static final String KEY = "cash";
    private SharedPreferences sp;

    private Cash(Context ctx) {
        sp = ctx.getApplicationContext().getSharedPreferences("cash", Context.MODE_PRIVATE);
    }

    public static Cash getInstance(Context ctx) {
        return new Cash(ctx);
    }

    public int getCash() {
        return sp.getInt(KEY, 0);
    }

    public void addCash(int amount) {
        // A read then write. apply updates memory at once and writes to disk in the background, so
        // a following getCash already sees the new sum.
        sp.edit().putInt(KEY, getCash() + amount).apply();
    }

    /**
     * The balance followed by the cash icon, one text line high.
     */
    public CharSequence cashString(TextView tv) {
        Drawable d = tv.getContext().getResources().getDrawable(R.drawable.cash_note);
        d.setBounds(0, 0, tv.getLineHeight(), tv.getLineHeight());
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        ssb.append(String.valueOf(getCash()));
        ssb.append("  ");
        // The span covers the first of the two appended spaces, which the icon replaces on screen;
        // the second space stays after it.
        ssb.setSpan(new ImageSpan(d, ImageSpan.ALIGN_BASELINE), ssb.length() - 2, ssb.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ssb;
    }
}
