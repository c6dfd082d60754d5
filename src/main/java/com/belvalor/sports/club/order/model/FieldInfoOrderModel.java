/*
 * Holds one field-booking order as a plain bean, on top of what it inherits from FieldInfoModel.
 * It stores prices, schedule and order times, status codes with their text, pay channel data and
 * the booked schedule slots. Each getter returns its field and each setter stores the given value,
 * with no checks or conversion. Being Serializable lets an instance be written through Java
 * serialization, for example into a Bundle or Intent extra.
 */
package com.belvalor.sports.club.order.model;

import com.belvalor.sports.club.reserveField.model.FieldInfoModel;

import java.io.Serializable;
import java.util.List;

public class FieldInfoOrderModel extends FieldInfoModel implements Serializable{

    /**
     * totalPrice and totalAmount are separate doubles; neither is computed from the other here.
     */
    private double totalPrice;

    /**
     * scheduleDay, startTime, endTime, orderTime and payTime are raw longs stored as received, and
     * each is 0 if never set.
     */
    private long scheduleDay;

    private long startTime;

    private long endTime;

    private long orderTime;

    private long payTime;

    /**
     * Numeric status code that bookedStatusStr describes in text; the two are set separately, so
     * nothing here keeps them in step.
     */
    private int bookedStatus;

    private String bookedStatusStr;

    /**
     * paidFlag, canCancel and canPay are int codes rather than booleans, so callers compare them
     * with numbers; each defaults to 0.
     */
    private int paidFlag;

    private int canCancel;

    private int canPay;

    private double totalAmount;

    /**
     * payChannel, payChannelStr and payChannelRelationPk are all stored independently, and no
     * setter updates another.
     */
    private int payChannel;

    private String payChannelStr;

    private String payChannelRelationPk;

    private int toPaySeconds;

    private String orderName;

    /**
     * A single string, kept apart from the schedules list below; nothing here parses one into the
     * other.
     */
    private String scheduleIds;

    private int orderType;

    private int activityId;

    /**
     * Null until set. The setter stores the caller's list without copying and the getter returns
     * that same reference, so changes made through either are seen by this model.
     */
    private List<FieldOrderSchedulesModel> schedules;

    private String orderId;

    /**
     * Whole hours as an int, stored as given; no cancel deadline is computed from it here.
     */
    private int cancelHour;

    private String phone;

    private int showEntrance;

    /**
     * 评价状态
     */
    private int canEvaluate;

    private String entranceQRData;

    public double getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(double totalPrice) {
        this.totalPrice = totalPrice;
    }

    public long getScheduleDay() {
        return scheduleDay;
    }

    public void setScheduleDay(long scheduleDay) {
        this.scheduleDay = scheduleDay;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public long getOrderTime() {
        return orderTime;
    }

    public void setOrderTime(long orderTime) {
        this.orderTime = orderTime;
    }

    public long getPayTime() {
        return payTime;
    }

    public void setPayTime(long payTime) {
        this.payTime = payTime;
    }

    public int getBookedStatus() {
        return bookedStatus;
    }

    public void setBookedStatus(int bookedStatus) {
        this.bookedStatus = bookedStatus;
    }

    public String getBookedStatusStr() {
        return bookedStatusStr;
    }

    public void setBookedStatusStr(String bookedStatusStr) {
        this.bookedStatusStr = bookedStatusStr;
    }

    public int getPaidFlag() {
        return paidFlag;
    }

    public void setPaidFlag(int paidFlag) {
        this.paidFlag = paidFlag;
    }

    public int getCanCancel() {
        return canCancel;
    }

    public void setCanCancel(int canCancel) {
        this.canCancel = canCancel;
    }

    public int getCanPay() {
        return canPay;
    }

    public void setCanPay(int canPay) {
        this.canPay = canPay;
    }

    public double getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(double totalAmount) {
        this.totalAmount = totalAmount;
    }

    public int getPayChannel() {
        return payChannel;
    }

    public void setPayChannel(int payChannel) {
        this.payChannel = payChannel;
    }

    public String getPayChannelStr() {
        return payChannelStr;
    }

    public void setPayChannelStr(String payChannelStr) {
        this.payChannelStr = payChannelStr;
    }

    public String getPayChannelRelationPk() {
        return payChannelRelationPk;
    }

    public void setPayChannelRelationPk(String payChannelRelationPk) {
        this.payChannelRelationPk = payChannelRelationPk;
    }

    public int getToPaySeconds() {
        return toPaySeconds;
    }

    public void setToPaySeconds(int toPaySeconds) {
        this.toPaySeconds = toPaySeconds;
    }

    public String getOrderName() {
        return orderName;
    }

    public void setOrderName(String orderName) {
        this.orderName = orderName;
    }

    public String getScheduleIds() {
        return scheduleIds;
    }

    public void setScheduleIds(String scheduleIds) {
        this.scheduleIds = scheduleIds;
    }

    public int getOrderType() {
        return orderType;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public int getActivityId() {
        return activityId;
    }

    public void setActivityId(int activityId) {
        this.activityId = activityId;
    }

    /**
     * Returns the stored list itself, not a copy, and may return null.
     */
    public List<FieldOrderSchedulesModel> getSchedules() {
        return schedules;
    }

    public void setSchedules(List<FieldOrderSchedulesModel> schedules) {
        this.schedules = schedules;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public int getCancelHour() {
        return cancelHour;
    }

    public void setCancelHour(int cancelHour) {
        this.cancelHour = cancelHour;
    }

    /**
     * Int status code for evaluation; 0 when never set.
     */
    public int getCanEvaluate() {
        return canEvaluate;
    }

    public void setCanEvaluate(int canEvaluate) {
        this.canEvaluate = canEvaluate;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
