/*
 * Lists instrument categories from the shared Global.INSTRUMENTS list. Each row shows the category
 * name above a horizontal nested list of that category's instruments. Every row gets its own
 * PickInstrumentsAdapter, built with the same context and listener, so a pick in any category
 * reaches the one ElementListener passed in here.
 */
package com.lorlenor.classic.lessons.learn.teacher.activities.piano.fragments.pickinstrument;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lorlenor.classic.lessons.learn.teacher.R;
import com.lorlenor.classic.lessons.learn.teacher.globals.Global;
import com.lorlenor.classic.lessons.learn.teacher.instruments.Instrument;

import java.util.ArrayList;

public class PickCategoryAdapter extends RecyclerView.Adapter<PickCategoryAdapter.ViewHolder> {

    /**
     * Context.
     */
    Context ctx;

    /**
     * Listener for chosen element.
     */
    PickInstrumentsAdapter.ElementListener callback;

    /**
     * Adapter to show instrument categories.
     * @param listener listener for instruments picked in the categories
     */
    public PickCategoryAdapter(Context context, PickInstrumentsAdapter.ElementListener listener) {
        // Kept so that each bind can pass the context and listener to the nested adapter it
        // creates.
        ctx = context;
        callback = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.entry_pick_category, viewGroup, false);
        // The holder receives the context and listener together with the row view.
        ViewHolder viewHolder = new ViewHolder(view, ctx, callback);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        // The position indexes Global.INSTRUMENTS directly, the same list whose size getItemCount
        // reports.
        ArrayList<Instrument> category = Global.INSTRUMENTS.get(position).getInstruments();
        final PickInstrumentsAdapter pickInstrumentsAdapter = new PickInstrumentsAdapter(ctx, callback, category, Global.INSTRUMENTS.get(position).getIcon());
        // A new layout manager and adapter are set on every bind, replacing whatever a recycled
        // row showed before.
        viewHolder.categoryRv.setLayoutManager(new LinearLayoutManager(ctx, LinearLayoutManager.HORIZONTAL, false));
        viewHolder.categoryRv.setAdapter(pickInstrumentsAdapter);
        viewHolder.categoryNameTv.setText(Global.INSTRUMENTS.get(position).getName());
    }

    @Override
    public int getItemCount() {
        // A null category list shows no rows.
        return Global.INSTRUMENTS != null ? Global.INSTRUMENTS.size() : 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.entry_pick_category_name_tv)
        TextView categoryNameTv;
        @Bind(R.id.entry_pick_category_instruments_rv)
        RecyclerView categoryRv;

        public ViewHolder(View rowView, Context ctx, PickInstrumentsAdapter.ElementListener callback) {
            super(rowView);
            // Fills categoryNameTv and categoryRv from the row view.
            ButterKnife.bind(this, rowView);
        }
    }
}
