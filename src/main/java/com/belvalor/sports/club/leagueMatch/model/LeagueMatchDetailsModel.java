/*
 * Extends a match's details with a group name and an item type, so group headers and match rows
 * can share one list.
 */
package com.belvalor.sports.club.leagueMatch.model;

import com.belvalor.sports.club.match.model.MatchDetailsModel;

/**
 * 联赛赛程中的一场比赛
 */
public class LeagueMatchDetailsModel extends MatchDetailsModel {

    //分组名称
    private String groupName;
    //0:比赛 1:分组头
    private int itemType;

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public int getItemType() {
        return itemType;
    }

    /**
     * Both added fields have setters, so a row's group and type can be assigned after the
     * inherited data is loaded.
     */
    public void setItemType(int itemType) {
        this.itemType = itemType;
    }
}
