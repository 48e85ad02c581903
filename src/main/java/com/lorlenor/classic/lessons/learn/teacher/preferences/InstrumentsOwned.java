/*
 * Stores owned instrument programs as strings in their own preferences file and returns them as
 * integers, with program 0 placed first.
 */
package com.lorlenor.classic.lessons.learn.teacher.preferences;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/**
 * Programs of the instruments the player owns. The default program 0 is always owned.
 */
public class InstrumentsOwned {
    private SharedPreferences sp;

    private InstrumentsOwned(Context ctx) {
        sp = ctx.getApplicationContext().getSharedPreferences("instruments", Context.MODE_PRIVATE);
    }

    public static InstrumentsOwned getInstance(Context ctx) {
        return new InstrumentsOwned(ctx);
    }

    public ArrayList<Integer> getInstruments() {
        ArrayList<Integer> owned = new ArrayList<>();
        owned.add(0);
        // Iteration order of the stored set is not defined, so programs after the leading 0 come
        // in no fixed order.
        for (String key : sp.getStringSet("owned", new HashSet<String>())) {
            owned.add(Integer.valueOf(key));
        }
        return owned;
    }

    public void addInstrument(int key) {
        // A copy is edited because the set returned by getStringSet must not be changed in place,
        // and writing back that same instance may not be saved.
        Set<String> owned = new HashSet<>(sp.getStringSet("owned", new HashSet<String>()));
        owned.add(String.valueOf(key));
        sp.edit().putStringSet("owned", owned).apply();
    }
}
