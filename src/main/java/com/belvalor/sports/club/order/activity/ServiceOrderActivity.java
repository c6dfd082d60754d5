/*
 * Runs a service order as a sequence of steps, shown one page at a time in a pager under a title
 * and a row of step icons, lines and labels. initData reads the service model, service type,
 * starting step and order key from the bundle. initViews then builds the title table and the
 * pages, handing the model and type to the reservation page and the key to the confirmation page.
 * The flow moves between steps when an EventMessage tagged serviceOrderTab is posted on the event
 * bus; setTab turns it into a page change, a title change and an indicator update. The activity
 * registers with the bus in initViews and unregisters in onDestroy.
 */
package com.belvalor.sports.club.order.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.belvalor.sports.club.R;
import com.belvalor.sports.club.base.BaseActivity;
import com.belvalor.sports.club.certificateService.model.SubServiceModel;
import com.belvalor.sports.club.common.listener.ViewClickListener;
import com.belvalor.sports.club.common.model.EventMessage;
import com.belvalor.sports.club.common.utils.statusBarUtil.StatusBarHelper;
import com.belvalor.sports.club.common.view.NoScrollViewPager;
import com.belvalor.sports.club.home.adapter.MainPagerAdapter;
import com.belvalor.sports.club.order.fragment.ServiceCreateOrderFragment;
import com.belvalor.sports.club.order.fragment.ServiceOrderConfirmFragment;
import com.belvalor.sports.club.order.fragment.ServiceOrderFeedBackFragment;
import com.belvalor.sports.club.order.fragment.ServiceOrderPayFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 服务订单操作，处理预约--确认--支付--反馈--评论
 */
public class ServiceOrderActivity extends BaseActivity {

    @Bind(R.id.left_button) ImageButton leftButton;
    @Bind(R.id.tv_title) TextView tvTitle;

    @Bind(R.id.service_order_confirm_icon) ImageView serviceOrderConfirmIcon;
    @Bind(R.id.service_order_confirm_line) View serviceOrderConfirmLine;
    @Bind(R.id.service_feedback_icon) ImageView serviceFeedbackIcon;
    @Bind(R.id.service_feedback_line) View serviceFeedbackLine;
    @Bind(R.id.service_pay_icon) ImageView servicePayIcon;
    @Bind(R.id.service_pay_line) View servicePayLine;
    @Bind(R.id.service_comment_icon) ImageView serviceCommentIcon;

    @Bind(R.id.service_order_confirm_text) TextView serviceOrderConfirmText;
    @Bind(R.id.service_order_feedback_text) TextView serviceOrderFeedbackText;
    @Bind(R.id.service_order_pay_text) TextView serviceOrderPayText;
    @Bind(R.id.service_comment_text) TextView serviceCommentText;

    @Bind(R.id.service_order_vp) NoScrollViewPager serviceOrderVp;

    private MainPagerAdapter pagerAdapter;

    /**
     * Title string ids indexed by step number, 0 to 4, filled by initTitles.
     */
    private Integer[] titles;
    private SubServiceModel serviceModel;
    private String orderPrimaryKeyId;

    /**
     * Only the value 1 is acted on in initViews; any other value leaves the flow on step 0.
     */
    private int serviceOrderTab;//标识符：订单流程tab，用于标识操作的是哪一个流程

    private int serviceType;

    @Override
    public int getLayoutId() {
        return R.layout.activity_service_order;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The caller must use these same keys when filling the bundle. A missing int key reads as
        // 0, so a bundle without serviceOrderTab opens the first step.
        serviceModel = (SubServiceModel) savedInstanceState.getSerializable("serviceModel");
        serviceType = savedInstanceState.getInt("serviceType");
        serviceOrderTab = savedInstanceState.getInt("serviceOrderTab");
        orderPrimaryKeyId = savedInstanceState.getString("serviceOrderPrimaryKeyID");
    }

