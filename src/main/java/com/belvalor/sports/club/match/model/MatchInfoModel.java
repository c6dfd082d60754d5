/*
 * Serializable record of one match. It holds name, type codes with their names, status, start and
 * end times, booked schedule ids, field and gym details, both scores and the publishing side.
 * Implementing Serializable lets the whole object go through Java serialization. publishClub is
 * the only field that can be changed after loading.
 */
package com.belvalor.sports.club.match.model;

import java.io.Serializable;

/**
 * 比赛信息
 */
public class MatchInfoModel implements Serializable {

    private int id;
    private String matchName;
    //1:友谊赛 2,3:联赛/杯赛
    private int matchType;
    private String matchTypeName;
    //赛制(标签 key)
    private int matchPlayerType;
    private String matchPlayerTypeName;
    private int status;
    private String statusName;
    //毫秒
    private long matchStartTime;
    private long matchEndTime;
    //场次 id, 逗号分隔
    private String scheduleIds;
    private int fieldId;
    private String fieldOrderId;
    private String gymFieldName;
    private String gymAddress;
    //为空表示未录入比分
    private Integer fromScore;
    /**
     * Each score can be null on its own, so check both before using either.
     */
    private Integer toScore;
    //1:发起方 其余:受邀方
    private int publishClub;

    public int getId() {
        return id;
    }

    public String getMatchName() {
        return matchName;
    }

    public int getMatchType() {
        return matchType;
    }

    public String getMatchTypeName() {
        return matchTypeName;
    }

    public int getMatchPlayerType() {
        return matchPlayerType;
    }

    public String getMatchPlayerTypeName() {
        return matchPlayerTypeName;
    }

    public int getStatus() {
        return status;
    }

    public String getStatusName() {
        return statusName;
    }

    public long getMatchStartTime() {
        return matchStartTime;
    }

    public long getMatchEndTime() {
        return matchEndTime;
    }

    public String getScheduleIds() {
        return scheduleIds;
    }

    public int getFieldId() {
        return fieldId;
    }

    public String getFieldOrderId() {
        return fieldOrderId;
    }

    public String getGymFieldName() {
        return gymFieldName;
    }

    public String getGymAddress() {
        return gymAddress;
    }

    public Integer getFromScore() {
        return fromScore;
    }

    public Integer getToScore() {
        return toScore;
    }

    public int getPublishClub() {
        return publishClub;
    }

    /**
     * This is the only setter in the class; every other field stays as loaded.
     */
    public void setPublishClub(int publishClub) {
        this.publishClub = publishClub;
    }
}
