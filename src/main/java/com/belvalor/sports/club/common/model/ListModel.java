/*
 * Holds one page of results: the items, a total count and a count for this page, all read-only.
 */
package com.belvalor.sports.club.common.model;

import java.util.List;

/**
 * 分页列表数据
 */
public class ListModel<T> {

    /**
     * May be null or empty; ClubSearchPresenter treats both as no results and shows the empty
     * state only for offset 0.
     */
    private List<T> list;
    //总条数
    private int totalCount;
    //本页条数
    private int thisCount;
    //联系电话(会员卡列表为空时显示)
    private String phone;

    public List<T> getList() {
        return list;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public int getThisCount() {
        return thisCount;
    }

    public String getPhone() {
        return phone;
    }
}