    @Override
    public void initViews() {
        // Registering here lets setTab receive step changes from the pages.
        EventBus.getDefault().register(this);
        StatusBarHelper.setColor(this, getResources().getColor(R.color.white), 30);
        leftButton.setOnClickListener(clickListener);
        // initTitles must run before the title is set below, since titles is null until then.
        initTitles();
        tvTitle.setText(titles[0]);
        // The pages are created before the jump below, because setCurrentItem needs the adapter in
        // place.
        initFragments();
        if(serviceOrderTab==1){//直接打开确认订单步骤
            // Jumping straight to step 1 restyles only the confirmation indicator; step 0 needs no
            // indicator change.
            serviceOrderVp.setCurrentItem(serviceOrderTab,false);
            tvTitle.setText(titles[serviceOrderTab]);
            updateStepIndicator(serviceOrderTab);
        }
    }

    private void initTitles() {
        titles = new Integer[5];
        titles[0] = R.string.start_reserve;
        titles[1] = R.string.confirm_order;
        titles[2] = R.string.pay_over;
        titles[3] = R.string.order_feedback;
        titles[4] = R.string.order_comment;
    }

    /**
     * 初始化fragments
     */
    private void initFragments() {
        // The order of the pages fixes the step numbers: reservation 0, confirmation 1, payment 2,
        // feedback 3, matching titles indices 0 to 3.
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(ServiceCreateOrderFragment.newInstance(serviceModel, serviceType));
        fragments.add(ServiceOrderConfirmFragment.newInstance(orderPrimaryKeyId));
        fragments.add(new ServiceOrderPayFragment());
        fragments.add(new ServiceOrderFeedBackFragment());
        pagerAdapter = new MainPagerAdapter(getSupportFragmentManager());
        pagerAdapter.setFragments(fragments);
        serviceOrderVp.setAdapter(pagerAdapter);
        // Starts at page 0 without animation; initViews may move the pager to step 1 afterwards.
        serviceOrderVp.setCurrentItem(0,false);
    }

    /**
     * Only the back button uses this listener; any other view id falls through the switch and does
     * nothing.
     */
    private ViewClickListener clickListener = new ViewClickListener() {
        @Override
        public void onViewClick(View view) {
            switch (view.getId()) {
                case R.id.left_button:
                    closeActivity();
                    break;
            }
        }
    };

    /**
     * 处理流程之间的切换
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setTab(EventMessage<Integer> tab) {
        // Messages with other tags are ignored, so the same EventMessage type can carry unrelated
        // events. For content 2, the pager shows page 2, the title becomes titles[2] and the
        // payment indicator is styled.
        if (tab.tag.equals("serviceOrderTab")) {
            serviceOrderVp.setCurrentItem(tab.content, false);
            tvTitle.setText(titles[tab.content]);
            updateStepIndicator(tab.content);
        }
    }

    /**
     * 更新步骤指示器状态，小图标，横线和文字的状态
     */
    private void updateStepIndicator(int step) {
        // Only the indicator of the given step is restyled, and nothing is ever reset. After
        // moving from step 1 to step 2, both confirmation and payment appear active, while step 0
        // or any other value leaves the indicator unchanged.
        switch (step) {
            case 1:
                setStepStyle(serviceOrderConfirmIcon,serviceOrderConfirmLine,serviceOrderConfirmText);
                break;
            case 2:
                setStepStyle(servicePayIcon,servicePayLine,serviceOrderPayText);
                break;
            case 3:
                setStepStyle(serviceFeedbackIcon,serviceFeedbackLine,serviceOrderFeedbackText);
                break;
            case 4:
                // The comment step is the last one and has no trailing line, hence the null.
                setStepStyle(serviceCommentIcon,null,serviceCommentText);
                break;
        }
    }

    /**
     * 设置对应的步骤指示样式：图标，横线，文字
     */
    private void setStepStyle(ImageView icon, View line, TextView text) {
        // Sets the icon to the active image, the line to the active background when one is given,
        // and the label to the app main color.
        icon.setImageResource(R.mipmap.order_step_icon);
        if(line!=null)
          line.setBackgroundResource(R.drawable.order_step_indicator_bg);
        text.setTextColor(getResources().getColor(R.color.app_main_color));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here stops events posted after destruction from reaching this activity's
        // views.
        EventBus.getDefault().unregister(this);
    }
}
