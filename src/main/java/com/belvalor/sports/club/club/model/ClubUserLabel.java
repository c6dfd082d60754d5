/*
 * Groups club roles and position roles. Each is a map from a string key to a list of
 * string-to-string maps, so one key can carry several entries. Both fields stay null until set,
 * and the getters return the stored structures directly, without copying.
 */
package com.belvalor.sports.club.club.model;

import java.util.List;
import java.util.Map;

public class ClubUserLabel {
    private Map<String, List<Map<String,String>>> clubRoles;
    private Map<String, List<Map<String,String>>> positionRoles;

    public Map<String, List<Map<String, String>>> getClubRoles() {
        return clubRoles;
    }

    public void setClubRoles(Map<String, List<Map<String, String>>> clubRoles) {
        this.clubRoles = clubRoles;
    }

    public Map<String, List<Map<String, String>>> getPositionRoles() {
        return positionRoles;
    }

    public void setPositionRoles(Map<String, List<Map<String, String>>> positionRoles) {
        this.positionRoles = positionRoles;
    }
}
