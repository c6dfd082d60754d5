/*
 * Carries one row of a field order list as a plain bean whose snake_case names mirror the
 * per-field comments. Getters return fields and setters overwrite them without validation. Unlike
 * FieldInfoOrderModel, it is not Serializable and keeps schedule_day as a String.
 */
package com.belvalor.sports.club.order.model;

public class FieldOrderListModel {
    //order_id 订单号
    private String order_id;
    //uid 用户ID
    private int uid;
    //gym_name 运动场馆名
    private String gym_name;
    //gym_type 运动场地类型
    private int gym_type;
    //status 订单状态
     private int status;
    //amount 实际支付金额
    private double amount;
    //rating_sum 分值总和
    private int rating_sum;
    //rating_times 评分次数
    private int rating_times;
    /**
     * An int, while amount is a double, so a fractional price cannot be held here.
     */
    private int price;
    //field_grass_type 球场草地类型
    private int field_grass_type;
    //create_time 创建时间
    private long create_time;
    //schedule_start_time 比赛开始时间
    private long schedule_start_time;
    //schedule_end_time 比赛结束时间
    private long schedule_end_time;
    //play_field_name 球场名称
    private String play_field_name;
    //bookedStatusStr 订单状态文字说明
    private String bookedStatusStr;
    /**
     * int codes rather than booleans; their accessors keep the "is" prefix, giving getIsCanCancel
     * and getIsCanPay.
     */
    private int isCanCancel;
    private int isCanPay;
    /**
     * A String here, while the schedule start and end times are longs.
     */
    private String schedule_day;
    private int cancelHour;                 //可取消订单时间


    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public int getGym_type() {
        return gym_type;
    }

    public void setGym_type(int gym_type) {
        this.gym_type = gym_type;
    }

    /**
     * Raw order status code, shown as text through bookedStatusStr.
     */
    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getGym_name() {
        return gym_name;
    }

    public void setGym_name(String gym_name) {
        this.gym_name = gym_name;
    }

    public long getSchedule_end_time() {
        return schedule_end_time;
    }

    public void setSchedule_end_time(long schedule_end_time) {
        this.schedule_end_time = schedule_end_time;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public int getField_grass_type() {
        return field_grass_type;
    }

    public void setField_grass_type(int field_grass_type) {
        this.field_grass_type = field_grass_type;
    }

    /**
     * Returned as stored; nothing rounds or checks it against price.
     */
    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public String getSchedule_day() {
        return schedule_day;
    }

    public void setSchedule_day(String schedule_day) {
        this.schedule_day = schedule_day;
    }

    /**
     * rating_sum and rating_times are stored raw and no average is computed here; a caller
     * dividing them must handle rating_times being 0.
     */
    public int getRating_sum() {
        return rating_sum;
    }

    public void setRating_sum(int rating_sum) {
        this.rating_sum = rating_sum;
    }

    public int getRating_times() {
        return rating_times;
    }

    public void setRating_times(int rating_times) {
        this.rating_times = rating_times;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    /**
     * create_time and the schedule times are plain longs, 0 when never set.
     */
    public long getCreate_time() {
        return create_time;
    }

    public void setCreate_time(long create_time) {
        this.create_time = create_time;
    }

    public String getPlay_field_name() {
        return play_field_name;
    }

    public void setPlay_field_name(String play_field_name) {
        this.play_field_name = play_field_name;
    }

    public long getSchedule_start_time() {
        return schedule_start_time;
    }

    public void setSchedule_start_time(long schedule_start_time) {
        this.schedule_start_time = schedule_start_time;
    }

    public String getBookedStatusStr() {
        return bookedStatusStr;
    }

    public void setBookedStatusStr(String bookedStatusStr) {
        this.bookedStatusStr = bookedStatusStr;
    }

    public int getCancelHour() {
        return cancelHour;
    }

    public void setCancelHour(int cancelHour) {
        this.cancelHour = cancelHour;
    }

    /**
     * Returns the int code as stored; 0 when never set.
     */
    public int getIsCanCancel() {
        return isCanCancel;
    }

    public void setIsCanCancel(int isCanCancel) {
        this.isCanCancel = isCanCancel;
    }

    public int getIsCanPay() {
        return isCanPay;
    }

    public void setIsCanPay(int isCanPay) {
        this.isCanPay = isCanPay;
    }
}
