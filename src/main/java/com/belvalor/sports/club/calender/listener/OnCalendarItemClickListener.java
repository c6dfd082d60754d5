package com.belvalor.sports.club.calender.listener;

import java.util.Date;

/**
 * Calendar item selected callback interface
 */
public interface OnCalendarItemClickListener {
	/**
	 * Each callback reports only the single date involved.
	 */
	void onItemSelected(Date date);

	void onItemDeselected(Date date);
}
