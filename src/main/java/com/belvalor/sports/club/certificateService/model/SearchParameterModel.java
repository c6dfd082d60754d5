/*
 * Holds search filter values (a level, a service type, a player type and a city code) in a
 * serializable bean with plain getters and setters. The int fields start at 0 and the city code
 * starts at null until set.
 */
package com.belvalor.sports.club.certificateService.model;

import java.io.Serializable;

public class SearchParameterModel implements Serializable {
    private int level;
    private int serviceType;
    private int playerType;
    private String cityCode;

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getServiceType() {
        return serviceType;
    }

    public void setServiceType(int serviceType) {
        this.serviceType = serviceType;
    }

    public int getPlayerType() {
        return playerType;
    }

    public void setPlayerType(int playerType) {
        this.playerType = playerType;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }
}
