/*
 * Serializable, read-only record of a service order. It holds order identity and status, creation
 * time, price, remaining payment time, time region and address, and the serving person's
 * certificate and profile. createTime and price are boxed and can be null. The other numbers are
 * primitives and default to 0 when unset.
 */
package com.belvalor.sports.club.order.model;

import java.io.Serializable;
import java.util.List;

/**
 * 服务订单
 */
public class ServiceOrderModel implements Serializable {

    private int id;
    //订单号
    private String orderId;
    private String orderName;
    private int status;
    private String statusStr;
    //毫秒
    private Long createTime;
    private Double price;
    //剩余支付时间, 毫秒
    private int deadTime;
    private int waitToAcceptHours;
    private String timeRegion;
    private String address;
    private String paySecretKey;
    private int serviceUid;
    //1:裁判 2:教练
    private int certificateType;
    private int certificateLevel;
    private String serviceTypeStr;
    private String playerTypeStr;
    /**
     * Unlike the single-string type fields around it, this is a list, and it is null when unset.
     */
    private List<String> serviceSubTypeStr;
    private String savatar;
    private String realName;
    private String nickName;
    private int gender;
    private int age;
    private String cityName;
    /**
     * This is a primitive long, so a missing value reads as 0 rather than null, unlike createTime.
     */
    private long certificateBeginTime;
    private int certificateYear;
    private String remarks;

    public int getId() {
        return id;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getOrderName() {
        return orderName;
    }

    public int getStatus() {
        return status;
    }

    public String getStatusStr() {
        return statusStr;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public Double getPrice() {
        return price;
    }

    public int getDeadTime() {
        return deadTime;
    }

    public int getWaitToAcceptHours() {
        return waitToAcceptHours;
    }

    public String getTimeRegion() {
        return timeRegion;
    }

    public String getAddress() {
        return address;
    }

    public String getPaySecretKey() {
        return paySecretKey;
    }

    public int getServiceUid() {
        return serviceUid;
    }

    public int getCertificateType() {
        return certificateType;
    }

    public int getCertificateLevel() {
        return certificateLevel;
    }

    public String getServiceTypeStr() {
        return serviceTypeStr;
    }

    public String getPlayerTypeStr() {
        return playerTypeStr;
    }

    public List<String> getServiceSubTypeStr() {
        return serviceSubTypeStr;
    }

    public String getSavatar() {
        return savatar;
    }

    public String getRealName() {
        return realName;
    }

    public String getNickName() {
        return nickName;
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

    public long getCertificateBeginTime() {
        return certificateBeginTime;
    }

    public int getCertificateYear() {
        return certificateYear;
    }

    public String getRemarks() {
        return remarks;
    }
}
