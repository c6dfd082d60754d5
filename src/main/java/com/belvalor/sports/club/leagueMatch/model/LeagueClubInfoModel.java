/*
 * Read-only record of one club entered in a league. It holds the club's id, name, logo, city,
 * description and status. It has only getters, so unset fields read as 0 or null.
 */
package com.belvalor.sports.club.leagueMatch.model;

/**
 * 参赛俱乐部
 */
public class LeagueClubInfoModel {

    private int clubId;
    private String clubname;
    private String clubLogo;
    private String clubCityName;
    private String clubDesc;
    /**
     * The status is kept as a raw int, and no code here gives meaning to its values.
     */
    private int clubStatus;

    public int getClubId() {
        return clubId;
    }

    public String getClubname() {
        return clubname;
    }

    public String getClubLogo() {
        return clubLogo;
    }

    public String getClubCityName() {
        return clubCityName;
    }

    public String getClubDesc() {
        return clubDesc;
    }

    public int getClubStatus() {
        return clubStatus;
    }
}
