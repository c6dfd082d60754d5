/*
 * Mutable local pair of a round number and a selected flag, with both fields settable.
 */
package com.belvalor.sports.club.leagueMatch.model;

/**
 * 轮次, 本地使用
 */
public class RoundModel {

    private int round;
    /**
     * The flag reads false until it is set.
     */
    private boolean select;

    public int getRound() {
        return round;
    }

    public void setRound(int round) {
        this.round = round;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
