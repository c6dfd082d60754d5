/*
 * Groups three values into one bean with getters and setters: a service's base record, its list of
 * sub-services, and a user-specific base record of the same model type as the service base. The
 * class is not serializable, and every field starts null.
 */
package com.belvalor.sports.club.certificateService.model;

import java.util.List;

public class UserServiceDetail {
    private CertServiceModel serviceBase;
    private List<SubServiceModel> subServiceList;
    private CertServiceModel userBase;

    public CertServiceModel getServiceBase() {
        return serviceBase;
    }

    public void setServiceBase(CertServiceModel serviceBase) {
        this.serviceBase = serviceBase;
    }

    public List<SubServiceModel> getSubServiceList() {
        return subServiceList;
    }

    public void setSubServiceList(List<SubServiceModel> subServiceList) {
        this.subServiceList = subServiceList;
    }

    public CertServiceModel getUserBase() {
        return userBase;
    }

    public void setUserBase(CertServiceModel userBase) {
        this.userBase = userBase;
    }
}
