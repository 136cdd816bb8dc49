/*
 * Shows the loaded playlists as rows of item_list, each with a title and a second line of text. A
 * JSON playlist shows its own name and author; an M3U list shows the name stored on the item and
 * the default author text. Taps and long presses go from each row's view holder to one static
 * listener, set through setOnItemClickListener, which must be set before the first tap.
 */
package com.pririnix.online.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pririnix.online.R;
import com.pririnix.online.modelodedatos.MyListItem;

import java.util.List;

public class MyListAdapter extends RecyclerView.Adapter {

    private List<MyListItem> items;
    private Context context;
    /**
     * Static because the static nested ItemViewHolder cannot reach an adapter instance; the last
     * listener set serves every MyListAdapter.
     */
    private static ItemClickListener clickListener;

    public MyListAdapter(List<MyListItem> items, Context context) {
        // The list is kept by reference, so the owner can append items and then call
        // notifyDataSetChanged.
        this.items = items;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createItemViewHolder(viewGroup, i);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        bindViewHolder((ItemViewHolder) viewHolder, i);
    }

    public ItemViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; passing the parent
        // still applies its layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list, parent, false);
        return new ItemViewHolder(view);
    }

    public void bindViewHolder(ItemViewHolder holder, int position) {
        // When an item has both models, the JSON model takes precedence.
        if (items.get(position).getJsonPlayList() != null) {
            holder.nameView.setText(items.get(position).getJsonPlayList().getName());
            holder.infoView.setText(items.get(position).getJsonPlayList().getAuthor());
        } else if (items.get(position).getListGroups() != null) {
            holder.nameView.setText(items.get(position).getListName());
            holder.infoView.setText(context.getResources().getString(R.string.default_author));
        }
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder implements
            View.OnClickListener, View.OnLongClickListener {

        TextView nameView;
        TextView infoView;

        ItemViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
            nameView = itemView.findViewById(R.id.tvListName);
            infoView = itemView.findViewById(R.id.tvListInfo);
        }

        @Override
        public void onClick(View v) {
            clickListener.onItemClick(getAdapterPosition(), v);
        }

        @Override
        public boolean onLongClick(View v) {
            // Returning false leaves the long press unconsumed, so Android may still deliver a
            // click when the finger lifts.
            clickListener.onItemLongClick(getAdapterPosition(), v);
            return false;
        }
    }

    public void setOnItemClickListener(ItemClickListener clickListener) {
        MyListAdapter.clickListener = clickListener;
    }

    public interface ItemClickListener {
        void onItemClick(int position, View v);

        void onItemLongClick(int pos, View v);
    }

}
