/*
 * Models a club membership card: its identity, club, type, money amounts and an optional expiry.
 * Most members store and return fields as given. getDeposit derives its value from balance and
 * payBalance. The time accessors expose expireTime under the property names time and longTime, and
 * getTime returns either a formatted date or null.
 */
package com.belvalor.sports.club.club.model;

import com.belvalor.sports.club.common.utils.DateUtils;

import java.math.BigDecimal;

public class ClubVipCardModel {

    private int id;
    private int status;
    private long createTime;
    private String cardNo;
    private int clubId;
    private int cardType;
    private String clubName;
    private double balance;
    private double payBalance;
    private double totalRecharge;
    private String paySecretKey;
    private String cardTypeStr;
    private double discount;//折扣
    private double deposit;//押金
    private boolean isSelected;
    private Long expireTime;


    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public int getClubId() {
        return clubId;
    }

    public void setClubId(int clubId) {
        this.clubId = clubId;
    }

    public int getCardType() {
        return cardType;
    }

    public void setCardType(int cardType) {
        this.cardType = cardType;
    }

    public double getBalance() {
        return balance;
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }

    public double getPayBalance() {
        return payBalance;
    }

    public void setPayBalance(double payBalance) {
        this.payBalance = payBalance;
    }

    public double getTotalRecharge() {
        return totalRecharge;
    }

    /**
     * With both an int and a double overload, an int argument picks this one at compile time. It
     * widens to double, so both overloads store the same value.
     */
    public void setTotalRecharge(int totalRecharge) {
        this.totalRecharge = totalRecharge;
    }

    public void setTotalRecharge(double totalRecharge) {
        this.totalRecharge = totalRecharge;
    }

    public String getPaySecretKey() {
        return paySecretKey;
    }

    public void setPaySecretKey(String paySecretKey) {
        this.paySecretKey = paySecretKey;
    }

    public String getCardTypeStr() {
        return cardTypeStr;
    }

    public void setCardTypeStr(String cardTypeStr) {
        this.cardTypeStr = cardTypeStr;
    }

    public double getDiscount() {
        return discount;
    }

    public void setDiscount(double discount) {
        this.discount = discount;
    }

    /**
     * Computes balance minus payBalance, rounds half-up to two decimals through BigDecimal and
     * parses the result back to double. For example, 50.5 and 20.125 give 30.375, which is
     * returned as 30.38. new BigDecimal(double) uses the exact binary value, so a difference
     * stored just below a .xx5 boundary rounds down.
     */
    public double getDeposit() {
        //余额减支出 = 押金
        return Double.parseDouble(new BigDecimal(balance-payBalance).setScale(2, BigDecimal.ROUND_HALF_UP).toString());
    }

    public void setDeposit(double deposit) {
        this.deposit = deposit;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public String getClubName() {
        return clubName;
    }

    public void setClubName(String clubName) {
        this.clubName = clubName;
    }
    /**
     * Returns the raw expiry value, which may be null, under the bean property longTime.
     */
    public Long getLongTime() {
        return expireTime;
    }
    public String getTime() {
        // The null test must come first, because comparing the Long with 0 unboxes it and would
        // throw on null. Both null and 0 make getTime return null.
        if (expireTime != null && expireTime != 0){
            return DateUtils.formatDate(expireTime, "yyyy年MM月dd日");
        }
        return null;
    }

    /**
     * Named setTime, but it writes expireTime, the same field that getTime and getLongTime read.
     */
    public void setTime(Long expireTime) {
        this.expireTime = expireTime;
    }
}
