/*
 * Callbacks from ModelView when a tap selects a layer or clears it.
 */
package com.seldano.imagesegment.poster;

public interface OnLayerSelectListener {

    void onSelected(Layer layer);

    void dismiss(Layer layer);
}
