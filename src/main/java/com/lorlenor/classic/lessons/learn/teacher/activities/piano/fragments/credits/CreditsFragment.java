/*
 * Lists credit entries read from text files in the app's assets and hosts the shared toolbar.
 * onCreate keeps the activity as the context. onCreateView binds the views and starts loadCredits.
 * That method shows a progress dialog that cannot be cancelled and reads every file under
 * Global.CREDITS_ROOT on a background thread into title and styled-text pairs. It then hands them
 * to a CreditsAdapter and dismisses the dialog. The toolbar buttons either go back or ask
 * PianoActivity to switch to another fragment by a numeric code.
 */
package com.lorlenor.classic.lessons.learn.teacher.activities.piano.fragments.credits;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.util.Log;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorlenor.classic.lessons.learn.teacher.PianoApplication;
import com.lorlenor.classic.lessons.learn.teacher.R;
import com.lorlenor.classic.lessons.learn.teacher.activities.piano.PianoActivity;
import com.lorlenor.classic.lessons.learn.teacher.globals.Global;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.ArrayList;

public class CreditsFragment extends Fragment {

    /**
     * Created in onPreExecute and dismissed both when loading ends and in onDestroyView, whichever
     * comes first.
     */
    private ProgressDialog progressDialog;
    private Context ctx;
    /**
     * Filled by the background thread and read in onPostExecute. Each load replaces it with a new
     * list.
     */
    private ArrayList<Pair<String, SpannableStringBuilder>> list;
    private final String CREDITS_TAG = "Credits Fragment";

    @Bind(R.id.credits_fragment_credits_rv)
    RecyclerView mCreditsList;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ctx = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_credits, container, false);
        ButterKnife.bind(this, rootView);
        loadCredits();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        PianoApplication.getInstance().trackScreenView(CREDITS_TAG);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The loading dialog goes with the view, while its window is still there.
        progressDialog.dismiss();
        ButterKnife.unbind(this);
    }

    @OnClick(R.id.toolbar_menu_btn)
    public void backToMenu() {
        Log.i("CREDITS FRAGMENT", "MENU BTN PRESSED");
        // Hands the menu button to the activity's own back handling instead of switching fragments
        // here.
        getActivity().onBackPressed();
    }

    @OnClick(R.id.toolbar_pick_song_btn)
    public void openPickSongFragment(){
        ((PianoActivity) getActivity()).switchFragment(1003);
    }

    @OnClick(R.id.toolbar_pick_instrument_btn)
    public void onPickInstrumentButtonClick() {
        ((PianoActivity) getActivity()).switchFragment(1002);
    }

    @OnClick(R.id.toolbar_playback_btn)
    public void openPlaybackFragment(){
        ((PianoActivity) getActivity()).switchFragment(1001);
    }

    @OnClick(R.id.toolbar_background_music_btn)
    public void onBackgroundMusicBtnClick(){
        ((PianoActivity) getActivity()).switchFragment(1004);
    }

    private void loadCredits() {
        // A vertical list that is not reversed. It is set now, while the adapter only arrives in
        // onPostExecute.
        mCreditsList.setLayoutManager(new LinearLayoutManager(ctx, LinearLayoutManager.VERTICAL, false));

        new AsyncTask<Void, Void, Void>() {

            @Override
            protected void onPreExecute() {
                progressDialog = new ProgressDialog(ctx, R.style.ThemeProgressDialog);
                progressDialog.setCancelable(false);
                progressDialog.show();
                super.onPreExecute();
            }

            @Override
            protected Void doInBackground(Void... voids) {
                // Created before the try, so onPostExecute always gets a non-null list, even when
                // reading fails.
                list = new ArrayList<>();
                BufferedReader reader = null;
                try {
                    String[] files = ctx.getAssets().list(Global.CREDITS_ROOT);
                    for (String file : files) {
                        // The title is the file name up to its last dot, so "Sounds.txt" gives
                        // "Sounds". A name with no dot throws here and goes to the catch below,
                        // which stops the loop.
                        String title = file.substring(0, file.lastIndexOf("."));
                        reader = new BufferedReader(new InputStreamReader(ctx.getAssets().open(Global.CREDITS_ROOT + File.separator + file)));
                        String line;
                        SpannableStringBuilder ssb = new SpannableStringBuilder();
                        while ((line = reader.readLine()) != null) {
                            // Only lines containing "http" are parsed as HTML, which turns their
                            // links into tappable spans. Other lines are kept as typed.
                            if (line.contains("http")) {
                                ssb.append(Html.fromHtml(line));
                            } else {
                                ssb.append(line);
                            }
                            // Every line gets a newline, so each line of the file stays a separate
                            // line in the content.
                            ssb.append("\n");
                        }
                        list.add(new Pair(title, ssb));

                        // Each reader is closed after its own file. The catch below closes only
                        // the one still open when the error happened.
                        reader.close();
                    }
                } catch (Exception e) {
                    // Any failure stops reading the remaining files, but entries already added are
                    // kept and shown.
                    e.printStackTrace();
                    if (reader != null ) {
                        try {
                            reader.close();
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    }
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                // Runs on the UI thread after doInBackground. The adapter is built even when the
                // list is empty.
                CreditsAdapter adapter = new CreditsAdapter(ctx, list);
                // The view may have been destroyed and unbound during loading, leaving
                // mCreditsList null; the result is then dropped.
                if (mCreditsList != null) {
                    mCreditsList.setAdapter(adapter);
                }
                // Dismissed even when loading failed, so the dialog never stays up. Once the view
                // is gone it is already dismissed, and this does nothing.
                progressDialog.dismiss();
                // Resets the activity's buttonClicked flag. Once the fragment is detached,
                // getActivity returns null, and the NullPointerException this causes is caught and
                // ignored.
                try {
                    ((PianoActivity) getActivity()).buttonClicked = false;
                } catch (NullPointerException e) {

                }
            }
        }.execute();
    }
}
