/*
 * Subclasses uCrop's gesture crop view so that CutUCropView can hand it out under its own type.
 */
package com.seldano.imagesegment.view;

import android.content.Context;
import android.util.AttributeSet;

import com.yalantis.ucrop.view.GestureCropImageView;

/**
 * uCrop's picture view of CutUCropView: move, zoom and crop.
 */
public class CutCropImageView extends GestureCropImageView {

    public CutCropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
