/*
 * A province or city entry: code and name have getters only, and selected is the one field callers
 * can change, through setSelected.
 */
package com.belvalor.sports.club.citypicker.model;

/**
 * 省/市
 */
public class ProvinceCity {

    private int code;
    private String name;
    //本地选中状态
    private boolean selected;

    public int getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
