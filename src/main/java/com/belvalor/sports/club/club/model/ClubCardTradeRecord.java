/*
 * Read-only record of one card trade: a status code, an amount held as text rather than a number,
 * and a timestamp.
 */
package com.belvalor.sports.club.club.model;

/**
 * 会员卡交易记录
 */
public class ClubCardTradeRecord {

    //1:购卡 2:充值 3:消费 99:退款
    private int status;
    private String amount;
    //毫秒
    private long createTime;

    public int getStatus() {
        return status;
    }

    public String getAmount() {
        return amount;
    }

    public long getCreateTime() {
        return createTime;
    }
}
