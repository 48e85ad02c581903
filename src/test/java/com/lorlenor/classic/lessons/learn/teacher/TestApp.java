/*
 * Helpers for Robolectric tests that start PianoActivity and act on it as a user would. The main
 * looper is paused, so time only moves when idle runs. launch and click therefore idle themselves,
 * letting posted and delayed work finish before the test looks at the result. Background AsyncTask
 * work is made to run inline, so it completes within those idles.
 */
package com.lorlenor.classic.lessons.learn.teacher;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.lorlenor.classic.lessons.learn.teacher.activities.piano.PianoActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.time.Duration;

/**
 * Starts the app as its launcher does and drives it as a user would.
 */
public class TestApp {

    public static PianoActivity launch() {
        // AsyncTask bodies then run on the calling thread, so work the app starts in background
        // tasks finishes synchronously.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        PianoActivity activity = Robolectric.buildActivity(PianoActivity.class).setup().get();
        // Two seconds of looper time let delayed startup work run before the test touches the
        // activity.
        idle(2000);
        return activity;
    }

    public static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    public static void click(android.app.Activity activity, int id) {
        click(activity.getWindow().getDecorView(), id);
    }

    public static void click(View root, int id) {
        root.findViewById(id).performClick();
        // Half a second lets fragment transactions and other work posted by the click run.
        idle(500);
    }

    /** The row view at position of a list. */
    public static View row(View root, int listId, int position) {
        RecyclerView list = root.findViewById(listId);
        // Forces an 800 by 2000 px measure and layout so the list binds holders for the rows that
        // fit; a position outside those rows has no holder, and the itemView access throws.
        list.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 800, 2000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    public static int rows(View root, int listId) {
        RecyclerView.Adapter adapter = ((RecyclerView) root.findViewById(listId)).getAdapter();
        // A list with no adapter counts as 0 rows.
        return adapter == null ? 0 : adapter.getItemCount();
    }

    /** Sends a touch to a view; pointers are triples of id and x, y as fractions of its size. */
    public static void touch(View view, int action, float... pointers) {
        // Values that don't fill a whole triple are dropped, so 7 values give 2 pointers.
        int count = pointers.length / 3;
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = (int) pointers[3 * i];
            coords[i] = new MotionEvent.PointerCoords();
            // On a keyboard W px wide, 0.5f / 14 gives x = W / 28, the middle of the first of 14
            // keys.
            coords[i].x = pointers[3 * i + 1] * view.getWidth();
            coords[i].y = pointers[3 * i + 2] * view.getHeight();
        }
        long now = SystemClock.uptimeMillis();
        // Down time and event time are both now. The zeros are meta state, button state, device
        // id, edge flags, source and flags, and 1, 1 are the x and y precision.
        MotionEvent event = MotionEvent.obtain(now, now, action, count, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
        view.dispatchTouchEvent(event);
        // Returns the event to the system pool once dispatch is done.
        event.recycle();
    }
}
