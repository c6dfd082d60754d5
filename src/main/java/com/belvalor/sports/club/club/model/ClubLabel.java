/*
 * Holds three string-to-string maps for club types, match types and platform roles, each null
 * until its setter runs. Getters hand back the very map that is stored, not a copy, so edits made
 * through a returned map change this object.
 */
package com.belvalor.sports.club.club.model;

import java.util.Map;

public class ClubLabel {
    private Map<String,String> clubTypes;
    private Map<String,String> matchTypes;
    private Map<String,String> platformRoles;

    public Map<String,String> getPlatformRoles() {
        return platformRoles;
    }

    public void setPlatformRoles(Map<String,String> platformRoles) {
        this.platformRoles = platformRoles;
    }

    public Map<String, String> getMatchTypes() {
        return matchTypes;
    }

    public void setMatchTypes(Map<String, String> matchTypes) {
        this.matchTypes = matchTypes;
    }

    public Map<String, String> getClubTypes() {
        return clubTypes;
    }

    public void setClubTypes(Map<String, String> clubTypes) {
        this.clubTypes = clubTypes;
    }
}
