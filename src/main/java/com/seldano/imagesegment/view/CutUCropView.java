/*
 * Narrows uCrop's two view getters to the Cut subclasses, so callers need no casts.
 */
package com.seldano.imagesegment.view;

import android.content.Context;
import android.util.AttributeSet;

import com.yalantis.ucrop.view.UCropView;

/**
 * uCrop's crop view. The app's res/layout/ucrop_view.xml puts the two Cut views in it.
 */
public class CutUCropView extends UCropView {

    public CutUCropView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public CutCropImageView getCropImageView() {
        // Throws ClassCastException if the layout holds uCrop's plain view instead of
        // CutCropImageView.
        return (CutCropImageView) super.getCropImageView();
    }

    @Override
    public CutOverlayView getOverlayView() {
        return (CutOverlayView) super.getOverlayView();
    }
}
