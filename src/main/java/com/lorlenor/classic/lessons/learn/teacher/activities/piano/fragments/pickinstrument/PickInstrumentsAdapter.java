/*
 * Lists instruments in a RecyclerView. Each row shows the instrument's name and the shared
 * buttonIcon. A blockade overlay appears when the instrument's key is not in InstrumentsOwned, and
 * a check appears when the key equals Session's current instrument program. Taps go to
 * ElementListener: the button sends a pick with the key, the overlay sends a buy with the
 * Instrument, and the check sends a picked-again event.
 */
package com.lorlenor.classic.lessons.learn.teacher.activities.piano.fragments.pickinstrument;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lorlenor.classic.lessons.learn.teacher.R;
import com.lorlenor.classic.lessons.learn.teacher.instruments.Instrument;
import com.lorlenor.classic.lessons.learn.teacher.preferences.InstrumentsOwned;
import com.lorlenor.classic.lessons.learn.teacher.preferences.Session;

import java.util.ArrayList;

public class PickInstrumentsAdapter extends RecyclerView.Adapter<PickInstrumentsAdapter.ViewHolder>{

    public interface ElementListener {
        void  onInstrumentPick(int tag);
        void onInstrumentBuy(Instrument inst);
        void onInstrumentPickedAgain();
    }

    Context ctx;
    ElementListener callback;
    ArrayList<Instrument> instruments;
    /**
     * Drawable resource id applied to every row's button.
     */
    int buttonIcon;

    public PickInstrumentsAdapter(Context ctx, ElementListener listener, ArrayList<Instrument> instruments, int buttonIcon){
        this.ctx = ctx;
        callback = listener;
        this.instruments = instruments;
        this.buttonIcon = buttonIcon;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view
                = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.entry_pick_instrument, parent, false);

        ViewHolder viewHolder = new ViewHolder(view);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {

        // Ownership is read from InstrumentsOwned on each bind, so a purchase appears only once
        // the row is bound again.
        if(InstrumentsOwned.getInstance(ctx).getInstruments().contains(instruments.get(position).key)){
            viewHolder.mSqrBlockade.setVisibility(View.GONE);
        }
        else {
            viewHolder.mSqrBlockade.setVisibility(View.VISIBLE);
        }

        // Keys are compared with ==, so a row gets the check only when its key matches the stored
        // program exactly.
        if(Session.getInstance(ctx).getInstrumentProgram() == instruments.get(position).key){
            viewHolder.mCheck.setVisibility(View.VISIBLE);
        }
        else {
            viewHolder.mCheck.setVisibility(View.GONE);
        }

        // All rows show the same icon, and only the name text tells the instruments apart.
        viewHolder.mSqrBtn.setImageResource(buttonIcon);

        viewHolder.mInstrumentName.setText(instruments.get(position).name);

        // The listener uses the position from this bind, so after the list changes the rows must
        // be rebound to report the right instrument.
        viewHolder.mSqrBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onInstrumentPick(instruments.get(position).key);
            }
        });

        viewHolder.mSqrBlockade.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The whole Instrument is passed rather than just its key, because the buy flow
                // needs more than the key.
                callback.onInstrumentBuy(instruments.get(position));
            }
        });

        viewHolder.mCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onInstrumentPickedAgain();
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of a NullPointerException.
        return instruments != null ? instruments.size() : 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {


        @Bind(R.id.entry_pick_instrument_btn) ImageButton mSqrBtn;
        @Bind(R.id.entry_pick_instrument_blockade_rl) RelativeLayout mSqrBlockade;
        @Bind(R.id.entry_pick_instrument_name_tv) TextView mInstrumentName;
        @Bind(R.id.entry_pick_instrument_check_rl) RelativeLayout mCheck;

        public ViewHolder(View rowView) {

            super(rowView);

            // Fills the four @Bind fields from the row view, so onBindViewHolder can use them
            // right after construction.
            ButterKnife.bind(this, rowView);
        }

    }

}
