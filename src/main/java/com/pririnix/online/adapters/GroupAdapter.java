package com.pririnix.online.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pririnix.online.R;
import com.pririnix.online.modelodedatos.JSONGroup;

import java.util.List;

/**
 * Grid of the groups of a JSON playlist; a cell shows the group's name.
 */
public class GroupAdapter extends RecyclerView.Adapter<GroupAdapter.GroupViewHolder> {

    private List<JSONGroup> groups;
    private Context context;
    private OnGroupClickListener clickListener;

    public GroupAdapter(List<JSONGroup> groups, Context context) {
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
        holder.nameView.setText(groups.get(position).getName());
    }

    public void setGroups(List<JSONGroup> groups) {
        this.groups = groups;
        notifyDataSetChanged();
    }

    public void setOnGroupClickListener(OnGroupClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface OnGroupClickListener {
        void onGroupClick(int position, View v);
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
            clickListener.onGroupClick(getAdapterPosition(), v);
        }
    }
}
