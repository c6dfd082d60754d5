/*
 * Stand-in for AMap's search SDK (com.amap.api.services.help.InputtipsQuery). The real AMap search
 * SDK is not used: its input tips come from AMap's servers. The typed keyword and the city (code or
 * name; empty for anywhere).
 */
package com.amap.api.services.help;

public class InputtipsQuery {

    private final String keyword;
    private final String city;

    public InputtipsQuery(String keyword, String city) {
        this.keyword = keyword;
        this.city = city;
    }

    String getKeyword() {
        return keyword;
    }

    String getCity() {
        return city;
    }
}
