package com.pririnix.online.adapters;

import android.content.Context;
import android.view.View;

import com.pririnix.online.R;
import com.pririnix.online.modelodedatos.M3UItem;

import java.util.ArrayList;

/**
 * Grid of the entries of an M3U group; a cell shows the entry's name and its tvg-logo, which the
 * parser leaves empty when there is none.
 */
public class M3UItemAdapter extends CellAdapter<M3UItem> {

    /**
     * This is set per instance; a tap before setOnItemClickListener throws a NullPointerException.
     */
    private OnM3UItemClickListener clickListener;

    /**
     * This adapter has no setter for its list, unlike the two group adapters.
     */
    public M3UItemAdapter(ArrayList<M3UItem> items, Context context) {
        super(items, context, R.layout.item_channel);
    }

    @Override
    void bind(CellViewHolder holder, M3UItem item) {
        holder.nameView.setText(item.getItemName());
        showLogo(holder, item.getItemIcon());
    }

    @Override
    void onCellClick(int position, View v) {
        clickListener.onItemClick(position, v);
    }

    public void setOnItemClickListener(OnM3UItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface OnM3UItemClickListener {
        void onItemClick(int position, View v);
    }
}
