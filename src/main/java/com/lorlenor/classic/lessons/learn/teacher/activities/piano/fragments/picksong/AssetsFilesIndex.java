/*
 * Process-wide cache of asset file lists keyed by directory path, held in static state so later
 * loads of the same path skip listing the assets again.
 */
package com.lorlenor.classic.lessons.learn.teacher.activities.piano.fragments.picksong;

import java.util.ArrayList;
import java.util.HashMap;

public class AssetsFilesIndex {

    private static HashMap<String, ArrayList<String>> assetsPathsLists = new HashMap<>();

    /**
     * Stores a copy, so later changes to the caller's list leave the cache unchanged; an existing
     * entry for the same path is replaced.
     */
    public static void putList(String path, ArrayList<String> filesList) {
        ArrayList<String> listCopy = new ArrayList<>(filesList);
        assetsPathsLists.put(path, listCopy);
    }

    public static ArrayList<String> getList(String path) {
        if (containsList(path)) {
            return assetsPathsLists.get(path);
        }
        return null;
    }

    public static boolean containsList(String path) {
        return assetsPathsLists.containsKey(path);
    }
}
