/*
 * Holds one layout entry as a record of the Bmob backend. It pairs display flags, counts and a
 * category with two stored images and the LayerInfo layers that describe the layout. It has no
 * logic beyond plain accessors, so each value is only as valid as whatever code sets it.
 */
package com.seldano.imagesegment.bean;

import cn.bmob.v3.BmobObject;
import cn.bmob.v3.datatype.BmobFile;

import java.util.ArrayList;

public class PipInfo extends BmobObject {

    private boolean visible;    //是否显示
    private boolean isVip;      //是否为VIP专享界面
    private String pointsString;
    private String category;
    private int number;     //几宫格
    private int blurNumber;
    private BmobFile thumbUrl;  //缩略图
    private BmobFile detailUrl; //详细图片url
    private ArrayList<LayerInfo> layerInfos;

    public int getBlurNumber() {
        return blurNumber;
    }

    public void setBlurNumber(int blurNumber) {
        this.blurNumber = blurNumber;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public BmobFile getThumbUrl() {
        return thumbUrl;
    }

    public void setThumbUrl(BmobFile thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    public BmobFile getDetailUrl() {
        return detailUrl;
    }

    public void setDetailUrl(BmobFile detailUrl) {
        this.detailUrl = detailUrl;
    }

    /**
     * The field is named isVip, but the accessors are isVip()/setVip(), which bean conventions
     * read as a property named vip.
     */
    public boolean isVip() {
        return isVip;
    }

    public void setVip(boolean vip) {
        isVip = vip;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public String getPointsString() {
        return pointsString;
    }

    public void setPointsString(String pointsString) {
        this.pointsString = pointsString;
    }

    /**
     * Returns the stored list itself rather than a copy, so changes made through it alter this
     * object.
     */
    public ArrayList<LayerInfo> getLayerInfos() {
        return layerInfos;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    /**
     * Keeps the caller's list as given, so the caller and this object share it.
     */
    public void setLayerInfos(ArrayList<LayerInfo> layerInfos) {
        this.layerInfos = layerInfos;
    }
}
