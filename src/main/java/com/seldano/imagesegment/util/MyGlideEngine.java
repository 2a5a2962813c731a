/*
 * Lets the Matisse picker load its thumbnails through Glide.
 */
package com.seldano.imagesegment.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.zhihu.matisse.engine.ImageEngine;

/**
 * The picker's image engine: loads its thumbnails with Glide.
 */
public class MyGlideEngine implements ImageEngine {

    @Override
    public void loadThumbnail(Context context, int resize, Drawable placeholder, ImageView imageView, Uri uri) {
        // The thumbnail is decoded at resize by resize and cropped to fill that square. The
        // placeholder shows until the image arrives.
        Glide.with(context).load(uri).override(resize, resize).centerCrop().placeholder(placeholder).into(imageView);
    }
}
