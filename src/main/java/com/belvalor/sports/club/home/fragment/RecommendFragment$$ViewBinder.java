/*
 * Connects RecommendFragment's view fields to the views in its inflated layout, and later clears
 * them. ButterKnife calls bind with a Finder and the view or activity to search. Each field
 * receives the view with the matching id, cast to the field's declared type. unbind clears the
 * same fields so the fragment stops referring to views that are gone, which means any field read
 * after unbind is null.
 */
package com.belvalor.sports.club.home.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.belvalor.sports.club.R;
import com.belvalor.sports.club.common.view.StateView;

public class RecommendFragment$$ViewBinder<T extends RecommendFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Lookups run in field order. findRequiredView fails when an id is missing, and the quoted field
   * description is the text used in that failure. A layout that lacks any of these ten ids
   * therefore stops binding at that point.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recommend_select_location, "field 'mRecommendSelectLocation'");
    // castView assigns the found view to the field's type. For example, recommend_select_location
    // must be a TextView, while the four recommend_btn ids must be LinearLayouts.
    target.mRecommendSelectLocation = finder.castView(view, R.id.recommend_select_location, "field 'mRecommendSelectLocation'");
    view = finder.findRequiredView(source, R.id.recommend_search, "field 'mRecommendSearch'");
    target.mRecommendSearch = finder.castView(view, R.id.recommend_search, "field 'mRecommendSearch'");
    view = finder.findRequiredView(source, R.id.recommend_btn_club, "field 'mRecommendBtnClub'");
    target.mRecommendBtnClub = finder.castView(view, R.id.recommend_btn_club, "field 'mRecommendBtnClub'");
    view = finder.findRequiredView(source, R.id.recommend_btn_find_place, "field 'mRecommendBtnFindPlace'");
    target.mRecommendBtnFindPlace = finder.castView(view, R.id.recommend_btn_find_place, "field 'mRecommendBtnFindPlace'");
    view = finder.findRequiredView(source, R.id.recommend_btn_find_coach, "field 'mRecommendBtnFindCoach'");
    target.mRecommendBtnFindCoach = finder.castView(view, R.id.recommend_btn_find_coach, "field 'mRecommendBtnFindCoach'");
    view = finder.findRequiredView(source, R.id.recommend_btn_referee, "field 'mRecommendBtnReferee'");
    target.mRecommendBtnReferee = finder.castView(view, R.id.recommend_btn_referee, "field 'mRecommendBtnReferee'");
    view = finder.findRequiredView(source, R.id.recommend_list, "field 'mRecommendList'");
    target.mRecommendList = finder.castView(view, R.id.recommend_list, "field 'mRecommendList'");
    view = finder.findRequiredView(source, R.id.recommend_state, "field 'mRecommendState'");
    target.mRecommendState = finder.castView(view, R.id.recommend_state, "field 'mRecommendState'");
    view = finder.findRequiredView(source, R.id.banner_empty, "field 'mRecommendBannerEmpty'");
    target.mRecommendBannerEmpty = finder.castView(view, R.id.banner_empty, "field 'mRecommendBannerEmpty'");
    view = finder.findRequiredView(source, R.id.recommend_banner, "field 'mRecommendBanner'");
    target.mRecommendBanner = finder.castView(view, R.id.recommend_banner, "field 'mRecommendBanner'");
  }

  /**
   * Resets exactly the ten fields that bind sets, so a field added to one method needs a matching
   * line in the other.
   */
  @Override public void unbind(T target) {
    target.mRecommendSelectLocation = null;
    target.mRecommendSearch = null;
    target.mRecommendBtnClub = null;
    target.mRecommendBtnFindPlace = null;
    target.mRecommendBtnFindCoach = null;
    target.mRecommendBtnReferee = null;
    target.mRecommendList = null;
    target.mRecommendState = null;
    target.mRecommendBannerEmpty = null;
    target.mRecommendBanner = null;
  }
}
