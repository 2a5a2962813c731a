/*
 * Pairs a cover bitmap with an ordered layer list, which ModelView paints first to last and
 * hit-tests last to first.
 */
package com.seldano.imagesegment.poster;

import android.graphics.Bitmap;

import java.util.List;

/**
 * A template: the cover drawn on top and the photo layers shown through it.
 */
public class Model {

    final Bitmap cover;
    final List<Layer> layers;

    public Model(Bitmap cover, List<Layer> layers) {
        this.cover = cover;
        this.layers = layers;
    }
}
