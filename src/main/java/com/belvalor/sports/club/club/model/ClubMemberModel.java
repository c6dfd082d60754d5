/*
 * Describes one club member: identity and profile fields, role and position tags, and int flags
 * that gate editing, removing, inviting and role changes. The class is Serializable, so every
 * non-transient field travels with a serialized instance, including the selection flag. Accessors
 * only store and return values. Nothing checks ranges or links one field to another.
 */
package com.belvalor.sports.club.club.model;

import java.io.Serializable;

public class ClubMemberModel implements Serializable {

    private int id;//编号
    private int status;//会员状态
    private int uid;//uid
    private int level;
    /**
     * Role tags here and position tags below are each held as one String; this class never splits
     * or parses them.
     */
    private String clubRoleTags;
    private String nickName;
    private String savatar;
    private String roleName;
    /**
     * The can* permission fields are ints, not booleans. The class gives no meaning to any
     * particular value, and each stays 0 until its setter runs.
     */
    private int canModify;//编辑
    private int canDel;//移除
    private int canInvite;//可以邀请
    private int canModifyRole;//用于前端判断权限
    private int canModifyCardManager;//用于前端判断权限(是否能设置会员卡管理员)
    private int age;
    private int gender;
    private String positionTags;
    private int number;
    /**
     * Like status and level, reviewFlag is a raw int with no range check.
     */
    private int reviewFlag;
    /**
     * The setter is setSelected and the getter is isSelected, so JavaBeans introspection exposes
     * this as a property named selected, not isSelected.
     */
    private boolean isSelected;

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

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }


    public String getClubRoleTags() {
        return clubRoleTags;
    }

    public void setClubRoleTags(String clubRoleTags) {
        this.clubRoleTags = clubRoleTags;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getSavatar() {
        return savatar;
    }

    public void setSavatar(String savatar) {
        this.savatar = savatar;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public int getCanModify() {
        return canModify;
    }

    public void setCanModify(int canModify) {
        this.canModify = canModify;
    }

    public int getCanDel() {
        return canDel;
    }

    public void setCanDel(int canDel) {
        this.canDel = canDel;
    }

    public int getCanModifyRole() {
        return canModifyRole;
    }

    public void setCanModifyRole(int canModifyRole) {
        this.canModifyRole = canModifyRole;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getPositionTags() {
        return positionTags;
    }

    public void setPositionTags(String positionTags) {
        this.positionTags = positionTags;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public int getReviewFlag() {
        return reviewFlag;
    }

    public void setReviewFlag(int reviewFlag) {
        this.reviewFlag = reviewFlag;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public int getCanInvite() {
        return canInvite;
    }

    public void setCanInvite(int canInvite) {
        this.canInvite = canInvite;
    }
}
