package com.pririnix.online.adapters;

import android.content.Context;
import android.view.View;

import com.pririnix.online.R;
import com.pririnix.online.modelodedatos.JSONItem;

import java.util.ArrayList;

/**
 * Grid of the channels of a JSON group; a cell shows the channel's name and its logo.
 */
public class PlaylistAdapter extends CellAdapter<JSONItem> {

    /**
     * This must be set before the first tap. An empty cell from a null entry forwards its tap too.
     */
    private OnPlaylistClickListener clickListener;

    public PlaylistAdapter(ArrayList<JSONItem> stations, Context context) {
        super(stations, context, R.layout.item_channel);
    }

    @Override
    void bind(CellViewHolder holder, JSONItem station) {
        // A null entry in the JSON stays an empty cell; PlaylistActivity answers its tap with the
        // address error.
        if (station == null) {
            return;
        }
        holder.nameView.setText(station.getName());
        showLogo(holder, station.getImage());
    }

    @Override
    void onCellClick(int position, View v) {
        // The position goes on unchecked, including that of a null entry, which lets
        // PlaylistActivity answer it.
        clickListener.onItemClick(position, v);
    }

    public void setOnItemClickListener(OnPlaylistClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface OnPlaylistClickListener {
        void onItemClick(int position, View v);
    }
}
