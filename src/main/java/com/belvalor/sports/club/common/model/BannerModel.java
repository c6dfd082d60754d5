/*
 * Holds a banner's picture address and the page it opens, both exposed only through getters.
 */
package com.belvalor.sports.club.common.model;

/**
 * 首页轮播图
 */
public class BannerModel {

    //图片地址
    private String picUrl;
    //点击打开的网页, 为空则不可点击
    private String url;

    public String getPicUrl() {
        return picUrl;
    }

    public String getUrl() {
        return url;
    }
}
