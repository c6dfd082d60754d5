/*
 * Shows the user's orders in three tabs (field, coach and referee), each backed by its own list
 * fragment in a pager linked to a sliding tab strip. initViews builds the fragments and a matching
 * title array in the same order, hands both to a TabPagerAdapter, sets it on the pager, and then
 * attaches the tab strip. Both the header back button and the back key leave through
 * closeActivity.
 */
package com.belvalor.sports.club.order.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;

import butterknife.Bind;

import com.flyco.tablayout.SlidingTabLayout;
import com.belvalor.sports.club.R;
import com.belvalor.sports.club.base.BaseActivity;
import com.belvalor.sports.club.common.adapter.TabPagerAdapter;
import com.belvalor.sports.club.common.listener.ViewClickListener;
import com.belvalor.sports.club.common.utils.statusBarUtil.StatusBarHelper;
import com.belvalor.sports.club.order.fragment.CoachOrderListFragment;
import com.belvalor.sports.club.order.fragment.FieldOrderListFragment;
import com.belvalor.sports.club.order.fragment.RefereeOrderListFragment;

import java.util.ArrayList;
import java.util.List;

public class OrderListActivity extends BaseActivity {

  @Bind(R.id.order_list_back) ImageButton orderListBack;
  @Bind(R.id.order_list_tab) SlidingTabLayout orderListTab;
  @Bind(R.id.order_list_vp) ViewPager orderListVp;

  private ViewClickListener clickListener = new ViewClickListener() {
    @Override public void onViewClick(View view) {
      switch (view.getId()) {
        case R.id.order_list_back:
          closeActivity();
          break;
      }
    }
  };

  @Override public void initViews() {
    StatusBarHelper.setColor(this, getResources().getColor(R.color.white),30);

    orderListBack.setOnClickListener(clickListener);

    List<Fragment> fragments = new ArrayList<>();
    FieldOrderListFragment fieldOrderListFragment = new FieldOrderListFragment();
    fragments.add(fieldOrderListFragment);
    CoachOrderListFragment coachOrderListFragment = new CoachOrderListFragment();
    fragments.add(coachOrderListFragment);
    RefereeOrderListFragment refereeOrderListFragment = new RefereeOrderListFragment();
    fragments.add(refereeOrderListFragment);
    TabPagerAdapter pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
    // Titles line up with the fragments index by index, so a new tab needs an entry added in both
    // places at the same position.
    String[] titles = new String[]{getString(R.string.field_order), getString(R.string.coach_order), getString(R.string.referee_order)};
    pagerAdapter.setData(fragments, titles);
    // With three tabs, a limit of 3 keeps all three order lists attached while the user switches
    // tabs.
    orderListVp.setOffscreenPageLimit(3);
    orderListVp.setAdapter(pagerAdapter);
    // The pager already has its adapter at this point, and the tab strip builds its tabs from it.
    orderListTab.setViewPager(orderListVp);
  }

  @Override public int getLayoutId() {
    return R.layout.activity_my_order;
  }

  /**
   * This screen reads no launch extras.
   */
  @Override public void initData(Bundle bundle) {

  }

  @Override protected void onDestroy() {
    super.onDestroy();
  }

  /**
   * The back key runs closeActivity and returns false without calling super, so the default back
   * handling is skipped; every other key goes to super.
   */
  @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
    switch (keyCode) {
      case KeyEvent.KEYCODE_BACK: {
        closeActivity();
      }
      return false;
      default:
        break;
    }
    return super.onKeyDown(keyCode, event);
  }
}
