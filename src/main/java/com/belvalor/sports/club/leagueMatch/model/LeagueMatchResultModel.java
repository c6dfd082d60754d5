/*
 * Read-only card tally for one club: its id, name and logo, total yellow and red cards, and its
 * players' fouls as a list of UserFoulModel.
 */
package com.belvalor.sports.club.leagueMatch.model;

import java.util.List;

/**
 * 俱乐部红黄牌统计
 */
public class LeagueMatchResultModel {

    private int clubId;
    private String clubName;
    private String clubLogo;
    private int yellowCards;
    private int redCards;
    /**
     * Like every object field here, the list is null when the source leaves it unset.
     */
    private List<UserFoulModel> userFouls;

    public int getClubId() {
        return clubId;
    }

    public String getClubName() {
        return clubName;
    }

    public String getClubLogo() {
        return clubLogo;
    }

    public int getYellowCards() {
        return yellowCards;
    }

    public int getRedCards() {
        return redCards;
    }

    public List<UserFoulModel> getUserFouls() {
        return userFouls;
    }
}
