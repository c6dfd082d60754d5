/*
 * Holds the details of one match for display: the two clubs, the match info, the entrance QR data,
 * and boolean flags that decide which actions and prompts are offered. It is a plain bean with a
 * getter and a setter for each field and no other logic. Every boolean starts false and every
 * object field null until it is set. Because it is Serializable, it can be passed whole through
 * Java serialization, which also needs any ClubModel and MatchInfoModel values it holds to be
 * serializable.
 */
package com.belvalor.sports.club.match.model;

import com.belvalor.sports.club.club.model.ClubModel;

import java.io.Serializable;

public class MatchDetailsModel implements Serializable{
    /**
     * Action flags, each read through an is-prefixed getter spelled exactly like the field, for
     * example isCanSingUp and isCanCancelSingUp.
     */
    private boolean canSingUp;
    private boolean canCancelMatch;
    private boolean canCancelSingUp;
    private boolean canModify;
    private boolean canRecordScore;
    private boolean canShowInvite;
    private boolean notBelong;
    private boolean canRefuseInvited;
    private boolean showEntrance;
    /**
     * Stays null unless setEntranceQRData is called. It is independent of the showEntrance flag.
     */
    private String entranceQRData;
    private boolean showClubAgree;
    private boolean showClubRefuse;
    //比赛相关信息

    private ClubModel fromClub;
    private ClubModel toClub;
    private MatchInfoModel matchInfo;
    //是否已邀请了对方
    private boolean hadInvited;
    /**
     * Boxed so it can be null, unlike the primitive flags. Unboxing a null value into an int
     * throws NullPointerException.
     */
    private Integer belongClubId;
    /**
     * fromAdmin and toAdmin are separate flags, and the class allows both to be true at once.
     */
    private boolean fromAdmin;
    private boolean toAdmin;
    /**
     * Declared last, but its accessors come first. Each accessor pair reads or writes exactly one
     * field.
     */
    private boolean canPay;

    public boolean isCanPay() {
        return canPay;
    }

    public void setCanPay(boolean canPay) {
        this.canPay = canPay;
    }

    public boolean isCanShowInvite() {
        return canShowInvite;
    }

    public void setCanShowInvite(boolean canShowInvite) {
        this.canShowInvite = canShowInvite;
    }

    public boolean isNotBelong() {
        return notBelong;
    }

    public void setNotBelong(boolean notBelong) {
        this.notBelong = notBelong;
    }

    public boolean isFromAdmin() {
        return fromAdmin;
    }

    public void setFromAdmin(boolean fromAdmin) {
        this.fromAdmin = fromAdmin;
    }

    public boolean isToAdmin() {
        return toAdmin;
    }

    public void setToAdmin(boolean toAdmin) {
        this.toAdmin = toAdmin;
    }

    public boolean isCanRecordScore() {
        return canRecordScore;
    }

    public void setCanRecordScore(boolean canRecordScore) {
        this.canRecordScore = canRecordScore;
    }

    public boolean isCanModify() {
        return canModify;
    }

    public void setCanModify(boolean canModify) {
        this.canModify = canModify;
    }

    public boolean isCanCancelSingUp() {
        return canCancelSingUp;
    }

    public void setCanCancelSingUp(boolean canCancelSingUp) {
        this.canCancelSingUp = canCancelSingUp;
    }

    public boolean isCanCancelMatch() {
        return canCancelMatch;
    }

    public void setCanCancelMatch(boolean canCancelMatch) {
        this.canCancelMatch = canCancelMatch;
    }

    public boolean isCanSingUp() {
        return canSingUp;
    }

    public void setCanSingUp(boolean canSingUp) {
        this.canSingUp = canSingUp;
    }

    public ClubModel getToClub() {
        return toClub;
    }

    public void setToClub(ClubModel toClub) {
        this.toClub = toClub;
    }

    public ClubModel getFromClub() {
        return fromClub;
    }

    public void setFromClub(ClubModel fromClub) {
        this.fromClub = fromClub;
    }

    public MatchInfoModel getMatchInfo() {
        return matchInfo;
    }

    public void setMatchInfo(MatchInfoModel matchInfo) {
        this.matchInfo = matchInfo;
    }

    public boolean isHadInvited() {
        return hadInvited;
    }

    public void setHadInvited(boolean hadInvited) {
        this.hadInvited = hadInvited;
    }

    public boolean isCanRefuseInvited() {
        return canRefuseInvited;
    }

    public void setCanRefuseInvited(boolean canRefuseInvited) {
        this.canRefuseInvited = canRefuseInvited;
    }

    public boolean isShowEntrance() {
        return showEntrance;
    }

    public void setShowEntrance(boolean showEntrance) {
        this.showEntrance = showEntrance;
    }

    public String getEntranceQRData() {
        return entranceQRData;
    }

    public void setEntranceQRData(String entranceQRData) {
        this.entranceQRData = entranceQRData;
    }

    public Integer getBelongClubId() {
        return belongClubId;
    }

    public void setBelongClubId(Integer belongClubId) {
        this.belongClubId = belongClubId;
    }

    public boolean isShowClubAgree() {
        return showClubAgree;
    }

    public void setShowClubAgree(boolean showClubAgree) {
        this.showClubAgree = showClubAgree;
    }

    public boolean isShowClubRefuse() {
        return showClubRefuse;
    }

    public void setShowClubRefuse(boolean showClubRefuse) {
        this.showClubRefuse = showClubRefuse;
    }
}
