/*
 * Holds a device id and IMEI that are filled through setters; there are no getters.
 */
package com.belvalor.sports.club.common.model;

/**
 * 设备信息
 */
public class DeviceInfo {

    private String id;
    private String imei;

    public void setId(String id) {
        this.id = id;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }
}
