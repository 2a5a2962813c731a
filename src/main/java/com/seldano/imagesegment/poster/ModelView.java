/*
 * Renders a Model and turns touches into layer selection and dragging. A touch-down picks the
 * topmost layer under the finger, tells the listener and redraws. Later move events shift that
 * layer by how far the finger travelled since the previous event, which lastX and lastY hold.
 * select is also called from outside, as PosterView does to clear the mark, and it always requests
 * a redraw.
 */
package com.seldano.imagesegment.poster;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

/** Draws the layers, the cover over them and a mark around the selected layer. */
public class ModelView extends View {

    private final Model model;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Paint markPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnLayerSelectListener listener;
    private Layer selected;
    private float lastX, lastY;

    public ModelView(Context context, Model model) {
        super(context);
        this.model = model;
        markPaint.setStyle(Paint.Style.STROKE);
        // Two dp converted to pixels, so the mark looks equally thick at any screen density.
        markPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        markPaint.setColor(Color.WHITE);
    }

    public void setOnLayerSelectListener(OnLayerSelectListener l) {
        listener = l;
    }

    void select(Layer l) {
        selected = l;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (Layer layer : model.layers) {
            layer.draw(canvas);
        }
        // The cover is stretched over the whole view after the layers, so the layers show only
        // where the cover lets them through; the bitmap-filter flag keeps the scaling smooth.
        canvas.drawBitmap(model.cover, null, new Rect(0, 0, getWidth(), getHeight()), paint);
        if (selected != null) {
            canvas.drawPath(selected.getPath(), markPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX(), y = event.getY();
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            Layer hit = null;
            // Later layers are drawn on top, so the last match wins.
            for (Layer l : model.layers) {
                if (l.contains(x, y)) {
                    hit = l;
                }
            }
            // The listener gets dismiss with the old layer before select(null) clears it; tapping
            // empty space with nothing selected calls neither callback.
            if (hit == null && selected != null && listener != null) {
                listener.dismiss(selected);
            }
            select(hit);
            if (hit != null && listener != null) {
                listener.onSelected(hit);
            }
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && selected != null) {
            // The delta is measured from the previous event's point, so the layer follows the
            // finger without jumping.
            selected.move(x - lastX, y - lastY);
            invalidate();
        }
        lastX = x;
        lastY = y;
        // Returning false for a down that hit nothing tells Android to send the rest of that
        // gesture elsewhere.
        return selected != null;
    }
}
