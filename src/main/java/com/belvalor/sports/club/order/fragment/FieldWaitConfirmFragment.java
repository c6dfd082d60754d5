/*
 * Shows a confirmation screen with two tabs: one holds a RecommendFragment for certificate type 1,
 * the other one for type 2, under the referee and coach recommendation titles. initViews builds
 * both child fragments and hands them to a TabPagerAdapter on the child fragment manager. It then
 * binds the pager to the sliding tab bar and wires two text buttons. One button closes every
 * activity tracked by AppManager and opens MainActivity. The other opens OrderListActivity and
 * closes the host activity.
 */
package com.belvalor.sports.club.order.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.flyco.tablayout.SlidingTabLayout;
import com.belvalor.sports.club.R;
import com.belvalor.sports.club.base.BaseFragment;
import com.belvalor.sports.club.common.adapter.TabPagerAdapter;
import com.belvalor.sports.club.common.listener.ViewClickListener;
import com.belvalor.sports.club.common.utils.AppManager;
import com.belvalor.sports.club.home.activity.MainActivity;
import com.belvalor.sports.club.order.activity.OrderListActivity;

import java.util.ArrayList;
import java.util.List;

public class FieldWaitConfirmFragment extends BaseFragment {

    @Bind(R.id.fwc_back_home)
    TextView fwcBackHome;
    @Bind(R.id.fwc_go_my_order)
    TextView fwcGoMyOrder;
    @Bind(R.id.fwc_tab)
    SlidingTabLayout fwcTab;
    @Bind(R.id.fwc_vp)
    ViewPager fwcVp;
    private RecommendFragment refereeFragment;
    private RecommendFragment coachFragment;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_field_wait_confirm;
    }

    @Override
    protected void initViews() {
        // tabClickListener is a field initializer, so it already exists when initViews runs. Both
        // buttons share it and it tells them apart by view id.
        fwcBackHome.setOnClickListener(tabClickListener);
        fwcGoMyOrder.setOnClickListener(tabClickListener);


        refereeFragment = RecommendFragment.newInstance(1);
        coachFragment = RecommendFragment.newInstance(2);
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(refereeFragment);
        fragments.add(coachFragment);

        TabPagerAdapter pagerAdapter = new TabPagerAdapter(getChildFragmentManager());
        pagerAdapter.setData(fragments, new String[]{getString(R.string.referee_recommend), getString(R.string.coach_recommend)});
        // A limit of 2 keeps both pages alive while the other is shown, so neither child's views
        // are torn down when the user switches tabs.
        fwcVp.setOffscreenPageLimit(2);
        fwcVp.setAdapter(pagerAdapter);
        fwcTab.setViewPager(fwcVp);
        fwcVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Re-applies the type each page was created with: page 0 gets 1 and page 1 gets 2.
                // Any other position does nothing.
                if (position == 0) {
                    refereeFragment.setCertificateType(1);
                } else if (position == 1) {
                    coachFragment.setCertificateType(2);

                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void onFirstVisible() {

    }

    @Override
    protected void onVisible() {

    }

    @Override
    protected void onHidden() {

    }

    private ViewClickListener tabClickListener = new ViewClickListener() {
        @Override
        public void onViewClick(View v) {
            switch (v.getId()) {
                case R.id.fwc_back_home:
                    // Every activity AppManager tracks is finished before MainActivity is opened.
                    AppManager.getInstance().finishAllActivities();
                    navigateTo(MainActivity.class);
                    break;
                case R.id.fwc_go_my_order:
                    // An OrderListActivity that AppManager already tracks is finished before a new
                    // one is opened. The host activity then finishes too, so going back does not
                    // return to this screen.
                    if (AppManager.getInstance().hasActivity(OrderListActivity.class)) {
                        AppManager.getInstance().finishActivity(OrderListActivity.class);
                    }
                    navigateTo(OrderListActivity.class);
                    getActivity().finish();
                    break;
            }
        }
    };

}
