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
import com.pririnix.online.modelodedatos.JSONItem;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * Grid of the channels of a JSON group; a cell shows the channel's name and its logo.
 */
public class PlaylistAdapter extends RecyclerView.Adapter<PlaylistAdapter.ChannelViewHolder> {

    private ArrayList<JSONItem> stations;
    private Context context;
    private OnPlaylistClickListener clickListener;

    public PlaylistAdapter(ArrayList<JSONItem> stations, Context context) {
        this.stations = stations;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return stations.size();
    }

    @Override
    public ChannelViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ChannelViewHolder(LayoutInflater.from(context).inflate(R.layout.item_channel, parent, false));
    }

    @Override
    public void onBindViewHolder(ChannelViewHolder holder, int position) {
        JSONItem station = stations.get(position);
        // A null entry in the JSON stays an empty cell; PlaylistActivity answers its tap with the
        // address error.
        if (station == null) {
            return;
        }
        holder.nameView.setText(station.getName());
        // Picasso refuses an empty address; the layout's placeholder stays then.
        if (!TextUtils.isEmpty(station.getImage())) {
            Picasso.with(context).load(station.getImage()).into(holder.logoView);
        }
    }

    public void setOnItemClickListener(OnPlaylistClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface OnPlaylistClickListener {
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
