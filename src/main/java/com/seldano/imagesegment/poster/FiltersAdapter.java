/*
 * Feeds a RecyclerView with one extra item ahead of the given matrices. Every item shows the same
 * sample drawable loaded through Glide, tinted by its matrix through an ImageView color filter and
 * labelled from filter_names. A tap passes the item's matrix to the listener, or null for the
 * first item. List and name positions are offset by one, so filter_names needs filters.size() + 1
 * entries in the same order.
 */
package com.seldano.imagesegment.poster;

import android.graphics.ColorMatrixColorFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.RequestManager;
import com.seldano.imagesegment.R;

import java.util.List;

/** The filter strip: item 0 is the original, item i is filters.get(i - 1). */
public class FiltersAdapter extends RecyclerView.Adapter<FiltersAdapter.Holder> {

    public interface OnItemSelectListener {
        void selected(float[] colors);
    }

    private final RequestManager requestManager;
    private final LayoutInflater inflater;
    private final List<float[]> filters;
    private final String[] names;
    /**
     * Set after construction and called on each tap without a null check, so it must be set before
     * the strip can be tapped.
     */
    private OnItemSelectListener listener;

    public FiltersAdapter(RequestManager requestManager, LayoutInflater inflater, List<float[]> filters) {
        this.requestManager = requestManager;
        this.inflater = inflater;
        this.filters = filters;
        names = inflater.getContext().getResources().getStringArray(R.array.filter_names);
    }

    public void setOnItemSelectListener(OnItemSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(inflater.inflate(R.layout.item_filter, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // Position 0 maps to null, and position 3 maps to filters.get(2). Null both clears the
        // tint below and is what the listener receives for the original.
        final float[] matrix = position == 0 ? null : filters.get(position - 1);
        holder.name.setText(names[position]);
        // Every item loads the same sample, so only the tint tells them apart. The tint is applied
        // by the ImageView, not baked into the loaded pixels.
        requestManager.load(R.drawable.filter_sample).into(holder.image);
        if (matrix == null) {
            // A recycled holder may still carry the previous item's tint, so position 0 clears it
            // explicitly.
            holder.image.clearColorFilter();
        } else {
            holder.image.setColorFilter(new ColorMatrixColorFilter(matrix));
        }
        // A new listener is made on each bind, capturing this position's matrix and replacing the
        // one from the holder's previous use.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.selected(matrix);
            }
        });
    }

    @Override
    public int getItemCount() {
        return filters.size() + 1;
    }

    static class Holder extends RecyclerView.ViewHolder {

        final ImageView image;
        final TextView name;

        Holder(View view) {
            super(view);
            image = view.findViewById(R.id.filter_image);
            name = view.findViewById(R.id.filter_name);
        }
    }
}
