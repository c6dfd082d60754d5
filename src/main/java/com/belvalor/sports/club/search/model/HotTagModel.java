/*
 * A hot search tag; name has no setter here, so this class only reads it.
 */
package com.belvalor.sports.club.search.model;

import java.io.Serializable;

/**
 * 热门搜索标签
 */
public class HotTagModel implements Serializable {

    //标签文字, 点击即以此搜索
    private String name;

    public String getName() {
        return name;
    }
}
