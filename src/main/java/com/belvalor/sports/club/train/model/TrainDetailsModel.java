/*
 * Serializable value object for a training session's detail view. It pairs the owning club and the
 * TrainInfoModel with a set of boolean capability flags and an entrance QR date string. All of
 * them are read and written through plain getters and setters, with no checks or derived values.
 * Every flag starts false and every reference starts null until a setter runs, so an unset model
 * grants no action.
 */
package com.belvalor.sports.club.train.model;

import com.belvalor.sports.club.club.model.ClubModel;

import java.io.Serializable;

/**
 * Java serialization of an instance also writes fromClub and trainInfo, so both ClubModel and
 * TrainInfoModel must be Serializable or writing fails with NotSerializableException;
 * TrainInfoModel is.
 */
public class TrainDetailsModel implements Serializable {
    private ClubModel fromClub;
    private TrainInfoModel trainInfo;

    /**
     * The getter and setter for this flag are isAdmin() and setAdmin(), so bean-style
     * introspection sees a property named admin rather than isAdmin.
     */
    private boolean isAdmin;
    private boolean canCancel;
    private boolean canSingUp;
    private boolean canCancelSingUp;
    private boolean canModify;
    private boolean canPay;
    private boolean canShowInvite;
    private boolean hadInvited;
    private boolean canRefuseInvited;
    private boolean showEntrance;
    /**
     * Kept as a String; nothing here parses or validates its format.
     */
    private String entranceQRDate;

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

    public boolean isAdmin() {
        return isAdmin;
    }

    public void setAdmin(boolean admin) {
        isAdmin = admin;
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

    public boolean isCanCancel() {
        return canCancel;
    }

    public void setCanCancel(boolean canCancel) {
        this.canCancel = canCancel;
    }

    public boolean isCanSingUp() {
        return canSingUp;
    }

    public void setCanSingUp(boolean canSingUp) {
        this.canSingUp = canSingUp;
    }

    public ClubModel getFromClub() {
        return fromClub;
    }

    public void setFromClub(ClubModel fromClub) {
        this.fromClub = fromClub;
    }

    public TrainInfoModel getTrainInfo() {
        return trainInfo;
    }

    public void setTrainInfo(TrainInfoModel trainInfo) {
        this.trainInfo = trainInfo;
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

    public String getEntranceQRDate() {
        return entranceQRDate;
    }

    public void setEntranceQRDate(String entranceQRDate) {
        this.entranceQRDate = entranceQRDate;
    }
}
