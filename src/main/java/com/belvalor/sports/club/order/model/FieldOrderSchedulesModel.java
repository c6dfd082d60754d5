/*
 * Serializable, read-only time slot in a field order, with start time, end time and price.
 */
package com.belvalor.sports.club.order.model;

import java.io.Serializable;

/**
 * 订单中的一个场次
 */
public class FieldOrderSchedulesModel implements Serializable {

    //毫秒
    private long startTime;
    private long endTime;
    /**
     * The price is a double, so summing several slots can carry floating-point rounding.
     */
    private double price;

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public double getPrice() {
        return price;
    }
}
