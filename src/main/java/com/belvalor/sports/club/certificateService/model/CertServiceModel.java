/*
 * Holds one certified service provider and is Serializable so it can be passed as a whole object.
 * Apart from favorite, every field has a getter and no setter in this class.
 */
package com.belvalor.sports.club.certificateService.model;

import java.io.Serializable;

/**
 * 认证服务者(裁判/教练)
 */
public class CertServiceModel implements Serializable {

    private int id;
    private int uid;
    //1:裁判 2:教练
    private int certificateType;
    private int certificateLevel;
    private String realName;
    private String nickName;
    private String avatar;
    //小头像
    private String savatar;
    private String mobile;
    //1:男
    private int gender;
    private int age;
    private String cityName;
    private String remarks;
    private long certificateBeginTime;
    private int certificateYear;
    //1:已收藏
    private int favorite;

    public int getId() {
        return id;
    }

    public int getUid() {
        return uid;
    }

    public int getCertificateType() {
        return certificateType;
    }

    public int getCertificateLevel() {
        return certificateLevel;
    }

    public String getRealName() {
        return realName;
    }

    public String getNickName() {
        return nickName;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getSavatar() {
        return savatar;
    }

    public String getMobile() {
        return mobile;
    }

    public int getGender() {
        return gender;
    }

    public int getAge() {
        return age;
    }

    public String getCityName() {
        return cityName;
    }

    public String getRemarks() {
        return remarks;
    }

    public long getCertificateBeginTime() {
        return certificateBeginTime;
    }

    public int getCertificateYear() {
        return certificateYear;
    }

    public int getFavorite() {
        return favorite;
    }

    /**
     * Changes only the favorite flag; every other field keeps its value.
     */
    public void setFavorite(int favorite) {
        this.favorite = favorite;
    }
}
