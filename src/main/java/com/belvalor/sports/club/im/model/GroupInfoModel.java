/*
 * Holds one club's id, name and logo; the fields have getters but no setters.
 */
package com.belvalor.sports.club.im.model;

/**
 * 群组(即俱乐部)
 */
public class GroupInfoModel {

    private int id;
    private String name;
    private String logo;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getLogo() {
        return logo;
    }
}
