/*
 * Describes one service a provider offers, pairing codes with display text (serviceType with
 * serviceTypeStr, playerType with playerTypeStr, certificateLevel with certificateLevelName). It
 * repeats the provider's personal fields, realName through favorite, in the same order as
 * CertServiceModel. Every field has a getter and a setter except certificateBeginTime and
 * certificateYear, which are read-only. No method keeps paired fields in step, so a caller that
 * changes a code must also set its text.
 */
package com.belvalor.sports.club.certificateService.model;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * 服务者提供的一项服务
 */
public class SubServiceModel implements Serializable {

    /**
     * id and uid are distinct fields; nothing in this class ties one to the other.
     */
    private int id;
    private int uid;
    private int certificateType;
    private int certificateLevel;
    private String certificateLevelName;
    private int serviceType;
    private String serviceTypeStr;
    private int playerType;
    private String playerTypeStr;
    //-1:面议
    private double servicePrice;
    private String serviceDesc;
    //逗号分隔的 key
    private String serviceSubType;
    private Map<String, String> serviceSubTypeMap;
    private List<String> serviceSubTypeStr;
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

    public void setId(int id) {
        this.id = id;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public int getCertificateType() {
        return certificateType;
    }

    public void setCertificateType(int certificateType) {
        this.certificateType = certificateType;
    }

    public int getCertificateLevel() {
        return certificateLevel;
    }

    /**
     * certificateLevelName is not touched here.
     */
    public void setCertificateLevel(int certificateLevel) {
        this.certificateLevel = certificateLevel;
    }

    public String getCertificateLevelName() {
        return certificateLevelName;
    }

    public void setCertificateLevelName(String certificateLevelName) {
        this.certificateLevelName = certificateLevelName;
    }

    public int getServiceType() {
        return serviceType;
    }

    /**
     * Updates the code only; serviceTypeStr keeps its old text.
     */
    public void setServiceType(int serviceType) {
        this.serviceType = serviceType;
    }

    public String getServiceTypeStr() {
        return serviceTypeStr;
    }

    public void setServiceTypeStr(String serviceTypeStr) {
        this.serviceTypeStr = serviceTypeStr;
    }

    public int getPlayerType() {
        return playerType;
    }

    /**
     * Updates the code only; playerTypeStr is unchanged.
     */
    public void setPlayerType(int playerType) {
        this.playerType = playerType;
    }

    public String getPlayerTypeStr() {
        return playerTypeStr;
    }

    public void setPlayerTypeStr(String playerTypeStr) {
        this.playerTypeStr = playerTypeStr;
    }

    public double getServicePrice() {
        return servicePrice;
    }

    public void setServicePrice(double servicePrice) {
        this.servicePrice = servicePrice;
    }

    public String getServiceDesc() {
        return serviceDesc;
    }

    public void setServiceDesc(String serviceDesc) {
        this.serviceDesc = serviceDesc;
    }

    public String getServiceSubType() {
        return serviceSubType;
    }

    /**
     * The string is kept as given; nothing here splits it or fills the map or the list from it.
     */
    public void setServiceSubType(String serviceSubType) {
        this.serviceSubType = serviceSubType;
    }

    /**
     * Returns the stored map itself, so edits made through it change this model.
     */
    public Map<String, String> getServiceSubTypeMap() {
        return serviceSubTypeMap;
    }

    public void setServiceSubTypeMap(Map<String, String> serviceSubTypeMap) {
        this.serviceSubTypeMap = serviceSubTypeMap;
    }

    /**
     * Returns the stored list itself, so edits made through it change this model.
     */
    public List<String> getServiceSubTypeStr() {
        return serviceSubTypeStr;
    }

    public void setServiceSubTypeStr(List<String> serviceSubTypeStr) {
        this.serviceSubTypeStr = serviceSubTypeStr;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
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

    public String getSavatar() {
        return savatar;
    }

    public void setSavatar(String savatar) {
        this.savatar = savatar;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    /**
     * There is no setter for this or for certificateYear, so both keep whatever value the object
     * was built with.
     */
    public long getCertificateBeginTime() {
        return certificateBeginTime;
    }

    public int getCertificateYear() {
        return certificateYear;
    }

    public int getFavorite() {
        return favorite;
    }

    public void setFavorite(int favorite) {
        this.favorite = favorite;
    }
}
