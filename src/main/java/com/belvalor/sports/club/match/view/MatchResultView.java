/*
 * View contract that receives a list of MatchResultModel entries to display.
 */
package com.belvalor.sports.club.match.view;

import com.belvalor.sports.club.base.BaseView;
import com.belvalor.sports.club.match.model.MatchResultModel;

import java.util.List;

public interface MatchResultView extends BaseView{
    void showMatchResults(List<MatchResultModel> list);
}
