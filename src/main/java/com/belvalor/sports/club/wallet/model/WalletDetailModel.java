/*
 * Holds a wallet summary: the total balance as a double, the last update time in milliseconds, and
 * a numeric status with its display text.
 */
package com.belvalor.sports.club.wallet.model;

/**
 * 钱包
 */
public class WalletDetailModel {

    private double totalBalance;
    //毫秒
    private long updateTime;
    private int status;
    private String statusStr;

    public double getTotalBalance() {
        return totalBalance;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public int getStatus() {
        return status;
    }

    public String getStatusStr() {
        return statusStr;
    }
}
