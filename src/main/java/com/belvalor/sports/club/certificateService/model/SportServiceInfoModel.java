/*
 * Carries three string-to-string maps, for referee levels, coach levels and certification
 * services, in a serializable bean. Setters store the given map reference and getters return it as
 * is, so each map starts null and callers share whatever map they passed in.
 */
package com.belvalor.sports.club.certificateService.model;

import java.io.Serializable;
import java.util.Map;

public class SportServiceInfoModel implements Serializable {
    private Map<String, String> refereeLevels;
    private Map<String, String> coachLevels;
    private Map<String, String> certifiServices;

    public Map<String, String> getRefereeLevels() {
        return refereeLevels;
    }

    public void setRefereeLevels(Map<String, String> refereeLevels) {
        this.refereeLevels = refereeLevels;
    }

    public Map<String, String> getCoachLevels() {
        return coachLevels;
    }

    public void setCoachLevels(Map<String, String> coachLevels) {
        this.coachLevels = coachLevels;
    }

    public Map<String, String> getCertifiServices() {
        return certifiServices;
    }

    public void setCertifiServices(Map<String, String> certifiServices) {
        this.certifiServices = certifiServices;
    }
}
