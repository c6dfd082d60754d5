/*
 * Entries for a match's goal, yellow-card and red-card lists, with group headers and members
 * sharing one type. A header row carries a type code. The two static methods turn that code into
 * header text from string resources and into an icon resource. Codes outside 1 to 3 give an empty
 * string and a fallback icon.
 */
package com.belvalor.sports.club.match.model;

import android.content.Context;

import com.belvalor.sports.club.R;

/**
 * 比赛结果(进球/黄牌/红牌)中的一条
 */
public class MatchResultModel {

    //0:成员 1:分组头, 本地使用
    private int itemType;
    //分组类型
    private int type;
    /**
     * The member fields are read-only, while itemType and type have setters so header rows can be
     * built locally.
     */
    private int uid;
    private String avatar;
    private String nickName;
    private String clubName;

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getUid() {
        return uid;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getNickName() {
        return nickName;
    }

    public String getClubName() {
        return clubName;
    }

    /**
     * 分组头的文字, type 1:进球 2:黄牌 3:红牌
     */
    public static String getTextStr(Context context, int type) {
        // The Context is used only to read string resources. Any other type returns an empty
        // string rather than null.
        switch (type) {
            case 1:
                return context.getString(R.string.match_result_goal);
            case 2:
                return context.getString(R.string.match_result_yellow_card);
            case 3:
                return context.getString(R.string.match_result_red_card);
            default:
                return "";
        }
    }

    /**
     * 分组头的图标
     */
    public static int getIconRes(int type) {
        switch (type) {
            case 1:
                return R.mipmap.match_result_goal;
            case 2:
                return R.mipmap.match_result_yellow_card;
            case 3:
                return R.mipmap.match_result_red_card;
            default:
                // Unlike getTextStr, an unknown type still gets an image rather than an empty
                // value.
                return R.mipmap.match_result_other;
        }
    }
}
