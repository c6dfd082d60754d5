/*
 * Holds one online-status code read through getStatus, where 1 means online.
 */
package com.belvalor.sports.club.im.model;

/**
 * 在线状态
 */
public class OnlineStatusModel {

    //1:在线
    private int status;

    public int getStatus() {
        return status;
    }
}
