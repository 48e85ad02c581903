/*
 * Lists recorded note files and plays a chosen one with a single MediaPlayer, while its toolbar
 * switches the PianoActivity to other screens. PlaybackPlayerLoader fills mTracksList with a
 * TracksAdapter whose row callbacks come back here. onSongPickedToPlay tracks the current row
 * button and calls togglePlaybacker, which starts or stops playback and swaps that button's icon.
 * A confirmed delete comes back through onSongDeleted to removeTrack, which stops playback,
 * deletes the file and reloads the list.
 */
package com.lorlenor.classic.lessons.learn.teacher.activities.piano.fragments.playbackplayer;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorlenor.classic.lessons.learn.teacher.PianoApplication;
import com.lorlenor.classic.lessons.learn.teacher.R;
import com.lorlenor.classic.lessons.learn.teacher.activities.piano.PianoActivity;
import com.lorlenor.classic.lessons.learn.teacher.activities.piano.fragments.picksong.ListType;
import com.lorlenor.classic.lessons.learn.teacher.activities.piano.fragments.picksong.dialogs.DeleteSongDialogFragment;
import com.lorlenor.classic.lessons.learn.teacher.preferences.Cash;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileInputStream;

public class PlaybackPlayerFragment extends Fragment implements TracksAdapter.ElementListener, DeleteSongDialogFragment.DeletedListener {

    private Context ctx;

    @Bind(R.id.playback_player_fragment_cash_ballance_tv)
    TextView mCashBalanceTV;

    @Bind(R.id.playback_player_fragment_tracks_rv)
    RecyclerView mTracksList;

    @Bind(R.id.toolbar_playback_btn)
    ImageButton playbackButton;

    /**
     * Opened on each start only to hand its file descriptor to the player. It is closed in the
     * finally block, whether prepare succeeded or failed.
     */
    private FileInputStream fis;
    /**
     * Null when nothing is playing. It is released and set to null after stop, completion or a
     * failed start, and created again on the next toggle.
     */
    private MediaPlayer mMP;
    /**
     * Row button of the track picked last. Its icon switches between play and stop, and the next
     * pick is compared with it to tell a new track from a second tap on the same row.
     */
    ImageButton playButton;

    private TracksAdapter adapter;

    @OnClick(R.id.toolbar_menu_btn)
    public void backToMenu() {
        getActivity().onBackPressed();
    }

    /**
     * Each toolbar button passes its own fixed code to PianoActivity.switchFragment: 1003 here,
     * 1002 for the instrument button and 1004 for background music.
     */
    @OnClick(R.id.toolbar_pick_song_btn)
    public void openPickSongFragment() {
        ((PianoActivity) getActivity()).switchFragment(1003);
    }

    @OnClick(R.id.toolbar_pick_instrument_btn)
    public void onPickInstrumentButtonClick() {
        ((PianoActivity) getActivity()).switchFragment(1002);
    }

    @OnClick(R.id.toolbar_background_music_btn)
    public void onBackgroundMusicBtnClick() {
        ((PianoActivity) getActivity()).switchFragment(1004);
    }

    @Override
    public void onAttach(Context ctx) {
        super.onAttach(ctx);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ctx = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_playback_player, container, false);
        ButterKnife.bind(this, view);
        mTracksList.setLayoutManager(new LinearLayoutManager(ctx, LinearLayoutManager.VERTICAL, false));
        initTracksList();
        mCashBalanceTV.setText(Cash.getInstance(ctx).cashString(mCashBalanceTV));

        playbackButton.setAlpha(0.3f);
        ((PianoActivity) getActivity()).buttonClicked = false;

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        PianoApplication.getInstance().trackScreenView("Playbacker Fragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        stopPlaybacker();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    private void initTracksList() {
        // The loader builds a new TracksAdapter from the files on disk and installs it on
        // mTracksList, so each call rebuilds the whole list, for example after a delete.
        PlaybackPlayerLoader loader = new PlaybackPlayerLoader(ctx, adapter, this, mTracksList);
        loader.execute();
    }

    public void togglePlaybacker(File file) {
        // A player is created when none exists. A fresh player reports not playing, so the start
        // branch runs; only a player that is already playing takes the stop branch.
        if (mMP == null) {
            mMP = new MediaPlayer();
        }
        if (mMP.isPlaying()) {
            mMP.stop();
            mMP.release();
            mMP = null;
            Picasso.with(ctx).load(R.drawable.play).placeholder(R.drawable.play).into(playButton);
        } else {
            try {
                fis = new FileInputStream(file);
                // The player reads through the file descriptor, which it can still use after fis
                // is closed in the finally block.
                mMP.setDataSource(fis.getFD());

                mMP.setAudioStreamType(AudioManager.STREAM_MUSIC);
                mMP.prepare();
                mMP.start();
                // When playback ends by itself, the player releases itself, clears mMP and shows
                // the play icon again. The next toggle on that row therefore starts from the
                // beginning.
                mMP.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        mp.release();
                        mMP = null;
                        Picasso.with(ctx).load(R.drawable.play).placeholder(R.drawable.play).into(playButton);
                    }
                });
            } catch (Exception e) {
                // Nothing plays: the player is dropped and the row keeps its play icon.
                e.printStackTrace();
                mMP.release();
                mMP = null;
                return;
            } finally {
                if (fis != null) {
                    try {
                        fis.close();
                    } catch (Exception e) {

                    }
                }
            }
            Picasso.with(ctx).load(R.drawable.stop).placeholder(R.drawable.stop).into(playButton);
        }
    }

    public void removeTrack(String filePath) {
        // Any playing track is stopped first, whichever file it is. The list is then reloaded from
        // disk, so the deleted file disappears from it.
        if (mMP != null && mMP.isPlaying()) {
            mMP.stop();
            mMP.release();
            mMP = null;
        }
        File f = new File(filePath);
        f.delete();
        initTracksList();
    }

    public void stopPlaybacker() {
        if (mMP != null && mMP.isPlaying()) {
            mMP.stop();
            mMP.release();
            mMP = null;
        }
    }

    //------------------------------------- Callbacks start

    @Override
    public void onSongPickedToPlay(File file, ImageButton button) {
        if (playButton != null) {
            // Picking a different row stops whatever is playing, so togglePlaybacker finds no
            // player and starts the new file. Picking the same row while it plays leaves the
            // player running, so the toggle stops it. Either way, the old button gets the play
            // icon.
            if (playButton != button) {
                if (mMP != null && mMP.isPlaying()) {
                    mMP.stop();
                    mMP.release();
                    mMP = null;
                }
            }
            Picasso.with(ctx).load(R.drawable.play).placeholder(R.drawable.play).into(playButton);
        }
        playButton = button;
        togglePlaybacker(file);
    }

    @Override
    public void onSongPickedToDelete(File file, String name) {
        // This fragment is passed as the DeletedListener, so a confirmed delete returns through
        // onSongDeleted. ctx is cast to PianoActivity to reach its fragment manager.
        DeleteSongDialogFragment.newInstance(ctx, name, file.getPath(), this, null).show(((PianoActivity) ctx).getSupportFragmentManager(), "DeleteSongDialog");
    }

    @Override
    public void onSongDeleted(String filePath, ListType type) {
        removeTrack(filePath);
    }
    //------------------------------------ Callbacks end
}
