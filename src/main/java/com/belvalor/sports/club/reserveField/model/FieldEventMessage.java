/*
 * Mutable, serializable payload for the chosen field slots. It holds schedule ids, the combined
 * gym and field name, start time text, a date and the field id. Every field has a setter and there
 * is no constructor with arguments, so an instance is filled field by field after it is created.
 */
package com.belvalor.sports.club.reserveField.model;

import java.io.Serializable;

/**
 * 选好场次后发出的消息内容
 */
public class FieldEventMessage implements Serializable {

    //场次 id, 逗号分隔
    private String ids;
    //场馆名:场地名
    private String gymAndFieldName;
    //显示用开始时间
    private String startTime;
    //日期, 毫秒
    private long date;
    /**
     * An unset instance also holds fieldId 0.
     */
    private int fieldId;

    public String getIds() {
        return ids;
    }

    public void setIds(String ids) {
        this.ids = ids;
    }

    public String getGymAndFieldName() {
        return gymAndFieldName;
    }

    public void setGymAndFieldName(String gymAndFieldName) {
        this.gymAndFieldName = gymAndFieldName;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public int getFieldId() {
        return fieldId;
    }

    public void setFieldId(int fieldId) {
        this.fieldId = fieldId;
    }
}
