/*
 * Loads the recorded note files in the background and shows them in a RecyclerView. onPreExecute
 * shows a non-cancelable progress dialog on the UI thread. doInBackground builds a new
 * TracksAdapter from the file list with the given row callback. onPostExecute sets that adapter on
 * the list and closes the dialog, so the list is touched only on the UI thread.
 */
package com.lorlenor.classic.lessons.learn.teacher.activities.piano.fragments.playbackplayer;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.support.v7.widget.RecyclerView;

import com.lorlenor.classic.lessons.learn.teacher.R;
import com.lorlenor.classic.lessons.learn.teacher.globals.Global;

import java.io.File;
import java.util.ArrayList;

public class PlaybackPlayerLoader extends AsyncTask<Void, Void, Void> {

    private ProgressDialog progressDialog;

    private Context ctx;

    private RecyclerView mTracksList;

    private TracksAdapter.ElementListener callback;

    private TracksAdapter adapter;

    public TracksAdapter getAdapter() {
        return adapter;
    }

    public PlaybackPlayerLoader(Context ctx, TracksAdapter adapter, TracksAdapter.ElementListener callback, RecyclerView mTracksList) {
        this.ctx = ctx;
        this.callback = callback;
        this.adapter = adapter;
        this.mTracksList = mTracksList;
    }

    @Override
    protected void onPreExecute() {
        progressDialog = new ProgressDialog(ctx, R.style.ThemeProgressDialog);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    @Override
    protected Void doInBackground(Void... params) {
        adapter = new TracksAdapter(ctx, getTracksNames(), callback);
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        mTracksList.setAdapter(adapter);
        progressDialog.dismiss();
    }

    /**
     * Keeps only the entries of the record directory, under the app's files dir, whose path ends
     * with Global.MIDI_NOTES_EXTENSION. They stay in listFiles order, which the platform leaves
     * unspecified.
     */
    private ArrayList<File> getTracksNames() {
        ArrayList<File> result = new ArrayList<>();
        File dir = new File(ctx.getFilesDir().getPath() + File.separator + Global.RECORD_FILE_DIRECTORY);
        File[] files = dir.listFiles();
        for (File f : files) {
            if (f.getPath().endsWith(Global.MIDI_NOTES_EXTENSION)) {
                result.add(f);
            }
        }
        return result;
    }
}
