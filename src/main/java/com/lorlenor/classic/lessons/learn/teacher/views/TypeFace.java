/*
 * Caches Typeface objects by asset path so each font file is loaded from assets once. The lookup
 * and the load happen under one lock on the map, so concurrent callers get the same object.
 */
package com.lorlenor.classic.lessons.learn.teacher.views;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;

/**
 * Loads each asset font once and hands out the same Typeface afterwards.
 */
public class TypeFace {
    private static final HashMap<String, Typeface> cache = new HashMap<>();

    public static Typeface get(Context ctx, String assetPath) {
        synchronized (cache) {
            Typeface tf = cache.get(assetPath);
            if (tf == null) {
                tf = Typeface.createFromAsset(ctx.getAssets(), assetPath);
                cache.put(assetPath, tf);
            }
            return tf;
        }
    }
}
