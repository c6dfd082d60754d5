package com.belvalor.sports.club.common.listener;

import android.view.View;

/**
 * Click listener whose onClick passes the click on to onViewClick. Subclasses override either one.
 */
public abstract class ViewClickListener implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        onViewClick(v);
    }

    public void onViewClick(View v) {
    }
}
