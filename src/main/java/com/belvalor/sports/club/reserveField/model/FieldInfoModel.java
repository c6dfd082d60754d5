/*
 * Describes one venue and one of its fields as a serializable bean: location and city, distance
 * from the user, facility counts and flags, field and grass type, ratings, images, contacts and
 * the user's relation to it. Four coded values, gymType, relationShip, playFieldType and
 * fieldGrassType, each sit beside a separate String field with the Str suffix. Their setters are
 * independent, so a code and its text can disagree unless the caller sets both. The same holds for
 * id and gymId, for distMeter and distKm, and for ratingStars against ratingSum and ratingTimes:
 * nothing here derives one from the other. All fields start at 0, 0.0 or null.
 */
package com.belvalor.sports.club.reserveField.model;

import java.io.Serializable;
import java.util.List;

/**
 * 球场信息bean类
 */

public class FieldInfoModel implements Serializable {

    //场馆ID
    private int id;

    //场馆名称
    private String gymName;

    //场馆类型
    private int gymType;
    /**
     * Text for gymType. GymEnumModel holds a gymTypes map of String to String, but nothing in
     * either class fills this field from it.
     */
    private String gymTypeStr;

    //所在城市名称
    private String cityName;

    //所在城市
    private String cityCode;

    //详细地址
    private String address;

    //经度
    private double lng;

    //纬度
    private double lat;

    //停车场数量
    private int parkings;

    //更衣室数量
    private int changeRooms;

    //距离，单位米，当在定位状态下才返回此值
    private int distMeter;
    //距离，单位千米，当在定位状态下才返回此值
    private double distKm;

    // 用户关于该球场的关系 10:收藏,20:预定，30,点评
    private int relationShip;
    /**
     * Kept apart from relationShip, so setting the code does not update this text.
     */
    private String relationShipStr;

    //更衣室
    private int changeRoomFlag;

    /**************球场标配信息***************/
    //淋浴房 ，true有：false无
    private int showerRoomFlag;

    //无线网 ，true有：false无
    private int wifiFlag;

    //提供饮用水 ，true有：false无
    private int drinksFlag;

    //快餐便利店 ，true有：false无
    private int quickMealsFlag;

    //备品货架 ，true有：false无
    private int goodsFlag;

    // <0无,1>有
    private int nightLightFlag;

    //球场名称
    private String playFieldName;

    /**************球场属性信息***************/

    //球场类型
    private int playFieldType;
    private String playFieldTypeStr;

    //草皮类型
    private int fieldGrassType;
    private String fieldGrassTypeStr;

    /**********场馆信息**************/
    //评分星级
    private int ratingStars;

    /**
     * Separate from id, whose field comment also calls it the venue ID. Neither setter touches the
     * other, so code reading one cannot assume the other was set.
     */
    private int gymId;

    /**
     * Raw rating totals kept apart from ratingStars. No method divides them, so a caller computing
     * an average must guard ratingTimes of 0. For example, ratingSum 45 over ratingTimes 10 gives
     * 4 with int division and 4.5 only after casting to double.
     */
    private int ratingSum;
    private int ratingTimes;

    private String avatar;
    private String savatar;

    //营业时间
    private String officeHours;

    //图片
    private List<String> picUrl;
    //简要图片
    private List<String> spicUrl;

    //联系人
    private String contacts;

    //电话
    private String contactMobile;

    //场馆备注信息
    private String remarks;

    public int getRatingStars() {
        return ratingStars;
    }

    public void setRatingStars(int ratingStars) {
        this.ratingStars = ratingStars;
    }


    /**
     * lockers is declared further down, after the facility-flag accessors. Java lets a method use
     * a field declared later in the class, so its position does not change behaviour.
     */
    public int getLockers() {
        return lockers;
    }

    public void setLockers(int lockers) {
        this.lockers = lockers;
    }

    public int getChangeRooms() {
        return changeRooms;
    }

    public void setChangeRooms(int changeRooms) {
        this.changeRooms = changeRooms;
    }

    /**
     * The facility flags are ints although their comments speak of true and false. No accessor
     * converts them, so callers read the stored number, which is 0 until set.
     */
    public int getDrinksFlag() {
        return drinksFlag;
    }

    public void setDrinksFlag(int drinksFlag) {
        this.drinksFlag = drinksFlag;
    }

    public int getQuickMealsFlag() {
        return quickMealsFlag;
    }

    public void setQuickMealsFlag(int quickMealsFlag) {
        this.quickMealsFlag = quickMealsFlag;
    }

    /**
     * Returns the raw int. No accessor here interprets the flag values noted on the field.
     */
    public int getNightLightFlag() {
        return nightLightFlag;
    }

    public void setNightLightFlag(int nightLightFlag) {
        this.nightLightFlag = nightLightFlag;
    }

