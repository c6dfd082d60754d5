/*
 * Callback for a selection that reports both the chosen position and its label value.
 */
package com.belvalor.sports.club.certificateService.listener;

public interface ItemSelectListener {
    void onItemSelected(int selectedPosition, int labelValue);
}
