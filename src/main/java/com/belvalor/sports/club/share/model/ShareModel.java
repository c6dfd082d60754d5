/*
 * Holds what is shared: a title, a description, a picture, an invite URL and invite code, and an
 * int channel. The class offers getters only.
 */
package com.belvalor.sports.club.share.model;

/**
 * 分享内容
 */
public class ShareModel {

    private String title;
    private String desc;
    private String pic;
    private String inviteUrl;
    private String inviteCode;
    private int channel;

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getPic() {
        return pic;
    }

    public String getInviteUrl() {
        return inviteUrl;
    }

    public String getInviteCode() {
        return inviteCode;
    }

    public int getChannel() {
        return channel;
    }
}
