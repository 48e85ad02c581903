/*
 * Loads a song list off the UI thread and installs it in a RecyclerView. onPreExecute shows a
 * non-cancellable progress dialog. doInBackground fills filesList either from a directory listing,
 * when path is set, or from the saved favourites set, when path is null. onPostExecute builds a
 * new PickSongListAdapter from that list, removes favourites found missing during the scan,
 * reveals the optional button and closes the dialog. filesList and pathToDelete are written on the
 * background thread and read only afterwards in onPostExecute.
 */
package com.lorlenor.classic.lessons.learn.teacher.activities.piano.fragments.picksong;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;

import com.lorlenor.classic.lessons.learn.teacher.R;
import com.lorlenor.classic.lessons.learn.teacher.activities.piano.fragments.picksong.adapters.PickSongListAdapter;
import com.lorlenor.classic.lessons.learn.teacher.globals.Global;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class PickSongLoader extends AsyncTask<Void, Void, Void> {

    private String path;
    private Context ctx;
    private ProgressDialog progressDialog;
    private PickSongListAdapter adapter;
    private RecyclerView mSongsList;
    private ArrayList<String> filesList;
    /**
     * Favourite paths that no longer exist, collected by getFavouriteList and removed from
     * preferences only in onPostExecute, after the list is shown.
     */
    private ArrayList<String> pathToDelete;
    private PickSongListAdapter.ElementListener callback;
    private ListType type;
    private ImageButton button;

    /**
     * Returns the adapter passed to the constructor until onPostExecute has run, and the newly
     * built one afterwards.
     */
    public PickSongListAdapter getAdapter() {
        return adapter;
    }

    public PickSongLoader(Context ctx, String path,
                          PickSongListAdapter.ElementListener callback,
                          PickSongListAdapter adapter,
                          RecyclerView mSongsList,
                          ListType type,
                          ImageButton button) {
        this.ctx = ctx;
        this.path = path;
        this.mSongsList = mSongsList;
        this.callback = callback;
        this.adapter = adapter;
        this.type = type;
        this.button = button;
        this.filesList = new ArrayList<>();
        this.pathToDelete = new ArrayList<>();
    }

    @Override
    protected void onPreExecute() {
        // Created here because onPreExecute runs on the UI thread just before doInBackground
        // starts; onPostExecute dismisses it.
        progressDialog = new ProgressDialog(ctx, R.style.ThemeProgressDialog);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    @Override
    protected Void doInBackground(Void... params) {
        if (path != null) {
            addDirectoriesItemsToList();
        } else {
            filesList = getFavouriteList();
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        adapter = new PickSongListAdapter(ctx, callback, filesList, type);
        mSongsList.setAdapter(adapter);
        // Stale favourites are pruned on the UI thread, with one preference write per path.
        if (pathToDelete.size() != 0) {
            for (String path : pathToDelete) {
                removeFromFavouriteList(path);
            }
        }
        if (button != null) {
            button.setVisibility(View.VISIBLE);
        }
        progressDialog.dismiss();
    }

    private void addDirectoriesItemsToList() {
        try {
            // Asset-backed lists go through the shared AssetsFilesIndex cache; every other type
            // reads the app's private files directory under path.
            if ((this.type == ListType.LEVEL_MODE) || (this.type == ListType.EXAMPLE)) {
                if (AssetsFilesIndex.containsList(this.path)) {
                    // addAll copies the cached entries, so this loader's filesList does not share
                    // storage with the cache.
                    filesList.addAll(AssetsFilesIndex.getList(this.path));
                } else {
                    String[] assetsPathsList = ctx.getAssets().list(path);
                    for (String name : assetsPathsList) {
                        // Entries are stored as path, separator and name, e.g. path "songs" and
                        // name "x" give "songs/x".
                        filesList.add(path + File.separator + name);
                    }
                    // putList copies what was just listed, so the cached entry stays independent
                    // of this filesList.
                    AssetsFilesIndex.putList(this.path, filesList);

                }
            } else {
                // Absolute paths are stored here, unlike the relative asset paths above.
                String filesRootPath = ctx.getFilesDir().getPath() + File.separator + path;
                File[] files = new File(filesRootPath).listFiles();
                for (File file : files) {
                    filesList.add(file.getAbsolutePath());
                }
            }
        } catch (Exception exp) {
            // Failures, such as listFiles returning null for a missing directory, are only
            // printed; filesList keeps whatever was added before, possibly nothing.
            exp.printStackTrace();
        }
    }

    /**
     * Returns null when no favourites set was ever saved, otherwise the stored paths that still
     * resolve, in the set's iteration order.
     */
    public ArrayList<String> getFavouriteList() {
        ArrayList<String> listToReturn;
        SharedPreferences sp = ctx.getSharedPreferences("favourites", Context.MODE_PRIVATE);
        Set<String> favouritesDict = sp.getStringSet("favourites", null);

        if (favouritesDict == null) {
            return null;
        }
        listToReturn = new ArrayList<>();
        for (String path : favouritesDict) {
            // Paths containing Global.MODES_SONGS_ROOT are kept without a file check; other paths
            // must exist on disk or are queued in pathToDelete.
            if (path.contains(Global.MODES_SONGS_ROOT)
                    || (new File(path).exists())) {
                listToReturn.add(path);
            } else {
                pathToDelete.add(path);
            }
        }
        return listToReturn;
    }

    /**
     * Rewrites the favourites set without the given path and stores its new size under "size";
     * apply() saves asynchronously.
     */
    public void removeFromFavouriteList(String pathToDelete) {
        SharedPreferences sp = ctx.getSharedPreferences("favourites", Context.MODE_PRIVATE);
        // The stored set must not be modified in place, so work on a copy
        Set<String> favouritesDict = new HashSet<>(sp.getStringSet("favourites", null));
        favouritesDict.remove(pathToDelete);
        sp.edit().putStringSet("favourites", favouritesDict)
                .putInt("size", favouritesDict.size())
                .apply();
    }
}
