/*
 * Wires the foul-rank fragment's layout views into its fields through ButterKnife's binder
 * contract. bind looks up each view by resource id in the given source and casts it to the field's
 * type. unbind clears the same nine fields. bind must run after the layout exists and before the
 * fragment reads any of these fields, and after unbind each field is null again.
 */
package com.belvalor.sports.club.leagueMatch.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belvalor.sports.club.R;
import com.belvalor.sports.club.common.view.StateView;

public class LeagueMatchFoulRankFragment$$ViewBinder<T extends LeagueMatchFoulRankFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView throws with the quoted field description when the id is absent from the
    // source, and castView reports a type mismatch with the same description. A layout change that
    // drops or retypes a view therefore fails here, not later at first use.
    target.mLmfrList = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.lmfr_list, "field 'mLmfrList'"), R.id.lmfr_list, "field 'mLmfrList'");
    target.mLmfrState = (StateView) finder.castView((View) finder.findRequiredView(source, R.id.lmfr_state, "field 'mLmfrState'"), R.id.lmfr_state, "field 'mLmfrState'");
    target.mLmfrSl = (SwipeRefreshLayout) finder.castView((View) finder.findRequiredView(source, R.id.lmfr_sl, "field 'mLmfrSl'"), R.id.lmfr_sl, "field 'mLmfrSl'");
    target.mLmfrTop = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.lmfr_top, "field 'mLmfrTop'"), R.id.lmfr_top, "field 'mLmfrTop'");
    // These four lmfh views are the ones the fragment's bindHeader fills with a club's logo, name
    // and yellow and red card totals.
    target.mLmfhClubLogo = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.lmfh_club_logo, "field 'mLmfhClubLogo'"), R.id.lmfh_club_logo, "field 'mLmfhClubLogo'");
    target.mLmfhClubName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.lmfh_club_name, "field 'mLmfhClubName'"), R.id.lmfh_club_name, "field 'mLmfhClubName'");
    target.mLmfhYellowCardCount = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.lmfh_yellow_card_count, "field 'mLmfhYellowCardCount'"), R.id.lmfh_yellow_card_count, "field 'mLmfhYellowCardCount'");
    target.mLmfhRedCardCount = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.lmfh_red_card_count, "field 'mLmfhRedCardCount'"), R.id.lmfh_red_card_count, "field 'mLmfhRedCardCount'");
    target.mLmfrSuspensionBar = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.lmfr_suspension_bar, "field 'mLmfrSuspensionBar'"), R.id.lmfr_suspension_bar, "field 'mLmfrSuspensionBar'");
  }

  @Override
  public void unbind(T target) {
    // Nulling each bound field drops the fragment's references to the released view hierarchy. The
    // order mirrors bind but carries no meaning.
    target.mLmfrList = null;
    target.mLmfrState = null;
    target.mLmfrSl = null;
    target.mLmfrTop = null;
    target.mLmfhClubLogo = null;
    target.mLmfhClubName = null;
    target.mLmfhYellowCardCount = null;
    target.mLmfhRedCardCount = null;
    target.mLmfrSuspensionBar = null;
  }
}
