/*
 * Holds one wallet trade record as a plain bean that is read and written only through its getters
 * and setters, and serves as the element type of the ListModel that getWalletRecords returns.
 * Several numeric codes have matching String fields ending in Str: relation order type, trade
 * channel, trade type and trade status. The class sets each field independently, and nothing here
 * keeps a code and its text in step.
 */
package com.belvalor.sports.club.wallet.model;

public class RecordModel {

    /**
     * Primitive int fields default to 0 when unset, so a zero cannot be told apart from an absent
     * value.
     */
    private int id;
    private int uid;
    /**
     * status is a String kept apart from the int tradeStatus and its tradeStatusStr text.
     */
    private String status;
    private String relationOrderId;
    private int relationOrderType;
    /**
     * Boxed, unlike the int fields, so it can be null, and unboxing a null amount into a double
     * throws NullPointerException.
     */
    private Double tradeAmount;
    private int tradeChannel;
    private int tradeType;
    private int tradeStatus;
    /**
     * rewardFlag and incomeFlag are plain ints; this class gives no meaning to their values and
     * does no checking.
     */
    private int rewardFlag;
    private int incomeFlag;
    private String tradeChannelStr;
    private String tradeTypeStr;
    private String tradeStatusStr;
    private String relationOrderTypeStr;
    /**
     * Also boxed and nullable; the class does no conversion, so its unit is whatever the source
     * supplied.
     */
    private Long updateTime;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getRelationOrderId() {
        return relationOrderId;
    }

    public void setRelationOrderId(String relationOrderId) {
        this.relationOrderId = relationOrderId;
    }

    public int getRelationOrderType() {
        return relationOrderType;
    }

    public void setRelationOrderType(int relationOrderType) {
        this.relationOrderType = relationOrderType;
    }

    public Double getTradeAmount() {
        return tradeAmount;
    }

    public void setTradeAmount(Double tradeAmount) {
        this.tradeAmount = tradeAmount;
    }

    public int getTradeChannel() {
        return tradeChannel;
    }

    public void setTradeChannel(int tradeChannel) {
        this.tradeChannel = tradeChannel;
    }

    public int getTradeType() {
        return tradeType;
    }

    public void setTradeType(int tradeType) {
        this.tradeType = tradeType;
    }

    public int getTradeStatus() {
        return tradeStatus;
    }

    public void setTradeStatus(int tradeStatus) {
        this.tradeStatus = tradeStatus;
    }

    public int getRewardFlag() {
        return rewardFlag;
    }

    public void setRewardFlag(int rewardFlag) {
        this.rewardFlag = rewardFlag;
    }

    public int getIncomeFlag() {
        return incomeFlag;
    }

    public void setIncomeFlag(int incomeFlag) {
        this.incomeFlag = incomeFlag;
    }

    public String getTradeChannelStr() {
        return tradeChannelStr;
    }

    public void setTradeChannelStr(String tradeChannelStr) {
        this.tradeChannelStr = tradeChannelStr;
    }

    public String getTradeTypeStr() {
        return tradeTypeStr;
    }

    public void setTradeTypeStr(String tradeTypeStr) {
        this.tradeTypeStr = tradeTypeStr;
    }


    public String getTradeStatusStr() {
        return tradeStatusStr;
    }

    public void setTradeStatusStr(String tradeStatusStr) {
        this.tradeStatusStr = tradeStatusStr;
    }

    public String getRelationOrderTypeStr() {
        return relationOrderTypeStr;
    }

    public void setRelationOrderTypeStr(String relationOrderTypeStr) {
        this.relationOrderTypeStr = relationOrderTypeStr;
    }

    public Long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Long updateTime) {
        this.updateTime = updateTime;
    }
}
