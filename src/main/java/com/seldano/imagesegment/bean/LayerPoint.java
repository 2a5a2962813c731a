/*
 * Holds one x, y pair that can be written to a Parcel and rebuilt from one. Instances come only
 * through CREATOR, since the only constructor reads a Parcel and there are no setters.
 */
package com.seldano.imagesegment.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One vertex of a template layer, in cover pixels. It travels inside LayerInfo's parcel.
 */
public class LayerPoint implements Parcelable {

    private float x;

    private float y;

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeToParcel and the Parcel constructor must use the same order, x then y. If one side
        // changed, the coordinates would be swapped without any error.
        dest.writeFloat(this.x);
        dest.writeFloat(this.y);
    }

    protected LayerPoint(Parcel in) {
        this.x = in.readFloat();
        this.y = in.readFloat();
    }

    /**
     * The lookup object Parcelable requires. It rebuilds each point from the next two floats in
     * the parcel.
     */
    public static final Creator<LayerPoint> CREATOR = new Creator<LayerPoint>() {
        @Override
        public LayerPoint createFromParcel(Parcel source) {
            return new LayerPoint(source);
        }

        @Override
        public LayerPoint[] newArray(int size) {
            return new LayerPoint[size];
        }
    };
}
