/*
 * Holds a rotation angle and a list of LayerPoint vertices and carries them between Android
 * components in a Parcel. The write method and the Parcel constructor must stay in step: degree as
 * an int first, then the point list.
 */
package com.seldano.imagesegment.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class LayerInfo implements Parcelable {

    private int degree;     //角度

    private ArrayList<LayerPoint> points;      //每个顶点所在坐标系



    public int getDegree() {
        return degree;
    }

    public void setDegree(int degree) {
        this.degree = degree;
    }

    public ArrayList<LayerPoint> getPoints() {
        return points;
    }

    public void setPoints(ArrayList<LayerPoint> points) {
        this.points = points;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.degree);
        dest.writeList(this.points);
    }

    public LayerInfo() {
    }

    /**
     * Reads in the order writeToParcel wrote. points is always replaced by a new ArrayList, which
     * readList fills using LayerPoint's class loader to rebuild the elements.
     */
    protected LayerInfo(Parcel in) {
        this.degree = in.readInt();
        this.points = new ArrayList<>();
        in.readList(this.points, LayerPoint.class.getClassLoader());
    }

    public static final Creator<LayerInfo> CREATOR = new Creator<LayerInfo>() {
        @Override
        public LayerInfo createFromParcel(Parcel source) {
            return new LayerInfo(source);
        }

        @Override
        public LayerInfo[] newArray(int size) {
            return new LayerInfo[size];
        }
    };
}
