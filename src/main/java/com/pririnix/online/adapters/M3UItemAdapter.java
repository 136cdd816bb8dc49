package com.pririnix.online.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pririnix.online.R;
import com.pririnix.online.modelodedatos.M3UItem;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * Grid of the entries of an M3U group; a cell shows the entry's name and its tvg-logo.
 */
public class M3UItemAdapter extends RecyclerView.Adapter<M3UItemAdapter.ChannelViewHolder> {

    private ArrayList<M3UItem> items;
    private Context context;
    private OnM3UItemClickListener clickListener;

    public M3UItemAdapter(ArrayList<M3UItem> items, Context context) {
        this.items = items;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public ChannelViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ChannelViewHolder(LayoutInflater.from(context).inflate(R.layout.item_channel, parent, false));
    }

    @Override
    public void onBindViewHolder(ChannelViewHolder holder, int position) {
        M3UItem item = items.get(position);
        holder.nameView.setText(item.getItemName());
        // The parser leaves the icon empty for entries without a tvg-logo.
        if (!TextUtils.isEmpty(item.getItemIcon())) {
            Picasso.with(context).load(item.getItemIcon()).into(holder.logoView);
        }
    }

    public void setOnItemClickListener(OnM3UItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface OnM3UItemClickListener {
        void onItemClick(int position, View v);
    }

    class ChannelViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView nameView;
        ImageView logoView;

        ChannelViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            nameView = (TextView) itemView.findViewById(R.id.tvChannelName);
            logoView = (ImageView) itemView.findViewById(R.id.ivChannelLogo);
        }

        @Override
        public void onClick(View v) {
            clickListener.onItemClick(getAdapterPosition(), v);
        }
    }
}
