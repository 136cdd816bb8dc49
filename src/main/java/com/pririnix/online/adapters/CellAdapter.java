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
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * A grid of cells, each with a name and, in item_channel, a logo. A tap is forwarded with the
 * cell's adapter position, as in MyListAdapter; the group and channel adapters say what a
 * cell shows and whom a tap reaches.
 */
abstract class CellAdapter<T> extends RecyclerView.Adapter<CellAdapter.CellViewHolder> {

    protected List<T> items;
    private final Context context;
    private final int layout;

    /**
     * The layout is inflated for every cell and must hold tvCellName. showLogo also needs
     * ivCellLogo; without it, logoView in the holder is null.
     */
    CellAdapter(List<T> items, Context context, int layout) {
        this.items = items;
        this.context = context;
        this.layout = layout;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public CellViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // This inflates with the stored context. attachToRoot is false because RecyclerView adds
        // the view to the parent itself.
        return new CellViewHolder(LayoutInflater.from(context).inflate(layout, parent, false), this);
    }

    @Override
    public void onBindViewHolder(CellViewHolder holder, int position) {
        bind(holder, items.get(position));
    }

    abstract void bind(CellViewHolder holder, T item);

    abstract void onCellClick(int position, View v);

    /**
     * Picasso refuses an empty address; the layout's placeholder stays then.
     */
    void showLogo(CellViewHolder holder, String logo) {
        if (!TextUtils.isEmpty(logo)) {
            Picasso.with(context).load(logo).into(holder.logoView);
        }
    }

    static class CellViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView nameView;
        ImageView logoView;
        private final CellAdapter<?> adapter;

        CellViewHolder(View itemView, CellAdapter<?> adapter) {
            super(itemView);
            this.adapter = adapter;
            itemView.setOnClickListener(this);
            nameView = itemView.findViewById(R.id.tvCellName);
            logoView = itemView.findViewById(R.id.ivCellLogo);
        }

        @Override
        public void onClick(View v) {
            // The position is read at tap time, so it follows moves. It is NO_POSITION (-1) while
            // a change is pending, and it is passed on unchecked.
            adapter.onCellClick(getAdapterPosition(), v);
        }
    }
}
