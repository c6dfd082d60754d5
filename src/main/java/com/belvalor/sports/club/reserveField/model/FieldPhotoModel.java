/*
 * Holds one field photo as the URL of its picture, filled through the no-argument constructor and
 * the setter.
 */
package com.belvalor.sports.club.reserveField.model;

import java.io.Serializable;

/**
 * 球场图片
 */
public class FieldPhotoModel implements Serializable {

    private String picUrl;

    public FieldPhotoModel() {
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }
}
