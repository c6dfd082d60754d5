/*
 * Read-only row of a league scorer table, with a player's uid, savatar, nickname, club name and
 * goal count.
 */
package com.belvalor.sports.club.leagueMatch.model;

/**
 * 射手榜一行
 */
public class LeagueMatchGoalsModel {

    private int uid;
    private String savatar;
    private String nickName;
    private String clubName;
    /**
     * No rank field exists here, so a row's place comes only from the order of the list that holds
     * it.
     */
    private int goals;

    public int getUid() {
        return uid;
    }

    public String getSavatar() {
        return savatar;
    }

    public String getNickName() {
        return nickName;
    }

    public String getClubName() {
        return clubName;
    }

    public int getGoals() {
        return goals;
    }
}
