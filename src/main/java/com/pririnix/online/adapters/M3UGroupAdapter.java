package com.pririnix.online.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pririnix.online.R;
import com.pririnix.online.modelodedatos.M3UGroup;

import java.util.ArrayList;

/**
 * Grid of the group-title groups of an M3U list; a cell shows the group's name.
 */
public class M3UGroupAdapter extends RecyclerView.Adapter<M3UGroupAdapter.GroupViewHolder> {

    private ArrayList<M3UGroup> groups;
    private Context context;
    private OnM3UGroupClickListener clickListener;

    public M3UGroupAdapter(ArrayList<M3UGroup> groups, Context context) {
        this.groups = groups;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return groups.size();
    }

    @Override
    public GroupViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GroupViewHolder(LayoutInflater.from(context).inflate(R.layout.item_group, parent, false));
    }

    @Override
    public void onBindViewHolder(GroupViewHolder holder, int position) {
        holder.nameView.setText(groups.get(position).getGroupName());
    }

    public void setGroups(ArrayList<M3UGroup> groups) {
        this.groups = groups;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnM3UGroupClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface OnM3UGroupClickListener {
        void onItemClick(int position, View v);
    }

    class GroupViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView nameView;

        GroupViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            nameView = (TextView) itemView.findViewById(R.id.tvGroupName);
        }

        @Override
        public void onClick(View v) {
            clickListener.onItemClick(getAdapterPosition(), v);
        }
    }
}
