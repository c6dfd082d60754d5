/*
 * Holds one date of the reservation page's top strip: the day as a yyyy-MM-dd string, its weekday
 * text, and whether it is the selected one.
 */
package com.belvalor.sports.club.reserveField.model;

/**
 * 预约页顶部的日期
 */
public class TopDateModel {

    //yyyy-MM-dd
    private String date;
    private String week;
    /**
     * False until setSelected(true); nothing here clears the flag on the other dates, so keeping
     * one date selected is the caller's job.
     */
    private boolean selected;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getWeek() {
        return week;
    }

    public void setWeek(String week) {
        this.week = week;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