    //储物柜数量
    private int lockers;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getGymName() {
        return gymName;
    }

    public void setGymName(String gymName) {
        this.gymName = gymName;
    }

    public int getGymType() {
        return gymType;
    }

    public void setGymType(int gymType) {
        this.gymType = gymType;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * Defaults to 0.0 when never set, which is also a valid coordinate, so this bean alone cannot
     * tell an unset location from one at 0.0.
     */
    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public int getParkings() {
        return parkings;
    }

    public void setParkings(int parkings) {
        this.parkings = parkings;
    }

    public int getChangeRoomFlag() {
        return changeRoomFlag;
    }

    public void setChangeRoomFlag(int changeRoomFlag) {
        this.changeRoomFlag = changeRoomFlag;
    }

    public int getShowerRoomFlag() {
        return showerRoomFlag;
    }

    public void setShowerRoomFlag(int showerRoomFlag) {
        this.showerRoomFlag = showerRoomFlag;
    }

    public int getWifiFlag() {
        return wifiFlag;
    }

    public void setWifiFlag(int wifiFlag) {
        this.wifiFlag = wifiFlag;
    }

    public int getGoodsFlag() {
        return goodsFlag;
    }

    public void setGoodsFlag(int goodsFlag) {
        this.goodsFlag = goodsFlag;
    }

    public int getRelationShip() {
        return relationShip;
    }

    public void setRelationShip(int relationShip) {
        this.relationShip = relationShip;
    }

    public int getGymId() {
        return gymId;
    }

    public void setGymId(int gymId) {
        this.gymId = gymId;
    }

    public String getPlayFieldName() {
        return playFieldName;
    }

    public void setPlayFieldName(String playFieldName) {
        this.playFieldName = playFieldName;
    }

    public int getPlayFieldType() {
        return playFieldType;
    }

    public void setPlayFieldType(int playFieldType) {
        this.playFieldType = playFieldType;
    }

    public int getFieldGrassType() {
        return fieldGrassType;
    }

    public void setFieldGrassType(int fieldGrassType) {
        this.fieldGrassType = fieldGrassType;
    }

    public int getRatingSum() {
        return ratingSum;
    }

    public void setRatingSum(int ratingSum) {
        this.ratingSum = ratingSum;
    }

    public int getRatingTimes() {
        return ratingTimes;
    }

    public void setRatingTimes(int ratingTimes) {
        this.ratingTimes = ratingTimes;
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

    public String getOfficeHours() {
        return officeHours;
    }

    public void setOfficeHours(String officeHours) {
        this.officeHours = officeHours;
    }

    public int getDistMeter() {
        return distMeter;
    }

    /**
     * Stores metres only and leaves distKm unchanged. For example, setDistMeter(1500) leaves
     * getDistKm at 0.0 until setDistKm(1.5) is called.
     */
    public void setDistMeter(int distMeter) {
        this.distMeter = distMeter;
    }

    public double getDistKm() {
        return distKm;
    }

    public void setDistKm(double distKm) {
        this.distKm = distKm;
    }

    public String getPlayFieldTypeStr() {
        return playFieldTypeStr;
    }

    public void setPlayFieldTypeStr(String playFieldTypeStr) {
        this.playFieldTypeStr = playFieldTypeStr;
    }

    public String getFieldGrassTypeStr() {
        return fieldGrassTypeStr;
    }

    public void setFieldGrassTypeStr(String fieldGrassTypeStr) {
        this.fieldGrassTypeStr = fieldGrassTypeStr;
    }

    public String getRelationShipStr() {
        return relationShipStr;
    }

    public void setRelationShipStr(String relationShipStr) {
        this.relationShipStr = relationShipStr;
    }

    public String getGymTypeStr() {
        return gymTypeStr;
    }

    public void setGymTypeStr(String gymTypeStr) {
        this.gymTypeStr = gymTypeStr;
    }

    public String getContacts() {
        return contacts;
    }

    public void setContacts(String contacts) {
        this.contacts = contacts;
    }

    public String getContactMobile() {
        return contactMobile;
    }

    public void setContactMobile(String contactMobile) {
        this.contactMobile = contactMobile;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    /**
     * Returns the stored list itself, not a copy, so a caller that changes it changes this bean's
     * list too. It is null until setPicUrl is called.
     */
    public List<String> getPicUrl() {
        return picUrl;
    }

    /**
     * Keeps the passed list by reference. For Java serialization of this bean to succeed, the
     * list's concrete class must itself be serializable, as ArrayList is.
     */
    public void setPicUrl(List<String> picUrl) {
        this.picUrl = picUrl;
    }

    public List<String> getSpicUrl() {
        return spicUrl;
    }

    public void setSpicUrl(List<String> spicUrl) {
        this.spicUrl = spicUrl;
    }
}
