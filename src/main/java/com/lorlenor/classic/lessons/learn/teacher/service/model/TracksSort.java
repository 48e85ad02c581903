package com.lorlenor.classic.lessons.learn.teacher.service.model;

import android.util.Pair;

/**
 * A track (name, track id) with how often it was chosen; sorts the most chosen first.
 */
public class TracksSort implements Comparable<TracksSort> {
    private Pair<String, Integer> track;
    private int stat;

    public TracksSort(Pair<String, Integer> track, int stat) {
        this.track = track;
        this.stat = stat;
    }

    public Pair<String, Integer> getTrack() {
        return track;
    }

    @Override
    public int compareTo(TracksSort other) {
        return Integer.compare(other.stat, stat);
    }
}
