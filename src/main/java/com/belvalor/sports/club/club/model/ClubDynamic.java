/*
 * Read-only club feed entry; relation_id is an Integer, so unlike the int fields it can be null,
 * and relation_data carries a user model alongside it.
 */
package com.belvalor.sports.club.club.model;

import com.belvalor.sports.club.common.model.UserModel;

/**
 * 俱乐部动态
 */
public class ClubDynamic {

    //1:用户 2:俱乐部 3/5:比赛 4:培训
    private int type;
    private String title;
    //毫秒
    private long create_time;
    private Integer relation_id;
    private UserModel relation_data;

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public long getCreate_time() {
        return create_time;
    }

    public Integer getRelation_id() {
        return relation_id;
    }

    public UserModel getRelation_data() {
        return relation_data;
    }
}
