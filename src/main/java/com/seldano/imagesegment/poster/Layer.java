/*
 * Describes one photo slot of a template. markPoint adds polygon vertices, and build closes the
 * outline and derives its bounds and hit region. draw paints the photo, or its filtered copy,
 * clipped to the outline, centered on the bounds plus a drag offset, rotated and zoomed. build
 * must run after the last markPoint and before draw or contains, since both rely on what it
 * computes.
 */
package com.seldano.imagesegment.poster;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;

/** A photo clipped to a closed shape; at scale 1 it just covers the shape's bounds. */
public class Layer {

    Bitmap bitmap;
    Bitmap filter;
    int degree;
    /**
     * Extra rotation in degrees, accumulated by setRotating and added to degree when drawing.
     */
    int rotating;
    /**
     * User zoom on top of the cover scale. At 1 the photo just covers the bounds.
     */
    float scale = 1;
    float offsetX, offsetY;

    private final Path path = new Path();
    private final RectF bounds = new RectF();
    private final Region region = new Region();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

    public Layer(Bitmap bitmap, int degree) {
        this.bitmap = bitmap;
        this.degree = degree;
    }

    public Layer markPoint(float x, float y) {
        // The first point starts the outline and each later one adds an edge. build adds the
        // closing edge.
        if (path.isEmpty()) {
            path.moveTo(x, y);
        } else {
            path.lineTo(x, y);
        }
        return this;
    }

    public Layer build() {
        path.close();
        path.computeBounds(bounds, true);
        Rect r = new Rect();
        bounds.roundOut(r);
        // Clipping to the rounded-out bounds makes the region hold exactly the pixels inside the
        // outline, for hit testing.
        region.setPath(path, new Region(r));
        return this;
    }

    /**
     * Replaces the zoom rather than multiplying it, while setRotating accumulates.
     */
    public void scaleLayer(float s) {
        scale = s;
    }

    public void setRotating(int d) {
        rotating += d;
    }

    /**
     * A new photo drops the filtered copy, which was made from the old photo.
     */
    public void setExchangeLayer(Bitmap b) {
        bitmap = b;
        filter = null;
    }

    public void setFilterLayer(Bitmap b) {
        filter = b;
    }

    public void clearFilter() {
        filter = null;
    }

    public Bitmap getLayer() {
        return bitmap;
    }

    void draw(Canvas canvas) {
        Bitmap b = filter != null ? filter : bitmap;
        // Cover scale: taking the larger ratio makes the photo fill the bounds in both directions.
        // Example: bounds 300x200 and a 600x600 photo give max(0.5, 0.333) = 0.5. The result is
        // 300x300, and the path clips the vertical overflow.
        float s = Math.max(bounds.width() / b.getWidth(), bounds.height() / b.getHeight()) * scale;
        // save and restore keep this layer's clip and transforms from leaking into whatever is
        // drawn next.
        canvas.save();
        canvas.clipPath(path);
        // The canvas transforms act on the bitmap in reverse order. It is scaled about its own
        // center, then rotated, then moved to the bounds center plus the drag offset.
        canvas.translate(bounds.centerX() + offsetX, bounds.centerY() + offsetY);
        canvas.rotate(degree + rotating);
        canvas.scale(s, s);
        canvas.drawBitmap(b, -b.getWidth() / 2f, -b.getHeight() / 2f, paint);
        canvas.restore();
    }

    boolean contains(float x, float y) {
        // Coordinates are truncated to whole pixels and tested in the outline's own space, so
        // offset, zoom and rotation do not affect hits.
        return region.contains((int) x, (int) y);
    }

    void move(float dx, float dy) {
        offsetX += dx;
        offsetY += dy;
    }

    Path getPath() {
        return path;
    }
}
