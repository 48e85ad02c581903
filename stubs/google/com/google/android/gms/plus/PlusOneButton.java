// Stand-in for the Google+ +1 button (not available here): a plain view labelled "+1".
package com.google.android.gms.plus;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class PlusOneButton extends TextView {
    private String url;

    public PlusOneButton(Context ctx, AttributeSet attrs) {
        super(ctx, attrs);
        setText("+1");
        setGravity(Gravity.CENTER);
    }

    public void initialize(String url, int activityRequestCode) {
        this.url = url;
    }
}
