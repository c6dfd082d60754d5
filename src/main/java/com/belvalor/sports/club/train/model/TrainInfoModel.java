/*
 * Serializable record of one training session: identifiers for the session, its creator, club, gym
 * and field, numeric status codes paired with display names, and two long timestamps. Each is
 * exposed through a plain getter and setter. Nothing here checks values or keeps a code field and
 * its name field in step, so the caller sets both.
 */
package com.belvalor.sports.club.train.model;

import java.io.Serializable;

public class TrainInfoModel implements Serializable {
    /**
     * Primitive fields default to 0 and String fields to null, so an id of 0 cannot be told apart
     * from a model whose setter never ran.
     */
    private int id;
    private int status;
    private String statusName;
    /**
     * Both long times are stored exactly as given; the unit and epoch are whatever the code
     * filling the model uses.
     */
    private long createTime;
    private String trainName;
    private int trainType;
    /**
     * A single String even though the name is plural, so any list of ids stays in whatever encoded
     * form the caller supplies; no splitting happens here.
     */
    private String scheduleIds;
    private int fieldId;
    private int fieldBookStatus;
    /**
     * The order id is a String while the field and gym ids are ints, so it can hold values that
     * are not numbers.
     */
    private String fieldOrderId;
    private String gymAddress;
    private String gymFieldName;
    private int gymId;
    //场地预约状态名称
    private String fieldBookStatusName;
    private int uid;
    private int clubId;
    private long trainStartTime;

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

    public String getStatusName() {
        return statusName;
    }

    public void setStatusName(String statusName) {
        this.statusName = statusName;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getTrainName() {
        return trainName;
    }

    public void setTrainName(String trainName) {
        this.trainName = trainName;
    }

    public String getScheduleIds() {
        return scheduleIds;
    }

    public void setScheduleIds(String scheduleIds) {
        this.scheduleIds = scheduleIds;
    }

    public int getTrainType() {
        return trainType;
    }

    public void setTrainType(int trainType) {
        this.trainType = trainType;
    }

    public int getFieldId() {
        return fieldId;
    }

    public void setFieldId(int fieldId) {
        this.fieldId = fieldId;
    }

    public int getFieldBookStatus() {
        return fieldBookStatus;
    }

    public void setFieldBookStatus(int fieldBookStatus) {
        this.fieldBookStatus = fieldBookStatus;
    }

    public String getFieldOrderId() {
        return fieldOrderId;
    }

    public void setFieldOrderId(String fieldOrderId) {
        this.fieldOrderId = fieldOrderId;
    }

    public String getGymAddress() {
        return gymAddress;
    }

    public void setGymAddress(String gymAddress) {
        this.gymAddress = gymAddress;
    }

    public String getGymFieldName() {
        return gymFieldName;
    }

    public void setGymFieldName(String gymFieldName) {
        this.gymFieldName = gymFieldName;
    }

    public int getGymId() {
        return gymId;
    }

    public void setGymId(int gymId) {
        this.gymId = gymId;
    }

    public String getFieldBookStatusName() {
        return fieldBookStatusName;
    }

    public void setFieldBookStatusName(String fieldBookStatusName) {
        this.fieldBookStatusName = fieldBookStatusName;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public int getClubId() {
        return clubId;
    }

    public void setClubId(int clubId) {
        this.clubId = clubId;
    }

    public long getTrainStartTime() {
        return trainStartTime;
    }

    public void setTrainStartTime(long trainStartTime) {
        this.trainStartTime = trainStartTime;
    }
}
