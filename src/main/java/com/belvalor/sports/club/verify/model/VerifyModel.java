/*
 * Describes one kind of verification by its code, name, description and logo, together with the
 * current user's standing in it. That standing is held as numeric status, availability and attempt
 * counters, plus a display name for the status. Getters only.
 */
package com.belvalor.sports.club.verify.model;

/**
 * 一种认证及当前用户的认证状态
 */
public class VerifyModel {

    //1:实名(人脸)认证
    private int code;
    private String authName;
    private String authDesc;
    private String logoPic;
    //1:通过 0:审核中 <0:未通过 100:未申请
    private int status;
    /**
     * Display text for status, read separately from the numeric code.
     */
    private String statusName;
    //1:可用
    private int available;
    //<=1 首次申请, >1 重新申请
    private int noauthed;

    public int getCode() {
        return code;
    }

    public String getAuthName() {
        return authName;
    }

    public String getAuthDesc() {
        return authDesc;
    }

    public String getLogoPic() {
        return logoPic;
    }

    public int getStatus() {
        return status;
    }

    public String getStatusName() {
        return statusName;
    }

    public int getAvailable() {
        return available;
    }

    public int getNoauthed() {
        return noauthed;
    }
}
