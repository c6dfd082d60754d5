/*
 * Puts a named group key together with its list of LabelModel items, using plain getters and
 * setters.
 */
package com.belvalor.sports.club.common.model;

import java.util.List;

/**
 * 标签分组
 */
public class LabelArrModel {

    //分组名称
    private String key;
    /**
     * Stored as given, without a copy, and null until setLabels is called.
     */
    private List<LabelModel> labels;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public List<LabelModel> getLabels() {
        return labels;
    }

    public void setLabels(List<LabelModel> labels) {
        this.labels = labels;
    }
}
