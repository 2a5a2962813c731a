/*
 * Backs a grid with ImageViews. It reuses recycled cells and lets Glide load each cell's item.
 */
package com.seldano.imagesegment.util;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * Shows each picture of a list of paths or addresses, loaded with Glide, in a grid cell.
 */
public class ImageListAdapter extends ArrayAdapter<String> {

    public ImageListAdapter(Context context, List<String> images) {
        // The layout resource is 0 because getView builds its views in code and never inflates
        // one.
        super(context, 0, images);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled views come from this adapter's own getView, which is why the cast holds.
        ImageView imageView = (ImageView) convertView;
        if (imageView == null) {
            imageView = new ImageView(getContext());
            imageView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            imageView.setAdjustViewBounds(true);
        }
        // On a reused view, Glide's into replaces any load still pending, so a recycled cell does
        // not end up showing an earlier item's picture.
        Glide.with(getContext()).load(getItem(position)).into(imageView);
        return imageView;
    }
}
