/*
 * Feeds a RecyclerView with playlist items, one row each with a title and a progress bar. It keeps
 * the full playlist and a separate list of shown items; setFilter rebuilds the shown list from the
 * full one. Progress is stored by full-playlist index, so it survives filtering. Row taps, long
 * presses and the ringtone and download buttons go to ItemListener with the full-playlist index
 * rather than the row position.
 */
package com.peltario.com;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class PlaylistAdapter extends RecyclerView.Adapter<PlaylistAdapter.SongViewHolder> {

    private final Context context;
    /**
     * Indices into this list are what ItemListener receives and what songProgress is keyed by;
     * songProgress is sized from it once, in the constructor.
     */
    private final List<f2.a_2> playlist;
    // The rows on screen: the whole playlist, or the songs that match the filter.
    private final List<f2.a_2> shownSongs;
    // Progress from 0 to 1 of each song, by its index in the whole playlist.
    private final float[] songProgress;
    private ItemListener itemListener;

    public PlaylistAdapter(Context context, List<f2.a_2> playlist, String ringtone) {
        this.context = context;
        this.playlist = playlist;
        // A separate copy, so clearing it in setFilter never empties playlist.
        this.shownSongs = new ArrayList<>(playlist);
        this.songProgress = new float[playlist.size()];
    }

    public void setItemListener(ItemListener itemListener) {
        this.itemListener = itemListener;
    }

    // Shows the songs whose title contains the query, ignoring case; an empty query shows all.
    public void setFilter(String query) {
        // Rebuilds from the full playlist each time, so a narrower query never filters an already
        // filtered list; query must not be null, or toLowerCase throws.
        shownSongs.clear();
        for (f2.a_2 song : playlist) {
            if (song.getTitle().toLowerCase().contains(query.toLowerCase())) {
                shownSongs.add(song);
            }
        }
    }

    public void setSongProgress(f2.a_2 song, float progress) {
        // The item must be in playlist: otherwise indexOf gives -1 and this write throws. With
        // duplicates that are equal by equals, the first one's slot is used.
        songProgress[playlist.indexOf(song)] = progress;
        int row = shownSongs.indexOf(song);
        // A filtered-out item has no row to redraw, but its progress is still stored and shows
        // once the filter lets it back.
        if (row >= 0) {
            notifyItemChanged(row);
        }
    }

    @NonNull
    @Override
    public SongViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SongViewHolder(LayoutInflater.from(context).inflate(R.layout.item_song, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull SongViewHolder holder, int position) {
        f2.a_2 song = shownSongs.get(position);
        holder.title.setText(song.getTitle());
        // Scales the 0..1 fraction to the bar's range: 0.25 with a max of 100 gives 25, and 0.004
        // rounds to 0.
        holder.progress.setProgress(Math.round(songProgress[playlist.indexOf(song)] * holder.progress.getMax()));
    }

    @Override
    public int getItemCount() {
        return shownSongs.size();
    }

    public interface ItemListener {
        void onItemClick(int index);

        void onItemLongClick(int index);

        void onTitleSelected(String title);

        void onSetRingtone(int index);

        void onDownload(int index);
    }

    class SongViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {

        final TextView title;
        final ProgressBar progress;

        SongViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.song_title);
            progress = itemView.findViewById(R.id.song_progress);
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
            itemView.findViewById(R.id.song_ringtone).setOnClickListener(this);
            itemView.findViewById(R.id.song_download).setOnClickListener(this);
        }

        // The listener gets the song's index in the whole playlist, also while a filter is on.
        private int songIndex() {
            // With a filter that shows only the playlist's item at index 7, row 0 gives 7.
            return playlist.indexOf(shownSongs.get(getAdapterPosition()));
        }

        @Override
        public void onClick(View v) {
            // Buttons are matched by id first, so any other view that reaches here is the row
            // itself; itemListener must be set by then, or the call throws.
            if (v.getId() == R.id.song_ringtone) {
                itemListener.onSetRingtone(songIndex());
            } else if (v.getId() == R.id.song_download) {
                itemListener.onDownload(songIndex());
            } else {
                itemListener.onItemClick(songIndex());
                // A row tap sends the index first, then the title as it appears in the row.
                itemListener.onTitleSelected(title.getText().toString());
            }
        }

        @Override
        public boolean onLongClick(View v) {
            itemListener.onItemLongClick(songIndex());
            // Returning true consumes the long press, so no ordinary click follows it.
            return true;
        }
    }
}
