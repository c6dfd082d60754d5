/*
 * Pairs the label of one field service with an int icon id; both are set in the constructor, and
 * the class offers no setters.
 */
package com.belvalor.sports.club.reserveField.model;

/**
 * 球场配套服务
 */
public class FieldServicesModel {

    private String text;
    private int iconId;

    public FieldServicesModel(String text, int iconId) {
        this.text = text;
        this.iconId = iconId;
    }

    public String getText() {
        return text;
    }

    public int getIconId() {
        return iconId;
    }
}
