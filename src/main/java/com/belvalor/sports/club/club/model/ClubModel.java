/*
 * Carries one club's profile and the current user's relation to it, and is Serializable so it can
 * be passed whole. name, type, cityCode, remarks, matchTypes and status can be set, while id,
 * clubLogo, typeName, cityName and joinFlag have getters only.
 */
package com.belvalor.sports.club.club.model;

import java.io.Serializable;

/**
 * 俱乐部信息
 */
public class ClubModel implements Serializable {

    private int id;
    private String name;
    //俱乐部徽章地址
    private String clubLogo;
    //俱乐部类型(标签 key)
    private int type;
    private String typeName;
    private String cityCode;
    private String cityName;
    //简介
    private String remarks;
    //赛制, 多个以逗号分隔
    private String matchTypes;
    //当前用户的申请状态 1:待审核
    private int status;
    //当前用户 1:已加入 -1:未加入
    private int joinFlag;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getClubLogo() {
        return clubLogo;
    }

    public int getType() {
        return type;
    }

    /**
     * typeName is not updated here, so the label can disagree with the new type.
     */
    public void setType(int type) {
        this.type = type;
    }

    public String getTypeName() {
        return typeName;
    }

    public String getCityCode() {
        return cityCode;
    }

    /**
     * Only the code changes; cityName still returns the old name.
     */
    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getCityName() {
        return cityName;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getMatchTypes() {
        return matchTypes;
    }

    public void setMatchTypes(String matchTypes) {
        this.matchTypes = matchTypes;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getJoinFlag() {
        return joinFlag;
    }
}
