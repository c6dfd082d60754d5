/*
 * Serializable user profile with identity, avatar, body measures, birthday, city and a chat token.
 * Of its fields, id and ryToken have only getters and every other field has both a getter and a
 * setter.
 */
package com.belvalor.sports.club.common.model;

import java.io.Serializable;

/**
 * 用户信息
 */
public class UserModel implements Serializable {

    /**
     * Has no setter, so nothing shown here assigns it after the object exists.
     */
    private int id;
    private String nickName;
    //头像地址
    private String avatar;
    //性别 1:男 其余:女
    private int gender;
    /**
     * Kept apart from birthday; nothing in this class keeps age and birthday in step, so each must
     * be set on its own.
     */
    private int age;
    //生日, 毫秒
    private long birthday;
    /**
     * cityCode and cityName are set separately and never checked against each other, so update
     * both together.
     */
    private String cityCode;
    private String cityName;
    //身高 cm
    private int height;
    //体重 kg
    private double weight;
    //融云 token
    private String ryToken;
    //拼音首字母, 本地排序用
    private String letters;

    public int getId() {
        return id;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public long getBirthday() {
        return birthday;
    }

    public void setBirthday(long birthday) {
        this.birthday = birthday;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    /**
     * Weight is a double while height is an int, so fractional kilograms such as 62.5 are kept but
     * height is whole centimetres.
     */
    public double getWeight() {
        return weight;
    }

    public void setWeight(double weight) {
        this.weight = weight;
    }

    /**
     * Has no setter, unlike the other profile fields; it can only be read here.
     */
    public String getRyToken() {
        return ryToken;
    }

    public String getLetters() {
        return letters;
    }

    public void setLetters(String letters) {
        this.letters = letters;
    }
}
