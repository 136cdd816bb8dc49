/*
 * Shows the group-title groups of an M3U list in the cell grid of CellAdapter: bind writes each
 * group's name into its cell, and a tap is passed with its position to the single listener.
 * setGroups swaps in a new list and redraws every cell, and the listener must be set before the
 * first tap, because onCellClick calls it with no null check.
 */
package com.pririnix.online.adapters;

import android.content.Context;
import android.view.View;

import com.pririnix.online.R;
import com.pririnix.online.modelodedatos.M3UGroup;

import java.util.ArrayList;

/**
 * Grid of the group-title groups of an M3U list; a cell shows the group's name.
 */
public class M3UGroupAdapter extends CellAdapter<M3UGroup> {

    private OnM3UGroupClickListener clickListener;

    public M3UGroupAdapter(ArrayList<M3UGroup> groups, Context context) {
        super(groups, context, R.layout.item_group);
    }

    @Override
    void bind(CellViewHolder holder, M3UGroup group) {
        holder.nameView.setText(group.getGroupName());
    }

    @Override
    void onCellClick(int position, View v) {
        clickListener.onItemClick(position, v);
    }

    public void setGroups(ArrayList<M3UGroup> groups) {
        // The adapter keeps this list itself, not a copy, so later changes to it show at the next
        // redraw.
        items = groups;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnM3UGroupClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface OnM3UGroupClickListener {
        void onItemClick(int position, View v);
    }
}
