/*
 * Matisse's ImageEngine also loads full images and GIFs; this stub declares only loadThumbnail.
 */
package com.zhihu.matisse.engine;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

/**
 * Stand-in for Matisse's image engine (Matisse is not served here): how the picker loads a
 * thumbnail.
 */
public interface ImageEngine {
    void loadThumbnail(Context context, int resize, Drawable placeholder, ImageView imageView, Uri uri);
}
