/*
 * Describes one option row with an icon resource, a label and a type code. The first three are
 * fixed by the constructor, and the selected flag is the only field that can change.
 */
package com.belvalor.sports.club.common.model;

/**
 * 带图标的选项(支付方式等)
 */
public class IconModel {

    private int iconRes;
    private String text;
    private int type;
    /**
     * The constructor never sets this, so each new option starts unselected until setSelected is
     * called.
     */
    private boolean selected;

    public IconModel(int iconRes, String text, int type) {
        this.iconRes = iconRes;
        this.text = text;
        this.type = type;
    }

    public int getIconRes() {
        return iconRes;
    }

    public String getText() {
        return text;
    }

    public int getType() {
        return type;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
