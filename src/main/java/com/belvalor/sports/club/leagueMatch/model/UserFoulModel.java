/*
 * One row of a card list, which is either a player or a club header. A player row carries uid,
 * nickName, savater and that player's own yellow and red counts. A header row carries clubId, club
 * name, logo and club totals. The player fields are read-only. The club fields and itemType have
 * setters, so club values can be copied into an instance after it is loaded.
 */
package com.belvalor.sports.club.leagueMatch.model;

/**
 * 球员红黄牌
 */
public class UserFoulModel {

    private int uid;
    private String nickName;
    private String savater;
    private int yellowCards;
    private int redCards;
    private int clubId;
    private String clubName;
    private String clubLogo;
    /**
     * The club totals sit beside each player's own counts. Nothing here adds up the player counts,
     * so a header shows only the totals that were set on it.
     */
    private int clubYellowCards;
    private int clubRedCards;
    //0:球员 1:俱乐部头
    private int itemType;

    public int getUid() {
        return uid;
    }

    public String getNickName() {
        return nickName;
    }

    public String getSavater() {
        return savater;
    }

    public int getYellowCards() {
        return yellowCards;
    }

    public int getRedCards() {
        return redCards;
    }

    public int getClubId() {
        return clubId;
    }

    public void setClubId(int clubId) {
        this.clubId = clubId;
    }

    public String getClubName() {
        return clubName;
    }

    public void setClubName(String clubName) {
        this.clubName = clubName;
    }

    public String getClubLogo() {
        return clubLogo;
    }

    public void setClubLogo(String clubLogo) {
        this.clubLogo = clubLogo;
    }

    public int getClubYellowCards() {
        return clubYellowCards;
    }

    public void setClubYellowCards(int clubYellowCards) {
        this.clubYellowCards = clubYellowCards;
    }

    public int getClubRedCards() {
        return clubRedCards;
    }

    public void setClubRedCards(int clubRedCards) {
        this.clubRedCards = clubRedCards;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }
}
