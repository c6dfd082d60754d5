/*
 * Holds one venue review as a plain serializable bean. It carries ids for the review, venue, field
 * and reviewing user, three sub-scores with a total, label and remark text, timestamps and four
 * further display fields. Each private field is reached only through its own getter and setter,
 * and no setter validates, so any int or String, null included, is stored as given. Nothing here
 * derives one field from another, so callers keep related values such as totalScore consistent
 * themselves. toString prints every field in declaration order.
 */
package com.belvalor.sports.club.reserveField.model;

import java.io.Serializable;

/**
 *
 *场馆点评表
 */

public class FieldCommentModel implements Serializable
{
    //点评ID
    private int id;

    //点评状态:10已审核，17待审核，18审核未通过，19已冻结
    private int status;

    //点评时间

    private long createTime;

    //点评更新时间

    private long updateTime;

    //场馆id
    private int toGymId;

    //球场id
    private int toFieldId;

    //评价用户ID
    private int fromUid;

    //总分
    private int totalScore;

    //场地预定
    private int orderScore;

    //卫生状态
    private int hygienicScore;

    //周边环境
    private int environmentScore;

    //标签，评价
    private String evaluateLabel;

    //备注
    private String evaluateRemark;

    //产生点评时间
    private long useTime;

    //点评的来源：1：使用后的评论，2：主动点评
    private int evaluateSource;

    //1:普通评价,2:匿名评价
    private int anonymousFlag;

    //订单id
    private String orderId;

    /**
     * Like every field here these start as null or 0 until set. The class overrides neither equals
     * nor hashCode, so two instances holding the same values still compare unequal.
     */
    private String avatar;
    private String savatar;
    private int gender;
    private String nickName;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Accepts any int. The codes 10, 17, 18 and 19 listed on the field are not checked, so an
     * unknown code is stored and later read back unchanged.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public int getToGymId() {
        return toGymId;
    }

    public void setToGymId(int toGymId) {
        this.toGymId = toGymId;
    }

    public int getToFieldId() {
        return toFieldId;
    }

    public void setToFieldId(int toFieldId) {
        this.toFieldId = toFieldId;
    }

    public int getFromUid() {
        return fromUid;
    }

    public void setFromUid(int fromUid) {
        this.fromUid = fromUid;
    }

    public int getTotalScore() {
        return totalScore;
    }

    /**
     * Stored as given and never recalculated from orderScore, hygienicScore or environmentScore,
     * so changing a sub-score leaves this total as it was until it is set again.
     */
    public void setTotalScore(int totalScore) {
        this.totalScore = totalScore;
    }

    public int getOrderScore() {
        return orderScore;
    }

    public void setOrderScore(int orderScore) {
        this.orderScore = orderScore;
    }

    public int getHygienicScore() {
        return hygienicScore;
    }

    public void setHygienicScore(int hygienicScore) {
        this.hygienicScore = hygienicScore;
    }

    public int getEnvironmentScore() {
        return environmentScore;
    }

    public void setEnvironmentScore(int environmentScore) {
        this.environmentScore = environmentScore;
    }

    public String getEvaluateLabel() {
        return evaluateLabel;
    }

    public void setEvaluateLabel(String evaluateLabel) {
        this.evaluateLabel = evaluateLabel;
    }

    public String getEvaluateRemark() {
        return evaluateRemark;
    }

    public void setEvaluateRemark(String evaluateRemark) {
        this.evaluateRemark = evaluateRemark;
    }

    public long getUseTime() {
        return useTime;
    }

    public void setUseTime(long useTime) {
        this.useTime = useTime;
    }

    public int getEvaluateSource() {
        return evaluateSource;
    }

    /**
     * Only 1 and 2 are described on the field, but no range check is made here.
     */
    public void setEvaluateSource(int evaluateSource) {
        this.evaluateSource = evaluateSource;
    }

    public int getAnonymousFlag() {
        return anonymousFlag;
    }

    /**
     * Stored as given. This model itself does not clear nickName or avatar when the flag is 2.
     */
    public void setAnonymousFlag(int anonymousFlag) {
        this.anonymousFlag = anonymousFlag;
    }

    public String getOrderId() {
        return orderId;
    }

    /**
     * Unlike the int ids, orderId is a String, so it can be null or empty, and toString prints it
     * inside single quotes.
     */
    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getSavatar() {
        return savatar;
    }

    public void setSavatar(String savatar) {
        this.savatar = savatar;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    @Override
    public String toString() {
        // Built by plain concatenation. String fields are wrapped in single quotes, and a null one
        // prints as the text null inside them, e.g. orderId='null'.
        return "FieldCommentModel{" +
                "id=" + id +
                ", status=" + status +
                ", createTime=" + createTime +
                ", updateTime=" + updateTime +
                ", toGymId=" + toGymId +
                ", toFieldId=" + toFieldId +
                ", fromUid=" + fromUid +
                ", totalScore=" + totalScore +
                ", orderScore=" + orderScore +
                ", hygienicScore=" + hygienicScore +
                ", environmentScore=" + environmentScore +
                ", evaluateLabel='" + evaluateLabel + '\'' +
                ", evaluateRemark='" + evaluateRemark + '\'' +
                ", useTime=" + useTime +
                ", evaluateSource=" + evaluateSource +
                ", anonymousFlag=" + anonymousFlag +
                ", orderId='" + orderId + '\'' +
                ", avatar='" + avatar + '\'' +
                ", savatar='" + savatar + '\'' +
                ", gender=" + gender +
                ", nickName='" + nickName + '\'' +
                '}';
    }
}
