package com.belvalor.sports.club.calender.listener;

/**
 * Calendar navigation callbacks interface
 */
public interface CalendarNavigationListener {
    /**
     * Called to step to the previous page. onNext steps forward.
     */
    void onPrevious();

    void onNext();
}
