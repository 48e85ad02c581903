/*
 * Shows the instrument list with the cash balance and a toolbar that switches PianoActivity
 * screens. The host must implement Listener, which onAttach checks. onCreate injects ctx before
 * onCreateView uses it to build the list and the balance. Row events arrive through
 * ElementListener: a pick saves the program in Session and tells the host. A buy opens a dialog
 * and sets dialogCreated, which blocks picks until the dialog reports a purchase or a refusal
 * through BoughtListener.
 */
package com.lorlenor.classic.lessons.learn.teacher.activities.piano.fragments.pickinstrument;

import android.content.Context;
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
import com.lorlenor.classic.lessons.learn.teacher.dagger.di.Others.FragmentsModule;
import com.lorlenor.classic.lessons.learn.teacher.dagger.di.fragments.DaggerPickInstrumentFragmentComponent;
import com.lorlenor.classic.lessons.learn.teacher.dagger.di.fragments.PickInstrumentFragmentComponent;
import com.lorlenor.classic.lessons.learn.teacher.dagger.di.fragments.PickInstrumentFragmentModule;
import com.lorlenor.classic.lessons.learn.teacher.globals.Global;
import com.lorlenor.classic.lessons.learn.teacher.instruments.Instrument;
import com.lorlenor.classic.lessons.learn.teacher.preferences.Cash;
import com.lorlenor.classic.lessons.learn.teacher.preferences.Session;

import javax.inject.Inject;

public class PickInstrumentFragment extends Fragment implements BuyInstrumentDialogFragment.BoughtListener,
        PickInstrumentsAdapter.ElementListener {

    @Bind(R.id.pick_instrument_fragment_cash_ballance_tv) TextView mCashBalanceTV;
    @Bind(R.id.pick_instrument_fragment_rv) RecyclerView mInstrumentsRV;
    @Bind(R.id.toolbar_pick_instrument_btn) ImageButton pickInstrumentButton;

    /**
     * True while the buy dialog is open, and it makes both pick handlers ignore input. Only
     * onInstrumentBought and onNoClicked set it back to false.
     */
    private boolean dialogCreated = false;

    public interface Listener {
        void onInstrumentPicked();
        void onInstrumentPickedAgain();
    }

    /**
     * Host activity, assigned in onAttach. It is used without a null check, so picks must arrive
     * after attachment.
     */
    Listener callback;

    PickInstrumentFragmentComponent component;

    /**
     * Set in onCreate through initializeInjections, so it is still null before onCreate.
     */
    @Inject Context ctx;


    @OnClick(R.id.toolbar_menu_btn)
    public void backToMenu(){
        getActivity().onBackPressed();
    }

    /**
     * The host is assumed to be a PianoActivity; any other activity causes a ClassCastException
     * here.
     */
    @OnClick(R.id.toolbar_pick_song_btn)
    public void openPickSongFragment(){
        ((PianoActivity)getActivity()).switchFragment(1003);
    }

    @OnClick(R.id.toolbar_playback_btn)
    public void openPlaybackFragment(){
        ((PianoActivity)getActivity()).switchFragment(1001);
    }

    @OnClick(R.id.toolbar_background_music_btn)
    public void onBackgroundMusicBtnClick(){
        ((PianoActivity)getActivity()).switchFragment(1004);
    }


    @Override
    public void onAttach(Context ctx) {
        super.onAttach(ctx);
        try{
            // Rethrowing with Global.NO_LISTENER appended to the context's text makes the crash
            // name the activity that failed to implement Listener.
            callback = (Listener) ctx;
        } catch (ClassCastException e){
            throw new ClassCastException(ctx.toString() + Global.NO_LISTENER);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must run before onCreateView, because the layout manager, the adapter and the cash
        // balance there all use the injected ctx.
        initializeInjections();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_pick_instrument, container, false);

        // Fills the @Bind fields. mInstrumentsRV and the other views are null until this line
        // runs.
        ButterKnife.bind(this, view);
        mInstrumentsRV.setLayoutManager(new LinearLayoutManager(ctx, LinearLayoutManager.VERTICAL, false));

        populateData();
        // Dims this screen's own toolbar button to 30% opacity.
        pickInstrumentButton.setAlpha(0.3F);
        ((PianoActivity)getActivity()).buttonClicked = false;


        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        PianoApplication.getInstance().trackScreenView("PickInstrument Fragment");

    }


    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound views, matching the bind in onCreateView, so they are not used after the
        // view is gone.
        ButterKnife.unbind(this);
    }

    private void initializeInjections() {
        // Both modules receive this fragment. inject then sets ctx through the members injector.
        component = DaggerPickInstrumentFragmentComponent.builder()
                .pickInstrumentFragmentModule(new PickInstrumentFragmentModule(this))
                .fragmentsModule(new FragmentsModule(this))
                .build();

        component.inject(this);
    }

    private void populateData(){
        PickCategoryAdapter adapter = new PickCategoryAdapter(ctx, this);
        mInstrumentsRV.setAdapter(adapter);
        // Cash.cashString receives the TextView itself, and its result becomes the balance text.
        mCashBalanceTV.setText(Cash.getInstance(ctx).cashString(mCashBalanceTV));
    }

    @Override
    public void onInstrumentPick(int tag) {
        // When the buy dialog is open, the tag is dropped and Session is left unchanged.
        if(!dialogCreated) {
            Session.getInstance(ctx).setInstrumentProgram(tag);
            callback.onInstrumentPicked();
        }
    }
    @Override
    public void onInstrumentBuy(Instrument inst) {
        // ctx is cast to PianoActivity to reach its fragment manager, so the injected Context must
        // be that activity. The dialog gets this fragment as its BoughtListener.
        BuyInstrumentDialogFragment.newInstance(ctx, inst, this).show(((PianoActivity) ctx).getSupportFragmentManager(),
                Global.BUY_TAG);
        dialogCreated = true;
    }

    @Override
    public void onInstrumentPickedAgain() {
        if(!dialogCreated) {
            callback.onInstrumentPickedAgain();
        }
    }

    @Override
    public void onInstrumentBought(int tag) {
        // The flag is reset first: if it were still true, the onInstrumentPick call below would
        // ignore the just-bought tag.
        dialogCreated = false;
        onInstrumentPick(tag);
    }

    @Override
    public void onNoClicked() {
        dialogCreated = false;
    }
}
