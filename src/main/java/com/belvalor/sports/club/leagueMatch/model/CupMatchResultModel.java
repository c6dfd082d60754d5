/*
 * Adds a read-only cup rank to the inherited club details.
 */
package com.belvalor.sports.club.leagueMatch.model;

/**
 * 杯赛成绩
 */
public class CupMatchResultModel extends LeagueClubInfoModel {

    private int rank;

    public int getRank() {
        return rank;
    }
}
