/*
 * Receives the complete tab list from MessageTabBuilder in a single call.
 */
package com.belvalor.sports.club.message.view;

import com.belvalor.sports.club.message.model.MessageTabModel;

import java.util.List;

public interface MessageTabsCallback {
    void onTabsLoaded(List<MessageTabModel> tabs);
}
