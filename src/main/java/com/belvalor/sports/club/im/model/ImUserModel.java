/*
 * Holds one chat user's id, nickname, avatar and gender code. Id, nickname and avatar have getters
 * and setters, while gender has only a getter.
 */
package com.belvalor.sports.club.im.model;

/**
 * 聊天用户
 */
public class ImUserModel {

    private int uid;
    private String nickName;
    private String avatar;
    //1:男 2:女
    private int gender;

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    /**
     * Gives the gender code as stored: 1 for male, 2 for female, and 0 when the field was never
     * filled.
     */
    public int getGender() {
        return gender;
    }
}
