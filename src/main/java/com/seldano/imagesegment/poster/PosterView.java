/*
 * Hosts a single ModelView that fills the frame. setModel replaces any earlier one, and
 * getModelView returns null until setModel is called.
 */
package com.seldano.imagesegment.poster;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class PosterView extends FrameLayout {

    private ModelView modelView;

    public PosterView(Context context) {
        super(context);
    }

    public PosterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setModel(Model model) {
        removeAllViews();
        modelView = new ModelView(getContext(), model);
        addView(modelView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public ModelView getModelView() {
        return modelView;
    }

    public void releaseFocus() {
        if (modelView != null) {
            // Clears the mark and redraws without calling the listener's dismiss.
            modelView.select(null);
        }
    }

    public void dissMenu() {
        releaseFocus();
    }
}
