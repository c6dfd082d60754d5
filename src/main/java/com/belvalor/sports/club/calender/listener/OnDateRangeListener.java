package com.belvalor.sports.club.calender.listener;

import java.util.Date;

/**
 * Range selected callback interface
 */
public interface OnDateRangeListener {
    /**
     * Both ends of the chosen range arrive together in one call.
     */
    void onRangeSelected(Date start, Date end);
}
