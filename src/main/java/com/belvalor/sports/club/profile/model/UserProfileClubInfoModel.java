/*
 * Read-only view of a club the user belongs to. It holds id, name, logo, city, remarks, a type
 * code, and the user's role and position tags.
 */
package com.belvalor.sports.club.profile.model;

/**
 * 用户所在的俱乐部及其在俱乐部中的角色
 */
public class UserProfileClubInfoModel {

    private int id;
    private String name;
    private String clubLogo;
    private String cityName;
    private String remarks;
    private int type;
    //角色 key, 逗号分隔
    private String clubRoleTags;
    //位置 key, 逗号分隔
    private String positionTags;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getClubLogo() {
        return clubLogo;
    }

    public String getCityName() {
        return cityName;
    }

    public String getRemarks() {
        return remarks;
    }

    public int getType() {
        return type;
    }

    public String getClubRoleTags() {
        return clubRoleTags;
    }

    public String getPositionTags() {
        return positionTags;
    }
}
