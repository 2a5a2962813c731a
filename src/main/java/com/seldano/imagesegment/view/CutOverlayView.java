/*
 * Subclasses uCrop's overlay view so that CutUCropView can return it under its own type.
 */
package com.seldano.imagesegment.view;

import android.content.Context;
import android.util.AttributeSet;

import com.yalantis.ucrop.view.OverlayView;

/**
 * uCrop's crop frame and grid of CutUCropView.
 */
public class CutOverlayView extends OverlayView {

    public CutOverlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
