/*
 * One message: its title, remarks text, creation time, read status, and a relation type and id for
 * what it concerns. Only status is settable, so a message's read state can be changed locally.
 * getIconRes maps a relation type to an icon.
 */
package com.belvalor.sports.club.message.model;

import com.belvalor.sports.club.R;

/**
 * 消息
 */
public class MessageModel {

    private String title;
    //内容
    private String remarks;
    //毫秒
    private long createTime;
    //1:未读
    private int status;
    /**
     * relationType selects the icon in getIconRes; relationId is kept as a string.
     */
    private int relationType;
    private String relationId;

    public String getTitle() {
        return title;
    }

    public String getRemarks() {
        return remarks;
    }

    public long getCreateTime() {
        return createTime;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getRelationType() {
        return relationType;
    }

    public String getRelationId() {
        return relationId;
    }

    /**
     * 消息类型对应的图标, 与消息中心各分类一致
     */
    public static int getIconRes(int relationType) {
        // Types 2 to 7, 9 and 10 have their own icons. Type 1, type 8 and any other value,
        // including 0 from an unset field, fall through to the system icon. For example,
        // relationType 8 returns message_system_icon.
        switch (relationType) {
            case 2:
                return R.mipmap.message_club;
            case 3:
                return R.mipmap.message_vip_card_icon;
            case 4:
                return R.mipmap.message_field_icon;
            case 5:
                return R.mipmap.message_match_icon;
            case 6:
                return R.mipmap.message_train_icon;
            case 7:
                return R.mipmap.message_service_order;
            case 9:
                return R.mipmap.message_wallet;
            case 10:
                return R.mipmap.message_certification;
            default:
                return R.mipmap.message_system_icon;
        }
    }
}
