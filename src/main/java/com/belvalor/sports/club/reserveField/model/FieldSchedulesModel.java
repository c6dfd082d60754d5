/*
 * Represents one bookable time slot of one field on one day, with its price, booking state and two
 * display flags, isSelected and isShowBottomLine. Unlike the other models here it does not
 * implement Serializable. No setter checks its input, so the ranges given in the field comments
 * are not enforced by this class.
 */
package com.belvalor.sports.club.reserveField.model;

/**
 * 球场日程bean类，要以预定的日期下的时间颗粒为单位
 */

public class FieldSchedulesModel {
    //日程id
    private int id;

    //状态
    private int status;

    private long createTime;

    private long updateTime;

    //场馆id
    private int gymId;

    //球场id
    private int fieldId;

    //0~47
    //时间段内的预定情况
    private int time;

    //预定日期时间戳
    private long scheduleDay;

    //价钱
    private double price;

    //预定状态,-1开始预订，不可预定，0,可预定，100已预定 创建预定时使用，库中是100
    private int bookedStatus;

    //预定状态str
    private String bookStatusStr;

    /**
     * The accessors are isSelected and setSelected, so tools that follow JavaBeans naming see a
     * property called selected rather than isSelected.
     */
    private boolean isSelected;

    private boolean isShowBottomLine;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public int getGymId() {
        return gymId;
    }

    public void setGymId(int gymId) {
        this.gymId = gymId;
    }

    public int getFieldId() {
        return fieldId;
    }

    public void setFieldId(int fieldId) {
        this.fieldId = fieldId;
    }

    public int getTime() {
        return time;
    }

    /**
     * The field comment gives 0 to 47, but any int is stored, so a value such as 48 or -1 passes
     * through unchanged.
     */
    public void setTime(int time) {
        this.time = time;
    }

    public long getScheduleDay() {
        return scheduleDay;
    }

    public void setScheduleDay(long scheduleDay) {
        this.scheduleDay = scheduleDay;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public int getBookedStatus() {
        return bookedStatus;
    }

    /**
     * Any int is stored. bookStatusStr is separate and is not updated here, so the two can
     * disagree unless both are set.
     */
    public void setBookedStatus(int bookedStatus) {
        this.bookedStatus = bookedStatus;
    }

    public String getBookStatusStr() {
        return bookStatusStr;
    }

    public void setBookStatusStr(String bookStatusStr) {
        this.bookStatusStr = bookStatusStr;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public boolean isShowBottomLine() {
        return isShowBottomLine;
    }

    public void setShowBottomLine(boolean showBottomLine) {
        isShowBottomLine = showBottomLine;
    }
}
