/*
 * Receives the hot tags along with the saved search history; the presenter passes null history
 * when nothing has been stored.
 */
package com.belvalor.sports.club.search.view;

import com.belvalor.sports.club.base.BaseView;
import com.belvalor.sports.club.search.model.HotTagModel;

import java.util.List;

public interface HotTagView extends BaseView {

    void showHotTags(List<HotTagModel> hotTagModels, List<String> searchHistory);
}
