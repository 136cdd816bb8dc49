/*
 * Shows the groups of a JSON playlist in the cell grid of CellAdapter: bind puts each group's name
 * in its cell, and a tap reaches the one registered listener with the cell's position. setGroups
 * points the adapter at a new list and redraws every cell, and a listener has to be set before the
 * first tap, since onCellClick calls it without a null check.
 */
package com.pririnix.online.adapters;

import android.content.Context;
import android.view.View;

import com.pririnix.online.R;
import com.pririnix.online.modelodedatos.JSONGroup;

import java.util.List;

/**
 * Grid of the groups of a JSON playlist; a cell shows the group's name.
 */
public class GroupAdapter extends CellAdapter<JSONGroup> {

    private OnGroupClickListener clickListener;

    public GroupAdapter(List<JSONGroup> groups, Context context) {
        super(groups, context, R.layout.item_group);
    }

    @Override
    void bind(CellViewHolder holder, JSONGroup group) {
        holder.nameView.setText(group.getName());
    }

    @Override
    void onCellClick(int position, View v) {
        clickListener.onGroupClick(position, v);
    }

    public void setGroups(List<JSONGroup> groups) {
        // Only the reference is kept, so the grid reads the caller's list from here on.
        items = groups;
        notifyDataSetChanged();
    }

    public void setOnGroupClickListener(OnGroupClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface OnGroupClickListener {
        void onGroupClick(int position, View v);
    }
}
