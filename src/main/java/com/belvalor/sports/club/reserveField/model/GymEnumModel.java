/*
 * Groups four lookup tables, each a String-to-String map, for field types, gym types, grass types
 * and user relations. Setters keep the passed map by reference, and getters return that same map,
 * which is null until set. Serializing the bean works only when each map's concrete class is
 * serializable.
 */
package com.belvalor.sports.club.reserveField.model;

import java.io.Serializable;
import java.util.Map;

/**
 * 场馆信息相关的枚举bean类
 */

public class GymEnumModel implements Serializable {

    //球场类型区分
    private Map<String, String> fieldPlayers;

    //场馆类型区分
    private Map<String, String> gymTypes;

    //球场草皮类型区分
    private Map<String, String> fieldGrass;

    //用户和球场关系区分
    private Map<String, String> gymRelations;

    public Map<String, String> getFieldPlayers() {
        return fieldPlayers;
    }

    public void setFieldPlayers(Map<String, String> fieldPlayers) {
        this.fieldPlayers = fieldPlayers;
    }

    public Map<String, String> getGymTypes() {
        return gymTypes;
    }

    public void setGymTypes(Map<String, String> gymTypes) {
        this.gymTypes = gymTypes;
    }

    public Map<String, String> getFieldGrass() {
        return fieldGrass;
    }

    public void setFieldGrass(Map<String, String> fieldGrass) {
        this.fieldGrass = fieldGrass;
    }

    public Map<String, String> getGymRelations() {
        return gymRelations;
    }

    public void setGymRelations(Map<String, String> gymRelations) {
        this.gymRelations = gymRelations;
    }
}
