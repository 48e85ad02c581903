/*
 * Feeds a RecyclerView with one row per song file path and passes row button taps back to an
 * ElementListener. onBindViewHolder derives a display name from the path and chooses which buttons
 * show from the path's folder and the list type. It then attaches click handlers that hand the
 * full path or parsed pieces of it to the listener. Favourites are stored as a set of full paths
 * in the "favourites" SharedPreferences file; isFavourite reads that set, and setFavourite toggles
 * a path in it before every row is redrawn. Ownership of songs under the modes root is checked
 * through SongsOwned to show or hide the buy button.
 */
package com.lorlenor.classic.lessons.learn.teacher.activities.piano.fragments.picksong.adapters;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lorlenor.classic.lessons.learn.teacher.R;
import com.lorlenor.classic.lessons.learn.teacher.activities.piano.fragments.picksong.ListType;
import com.lorlenor.classic.lessons.learn.teacher.globals.Global;
import com.lorlenor.classic.lessons.learn.teacher.preferences.SongsOwned;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class PickSongListAdapter extends RecyclerView.Adapter<PickSongListAdapter.ViewHolder> {

    private Context ctx;
    /**
     * Held as passed in, not copied; every position used below indexes straight into this list.
     */
    private ArrayList<String> songsList;
    private ListType type;
    private ElementListener callback;
    private SongsOwned songChecker;
    private SharedPreferences sharedPreferences;

    public PickSongListAdapter(Context ctx, ElementListener listener, ArrayList<String> songsList, ListType type) {
        this.ctx = ctx;
        this.callback = listener;
        this.songChecker = new SongsOwned(ctx);
        // This preferences file keeps the favourite path set under key "favourites" and its count
        // under key "size".
        this.sharedPreferences = ctx.getSharedPreferences("favourites", Context.MODE_PRIVATE);
        this.songsList = songsList;
        this.type = type;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.entry_pick_song, viewGroup, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {

        final String fullSongPath = songsList.get(position);
        // The name runs from after the last separator up to the last dot. For example,
        // "/songs/12_50-Fur Elise.mid" gives "12_50-Fur Elise". The path must contain a dot, or
        // substring throws.
        String songName = fullSongPath.substring(fullSongPath.lastIndexOf(File.separator) + 1, fullSongPath.lastIndexOf("."));

        if (isFavourite(songsList.get(position))) {
            Picasso.with(ctx).load(R.drawable.star_active).placeholder(R.drawable.star_active).into(viewHolder.favouritesButton);
        } else {
            Picasso.with(ctx).load(R.drawable.star_not_active).placeholder(R.drawable.star_not_active).into(viewHolder.favouritesButton);
        }

        // Delete shows only for paths outside the modes root, so bundled mode songs cannot be
        // deleted.
        if (!fullSongPath.contains(Global.MODES_SONGS_ROOT)) {
            viewHolder.deleteButton.setVisibility(View.VISIBLE);
        } else {
            viewHolder.deleteButton.setVisibility(View.GONE);
        }

        // Example lists show delete regardless of the check above, so this must stay after it.
        if (type == ListType.EXAMPLE) {
            viewHolder.deleteButton.setVisibility(View.VISIBLE);
        }

        // The error button is shown for downloaded files and for every example-list entry.
        if (fullSongPath.contains(Global.DOWNLOAD_MIDI_DIRECTORY) || type == ListType.EXAMPLE) {
            viewHolder.errorButton.setVisibility(View.VISIBLE);
        } else {
            viewHolder.errorButton.setVisibility(View.GONE);
        }

        if (fullSongPath.contains(Global.MODES_SONGS_ROOT)) {
            // Mode song names have the form "<id>_<price>-<title>". For "12_50-Fur Elise", song is
            // ["12_50", "Fur Elise"] and songData[0] is "12". A title containing another dash
            // keeps only the text before that dash.
            final String[] song = songName.split("-");
            String[] songData = song[0].split("_");

            // Ownership is keyed by the id part alone, which matches the id BuySongDialogFragment
            // records after a purchase.
            if (songChecker.isSongAvailable(songData[0])) {
                viewHolder.buyButton.setVisibility(View.GONE);
            } else {
                viewHolder.buyButton.setVisibility(View.VISIBLE);
                viewHolder.buyButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Passes the title, then the "id_price" part, which the buy dialog splits
                        // again to get the id and the price.
                        callback.onSongBuy(song[1], song[0]);
                    }
                });
            }
            viewHolder.name.setText(song[1]);
            // From here on the title, not the file name, is what the delete callback receives.
            songName = song[1];
        } else {
            if (type == ListType.DOWNLOAD) {
                // Downloaded names are cut at the last occurrence of PAGEID_EXTENSION, so they
                // must contain it.
                songName = songName.substring(0, songName.lastIndexOf(Global.PAGEID_EXTENSION));
            }
            viewHolder.name.setText(songName);
            viewHolder.buyButton.setVisibility(View.GONE);
        }

        // The anonymous listeners below can only capture final locals, hence this copy.
        final String name = songName;

        viewHolder.learnButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onLearnSongPick(fullSongPath, type);
            }
        });

        viewHolder.playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onPlaySongPick(fullSongPath, type);
            }
        });

        viewHolder.listenButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onListenSongPick(fullSongPath, type);
            }
        });

        viewHolder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onSongDelete(name, fullSongPath, type);
            }
        });

        viewHolder.errorButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String pid = "";
                // The page id is read at click time from the text starting one character after the
                // marker's index and ending at the last dot. It is then parsed as an int, so the
                // path must contain the marker and a dot, with digits between them.
                int markerIndex = songsList.get(position).lastIndexOf(Global.PAGEID_EXTENSION);

                if (markerIndex > 0) {
                    pid = songsList
                            .get(position)
                            .substring(markerIndex + 1);
                }

                pid = pid.substring(0, pid.lastIndexOf('.'));

                callback.onErrorClicked(Integer.parseInt(pid));
            }
        });

        viewHolder.favouritesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the stored favourite first, so the check below sees the new state. The
                // star is updated at once, and notifyDataSetChanged then rebinds every row.
                setFavourite(songsList.get(position));

                if (isFavourite(songsList.get(position))) {
                    Picasso.with(ctx)
                            .load(R.drawable.star_active)
                            .placeholder(R.drawable.star_active)
                            .into(viewHolder.favouritesButton);
                } else {
                    Picasso.with(ctx)
                            .load(R.drawable.star_not_active)
                            .placeholder(R.drawable.star_not_active)
                            .into(viewHolder.favouritesButton);
                }

                notifyDataSetChanged();
            }
        });
    }


    /**
     * The fields are filled by ButterKnife.bind in the constructor through the generated
     * ViewBinder and are package-visible so that binder can assign them.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.entry_pick_song_song_name_tv)
        TextView name;

        @Bind(R.id.entry_pick_song_buy_ib)
        ImageButton buyButton;

        @Bind(R.id.entry_pick_song_learn_mode_ib)
        ImageButton learnButton;

        @Bind(R.id.entry_pick_song_play_mode_ib)
        ImageButton playButton;

        @Bind(R.id.entry_pick_song_listen_mode_ib)
        ImageButton listenButton;

        @Bind(R.id.entry_pick_song_favourites_iv)
        ImageButton favouritesButton;

        @Bind(R.id.entry_pick_song_delete_ib)
        ImageButton deleteButton;

        @Bind(R.id.entry_pick_song_error_btn)
        ImageButton errorButton;

        public ViewHolder(View rowView) {
            super(rowView);
            ButterKnife.bind(this, rowView);
        }
    }


    /**
     * A missing set means nothing has been favourited yet, so every path counts as not favourite.
     */
    private boolean isFavourite(String name) {
        Set<String> favouritesPathList = sharedPreferences.getStringSet("favourites", null);
        if (favouritesPathList != null) {
            return favouritesPathList.contains(name);
        } else {
            return false;
        }
    }

    /**
     * Toggles the path in a copy of the stored set, creating the set on first use. "size" is saved
     * alongside as the set's count.
     */
    public void setFavourite(String name) {
        Set<String> favouritesPathList = sharedPreferences.getStringSet("favourites", null);
        if (favouritesPathList != null) {
            // A copy is edited because the set returned by getStringSet must not be modified in
            // place; writing back the same instance may not be persisted.
            favouritesPathList = new HashSet<String>(favouritesPathList);
            if (favouritesPathList.contains(name)) {
                favouritesPathList.remove(name);
            } else {
                favouritesPathList.add(name);
            }
        } else {
            favouritesPathList = new HashSet<String>();
            favouritesPathList.add(name);
        }

        // The set and its size are written in one asynchronous apply, so they are updated
        // together.
        sharedPreferences.edit().putStringSet("favourites", favouritesPathList).putInt("size", favouritesPathList.size()).apply();
    }


    @Override
    public int getItemCount() {
        // A null list simply shows no rows.
        return songsList != null ? songsList.size() : 0;
    }


    /**
     * The host implements these. Song paths arrive exactly as stored in the list, and onSongBuy
     * receives the title and the "id_price" part.
     */
    public interface ElementListener {
        void onLearnSongPick(String songPath, ListType type);

        void onPlaySongPick(String songPath, ListType type);

        void onListenSongPick(String songPath, ListType type);

        void onSongBuy(String songName, String songData);

        void onErrorClicked(int pageId);

        void onSongDelete(String name, String fullSongPath, ListType type);
    }
}
