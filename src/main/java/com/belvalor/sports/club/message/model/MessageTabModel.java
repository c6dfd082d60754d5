/*
 * One tab of the message centre, built whole through its constructor from an icon resource, title,
 * content, hint flag and type. Only showHint can change afterwards, so the hint can be toggled
 * without rebuilding the tab.
 */
package com.belvalor.sports.club.message.model;

/**
 * 消息中心的一类消息
 */
public class MessageTabModel {

    private int iconResId;
    private String title;
    private String content;
    private boolean showHint;
    /**
     * The type is fixed at construction, as are the icon, title and content.
     */
    private int type;

    public MessageTabModel(int iconResId, String title, String content, boolean showHint, int type) {
        this.iconResId = iconResId;
        this.title = title;
        this.content = content;
        this.showHint = showHint;
        this.type = type;
    }

    public int getIconResId() {
        return iconResId;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public boolean isShowHint() {
        return showHint;
    }

    public void setShowHint(boolean showHint) {
        this.showHint = showHint;
    }

    public int getType() {
        return type;
    }
}
