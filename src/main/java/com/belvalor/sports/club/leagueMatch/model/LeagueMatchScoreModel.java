/*
 * One standings row. It holds the club's identity, wins, draws, losses, goals for, beGoals and
 * points, all read-only. Rank, group name and item type have setters, so they can be assigned
 * after the row is loaded.
 */
package com.belvalor.sports.club.leagueMatch.model;

/**
 * 积分榜一行
 */
public class LeagueMatchScoreModel {

    private int clubId;
    private String clubname;
    private String clubLogo;
    private int wins;
    private int draws;
    private int loses;
    private int goals;
    private int beGoals;
    /**
     * The score is stored as given and is not computed from wins and draws here.
     */
    private int score;
    private int rank;
    private String groupName;
    private int itemType;

    public int getClubId() {
        return clubId;
    }

    public String getClubname() {
        return clubname;
    }

    public String getClubLogo() {
        return clubLogo;
    }

    public int getWins() {
        return wins;
    }

    public int getDraws() {
        return draws;
    }

    public int getLoses() {
        return loses;
    }

    public int getGoals() {
        return goals;
    }

    public int getBeGoals() {
        return beGoals;
    }

    public int getScore() {
        return score;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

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
     * This groupName and itemType pair mirrors the one on LeagueMatchDetailsModel. This class
     * defines no codes of its own for itemType.
     */
    public void setItemType(int itemType) {
        this.itemType = itemType;
    }
}
