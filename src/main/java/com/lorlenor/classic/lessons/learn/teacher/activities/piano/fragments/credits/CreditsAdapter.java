/*
 * Feeds a RecyclerView with credit entries, each a pair of a title string and styled content text.
 * Every row inflates the entry_credits layout, and its holder gets its two TextViews from
 * ButterKnife. Binding puts the pair's first element in the title and its second in the content.
 */
package com.lorlenor.classic.lessons.learn.teacher.activities.piano.fragments.credits;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lorlenor.classic.lessons.learn.teacher.R;

import java.util.ArrayList;

public class CreditsAdapter extends RecyclerView.Adapter<CreditsAdapter.ViewHolder>{

    private Context ctx;
    /**
     * Stored as passed, with no copy made. A null list is allowed and shows zero rows.
     */
    private ArrayList<Pair<String, SpannableStringBuilder>> creditsList;

    public CreditsAdapter(Context ctx, ArrayList<Pair<String, SpannableStringBuilder>> list) {
        this.ctx = ctx;
        this.creditsList = list;
    }

    @Override
    public CreditsAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflated with the parent but not attached, since the RecyclerView attaches the row
        // itself.
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.entry_credits, viewGroup, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(final CreditsAdapter.ViewHolder holder, final int i) {
        holder.title.setText(creditsList.get(i).first);
        // LinkMovementMethod makes the URL spans in the content respond to taps. CreditsFragment
        // builds those spans by parsing lines that contain links as HTML.
        holder.content.setMovementMethod(LinkMovementMethod.getInstance());
        holder.content.setText(creditsList.get(i).second);
    }
    @Override
    public int getItemCount() {
        // Guards against a null list, which the constructor accepts without a check.
        return (creditsList != null ) ? creditsList.size() : 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.entry_credits_title_tv)
        TextView title;

        @Bind(R.id.entry_credits_content_tv)
        TextView content;

        /**
         * ButterKnife fills title and content at construction, so they are set before
         * onBindViewHolder uses them.
         */
        public ViewHolder(View rowView) {
            super(rowView);
            ButterKnife.bind(this, rowView);
        }
    }
}
