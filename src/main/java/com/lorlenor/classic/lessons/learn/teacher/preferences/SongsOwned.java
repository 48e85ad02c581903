package com.lorlenor.classic.lessons.learn.teacher.preferences;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

/**
 * Ids of the level songs the player bought. Free songs are bought like the others, for 0.
 */
public class SongsOwned {
    private SharedPreferences sp;

    public SongsOwned(Context ctx) {
        sp = ctx.getApplicationContext().getSharedPreferences("songs", Context.MODE_PRIVATE);
    }

    public boolean isSongAvailable(String id) {
        return sp.getStringSet("owned", new HashSet<String>()).contains(id);
    }

    public void addSong(String id) {
        Set<String> owned = new HashSet<>(sp.getStringSet("owned", new HashSet<String>()));
        owned.add(id);
        sp.edit().putStringSet("owned", owned).apply();
    }
}
