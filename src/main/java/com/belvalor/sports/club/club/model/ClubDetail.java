/*
 * Pairs one club's data with the viewing user's relationship to it: six boolean flags for creator,
 * admin, joined, modify, match-creation and training-creation rights, plus a membership-card
 * status and a card number. Every member is a plain getter or setter with no validation and no
 * derived values. Each field therefore keeps its Java default (false, 0 or null) until its setter
 * runs.
 */
package com.belvalor.sports.club.club.model;

public class ClubDetail {

    private boolean isCreater;
    private boolean isAdmin;
    private boolean isJoined;
    private boolean isModify;
    private boolean isCreateMatch;
    private boolean isCreateTrain;
    /**
     * Null until setClubData is called, so callers that read club fields through getClubData must
     * allow for that.
     */
    private ClubModel clubData;
    //是否开通会员卡
    private int status;
    /**
     * Stays null until setCardNo runs, and nothing here ties it to status, so the two can
     * disagree.
     */
    private String cardNo;

    public boolean isCreater() {
        return isCreater;
    }

    public void setCreater(boolean creater) {
        isCreater = creater;
    }

    public boolean isAdmin() {
        return isAdmin;
    }

    public void setAdmin(boolean admin) {
        isAdmin = admin;
    }

    public boolean isJoined() {
        return isJoined;
    }

    public void setJoined(boolean joined) {
        isJoined = joined;
    }

    public boolean isModify() {
        return isModify;
    }

    public void setModify(boolean modify) {
        isModify = modify;
    }

    public boolean isCreateMatch() {
        return isCreateMatch;
    }

    public void setCreateMatch(boolean createMatch) {
        isCreateMatch = createMatch;
    }

    public boolean isCreateTrain() {
        return isCreateTrain;
    }

    public void setCreateTrain(boolean createTrain) {
        isCreateTrain = createTrain;
    }

    public ClubModel getClubData() {
        return clubData;
    }

    public void setClubData(ClubModel clubData) {
        this.clubData = clubData;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }
}
