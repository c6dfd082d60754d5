/*
 * Keyed label with display text and a selected flag. The no-argument constructor leaves key at 0
 * and value at null, so setters fill it in later.
 */
package com.belvalor.sports.club.common.model;

/**
 * 标签: key 为编号, value 为显示文字
 */
public class LabelModel {

    private int key;
    private String value;
    /**
     * Neither constructor sets this, so every new label starts unselected whichever constructor is
     * used.
     */
    private boolean selected;

    public LabelModel() {
    }

    public LabelModel(int key, String value) {
        this.key = key;
        this.value = value;
    }

    public int getKey() {
        return key;
    }

    public void setKey(int key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
