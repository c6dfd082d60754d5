/*
 * Hosts a three-step order flow (order info, payment, waiting for confirmation) in a pager, and
 * keeps a step indicator and the title in line with the current page. The order id, total amount
 * and cancel hours come from the launching bundle in initData and are handed to the first two
 * fragments when initViewPager builds them, so those fields must be set before initViewPager runs.
 * Page changes come from outside: changePager receives an EventBus message tagged
 * fieldOrderChangePager and moves the pager, and the page-change listener then restyles icons,
 * texts, lines and title. The activity registers with EventBus in initViews and unregisters in
 * onDestroy.
 */
package com.belvalor.sports.club.order.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.belvalor.sports.club.R;
import com.belvalor.sports.club.base.BaseActivity;
import com.belvalor.sports.club.common.listener.ViewClickListener;
import com.belvalor.sports.club.common.model.EventMessage;
import com.belvalor.sports.club.common.utils.statusBarUtil.StatusBarHelper;
import com.belvalor.sports.club.common.view.NoScrollViewPager;
import com.belvalor.sports.club.order.fragment.FieldOrderInfoFragment;
import com.belvalor.sports.club.order.fragment.FieldPayFragment;
import com.belvalor.sports.club.order.fragment.FieldWaitConfirmFragment;
import com.belvalor.sports.club.reserveField.adapter.FieldPagerAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 预约场地订单
 */

public class FieldOrderActivity extends BaseActivity {
  @Bind(R.id.left_button) ImageButton mLeftButton;

  @Bind(R.id.tv_title) TextView mTvTitle;

  @Bind(R.id.fo_pay_icon) ImageView mFoPayIcon;

  @Bind(R.id.fo_pay_line) View mFoPayLine;

  @Bind(R.id.fo_wait_confirm_icon) ImageView mFoWaitConfirmIcon;

  @Bind(R.id.fo_wait_confirm_line) View mFoWaitConfirmLine;

  @Bind(R.id.fo_pay_text) TextView mFoPayText;

  @Bind(R.id.fo_wait_confirm_text) TextView mFoWaitConfirmText;

  @Bind(R.id.fo_vp) NoScrollViewPager mFoVp;

  /**
   * These three values are filled in initData and used only when initViewPager creates the
   * fragments.
   */
  private String orderId;           //订单id
  private double orderTotalAmount;  //订单金额

  private int cancelHour;           //订单取消时间(小时)

  /**
   * Only the header back button uses this listener; any other id falls through the switch and does
   * nothing.
   */
  private ViewClickListener clickListener = new ViewClickListener() {
    @Override public void onViewClick(View view) {
      switch (view.getId()) {
        case R.id.left_button:
          closeActivity();
          break;
      }
    }
  };

  @Override public void initViews() {
    //需要接受eventbus
    EventBus.getDefault().register(this);
    StatusBarHelper.setColor(this, getResources().getColor(R.color.white),30);
    mTvTitle.setText(R.string.order_info);
    mTvTitle.setVisibility(View.VISIBLE);
    mLeftButton.setOnClickListener(clickListener);

    // The page-change listener is added after the adapter is set, so no onPageSelected call fires
    // for the initial page 0 and the indicator starts as the layout defines it.
    initViewPager();

    mFoVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override public void onPageScrolled(int i, float v, int i1) {

      }

      // Each case restyles only the steps around the page reached: the copy resources and the
      // light text colour mark a step as not yet reached, the plain ones and the main colour as
      // reached. For example, moving to page 1 marks payment as reached, resets the confirm step,
      // and sets the title to the pay string.
      @Override public void onPageSelected(int position) {
        switch (position) {
          case 0:
            mFoPayIcon.setImageResource(R.mipmap.order_step_icon_copy);
            mFoPayText.setTextColor(getResources().getColor(R.color.text_color_light));
            mFoPayLine.setBackgroundResource(R.drawable.order_step_indicator_bg_copy);
            mTvTitle.setText(R.string.order_info);
            break;
          case 1:
            mFoPayIcon.setImageResource(R.mipmap.order_step_icon);
            mFoPayText.setTextColor(getResources().getColor(R.color.app_main_color));
            mFoPayLine.setBackgroundResource(R.drawable.order_step_indicator_bg);
            mFoWaitConfirmIcon.setImageResource(R.mipmap.order_step_icon_copy);
            mFoWaitConfirmText.setTextColor(getResources().getColor(R.color.text_color_light));
            mFoWaitConfirmLine.setBackgroundResource(R.drawable.order_step_indicator_bg_copy);
            mTvTitle.setText(R.string.pay);
            break;
          case 2:
            mFoWaitConfirmIcon.setImageResource(R.mipmap.order_step_icon);
            mFoWaitConfirmText.setTextColor(getResources().getColor(R.color.app_main_color));
            mFoWaitConfirmLine.setBackgroundResource(R.drawable.order_step_indicator_bg);
            mTvTitle.setText(R.string.pay);
            break;
        }
      }

      @Override public void onPageScrollStateChanged(int i) {

      }
    });
  }

  /**
   * The order of adds fixes the page indexes used by onPageSelected and by changePager messages: 0
   * is order info, 1 is payment, 2 is waiting for confirmation.
   */
  private void initViewPager() {
    List<Fragment> fragmentList = new ArrayList<>();

    FieldOrderInfoFragment fieldOrderInfoFragment = FieldOrderInfoFragment.newInstance(orderId);
    fragmentList.add(fieldOrderInfoFragment);

    FieldPayFragment payFragment = FieldPayFragment.newInstance(orderId, orderTotalAmount, cancelHour);
    fragmentList.add(payFragment);

    FieldWaitConfirmFragment waitConfirmFragment = new FieldWaitConfirmFragment();
    fragmentList.add(waitConfirmFragment);

    FieldPagerAdapter adapter = new FieldPagerAdapter(getSupportFragmentManager());
    // No page titles are supplied; an empty array is passed.
    adapter.setPages(fragmentList, new String[0]);
    // With three pages, a limit of 3 keeps all three fragments attached while the user moves
    // between steps.
    mFoVp.setOffscreenPageLimit(3);
    mFoVp.setAdapter(adapter);
  }

  @Override public int getLayoutId() {
    return R.layout.activity_field_order;
  }

  /**
   * The bundle must not be null. A missing key gives null for the id and 0 for the amount and the
   * hour, and those values then reach the fragments unchanged.
   */
  @Override public void initData(Bundle bundle) {
    orderId = bundle.getString("fieldOrderId");
    orderTotalAmount = bundle.getDouble("fieldOrderTotalAmount");
    cancelHour = bundle.getInt("fieldOrderCancelHour");
  }

  /**
   * Runs on the main thread because it moves the pager. The tag must be non-null; the tag check
   * skips other EventMessage posts, and the null check covers messages arriving while the pager is
   * unbound. The content is the target index, so content 1 scrolls with animation to the payment
   * page.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void changePager(EventMessage<Integer> message) {
    if (message.tag.equals("fieldOrderChangePager") && mFoVp != null) {
      //切换viewpager
      mFoVp.setCurrentItem(message.content, true);
    }
  }

  /**
   * Pairs with the register call in initViews so the bus stops delivering messages to this
   * activity.
   */
  @Override protected void onDestroy() {
    super.onDestroy();

    EventBus.getDefault().unregister(this);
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
