package com.belvalor.sports.club.home.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.belvalor.sports.club.MyApplication;
import com.belvalor.sports.club.R;
import com.belvalor.sports.club.base.BaseActivity;
import com.belvalor.sports.club.club.activity.ClubDetailActivity;
import com.belvalor.sports.club.club.activity.ClubVipCardActivity;
import com.belvalor.sports.club.common.AppConstants;
import com.belvalor.sports.club.common.listener.ViewClickListener;
import com.belvalor.sports.club.common.model.EventMessage;
import com.belvalor.sports.club.common.utils.RongHelper;
import com.belvalor.sports.club.common.view.NoScrollViewPager;
import com.belvalor.sports.club.home.adapter.MainPagerAdapter;
import com.belvalor.sports.club.home.fragment.ProfileFragment;
import com.belvalor.sports.club.home.fragment.RecommendFragment;
import com.belvalor.sports.club.home.fragment.TalkFragment;
import com.belvalor.sports.club.leagueMatch.fragment.LeagueMatchFragment;
import com.belvalor.sports.club.match.activity.MatchDetailsActivity;
import com.belvalor.sports.club.message.adapter.MessageTabAdapter;
import com.belvalor.sports.club.message.api.MessageApi;
import com.belvalor.sports.club.message.model.MessageTabModel;
import com.belvalor.sports.club.message.presenter.MessageTabBuilder;
import com.belvalor.sports.club.message.view.MessageTabsCallback;
import com.belvalor.sports.club.network.Result;
import com.belvalor.sports.club.order.activity.FieldOrderDetailsActivity;
import com.belvalor.sports.club.order.activity.ServiceOrderDetailActivity;
import com.belvalor.sports.club.train.activity.TrainDetailsActivity;
import com.belvalor.sports.club.wallet.activity.RecordActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Description: 主界面. A pager that only the bottom bar turns (服务大厅 / 热门赛事 / 消息中心 /
 * 个人中心, a red dot on the message tab for unread messages); a tab shows its page at once.
 * The message tab switches between the chat lists and the message centre (one row per message
 * category, a dot on those with unread messages). Opened from a push notification (pushType,
 * pushRelationPk) it opens the pushed item's screen over itself.
 */
public class MainActivity extends BaseActivity implements MessageTabsCallback {

    private static final int TAB_MESSAGE = 2;

    private NoScrollViewPager mainPager;
    private View[] tabs;
    private View messageSwitch;
    private View messageChat;
    private View messageNotice;
    private View noticeDot;
    private RecyclerView messageList;
    private MessageTabAdapter messageTabAdapter;
    private MessageApi messageApi;
    private int pushType;
    private String pushRelationPk;

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void initData(Bundle bundle) {
        pushType = bundle.getInt(AppConstants.KEY_PUSH_TYPE);
        pushRelationPk = bundle.getString(AppConstants.KEY_PUSH_RELATION_PK);
    }

    @Override
    public void initViews() {
        mainPager = (NoScrollViewPager) findViewById(R.id.main_pager);
        // Before the pages exist: the chat page asks for the unread counts when it resumes.
        EventBus.getDefault().register(this);
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new RecommendFragment());
        fragments.add(new LeagueMatchFragment());
        fragments.add(new TalkFragment());
        fragments.add(new ProfileFragment());
        MainPagerAdapter adapter = new MainPagerAdapter(getSupportFragmentManager());
        adapter.setFragments(fragments);
        mainPager.setAdapter(adapter);
        // Every page is built at once, so a page shown later gets its first-visible call (the
        // match page loads only then).
        mainPager.setOffscreenPageLimit(fragments.size() - 1);
        tabs = new View[]{findViewById(R.id.main_tab_service), findViewById(R.id.main_tab_match),
                findViewById(R.id.main_tab_message), findViewById(R.id.main_tab_profile)};
        for (View tab : tabs) {
            tab.setOnClickListener(tabClickListener);
        }
        messageSwitch = findViewById(R.id.main_message_switch);
        messageChat = findViewById(R.id.main_message_chat);
        messageNotice = findViewById(R.id.main_message_notice);
        noticeDot = findViewById(R.id.main_notice_dot);
        messageList = (RecyclerView) findViewById(R.id.main_message_list);
        messageChat.setOnClickListener(messageSwitchListener);
        messageNotice.setOnClickListener(messageSwitchListener);
        messageTabAdapter = new MessageTabAdapter(this);
        messageList.setLayoutManager(new LinearLayoutManager(this));
        messageList.setAdapter(messageTabAdapter);
        new MessageTabBuilder(this, this).buildTabs();
        messageApi = new MessageApi(this);
        showMessageCentre(false);
        selectTab(0);

        MyApplication.getInstance().initJPush();
        openPushTarget();
    }

    /**
     * This screen is single in its task: a notification tapped while it lives (posted before it
     * came back) reaches it again through WelcomeActivity.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent.getExtras() != null) {
            initData(intent.getExtras());
            openPushTarget();
        }
    }

    @Override
    public void onTabsLoaded(List<MessageTabModel> tabs) {
        messageTabAdapter.addTabs(tabs);
    }

    private ViewClickListener messageSwitchListener = new ViewClickListener() {
        @Override
        public void onViewClick(View view) {
            showMessageCentre(view == messageNotice);
        }
    };

    private void showMessageCentre(boolean show) {
        messageNotice.setSelected(show);
        messageChat.setSelected(!show);
        showMessagePage();
    }

    /**
     * On the message tab: the switch, and the message centre in place of the chat lists when
     * 通知 is chosen.
     */
    private void showMessagePage() {
        boolean messageTab = mainPager.getCurrentItem() == TAB_MESSAGE;
        boolean centre = messageTab && messageNotice.isSelected();
        messageSwitch.setVisibility(messageTab ? View.VISIBLE : View.GONE);
        messageList.setVisibility(centre ? View.VISIBLE : View.GONE);
        mainPager.setVisibility(centre ? View.INVISIBLE : View.VISIBLE);
    }

    /**
     * The screen of the pushed item, as CorrespondedReceiver opens it while this screen lives:
     * 2 club, 3 vip card, 4 field order, 5 match, 6 training, 7 service order, 9 wallet records;
     * 1 (system) and 10 (certification) have no screen.
     */
    private void openPushTarget() {
        Bundle bundle = new Bundle();
        switch (pushType) {
            case 2:
                bundle.putInt("clubId", Integer.parseInt(pushRelationPk));
                navigateTo(ClubDetailActivity.class, bundle);
                break;
            case 3:
                bundle.putString("clubCardNo", pushRelationPk);
                navigateTo(ClubVipCardActivity.class, bundle);
                break;
            case 4:
                bundle.putString("fieldOrderId", pushRelationPk);
                navigateTo(FieldOrderDetailsActivity.class, bundle);
                break;
            case 5:
                bundle.putInt("matchId", Integer.parseInt(pushRelationPk));
                navigateTo(MatchDetailsActivity.class, bundle);
                break;
            case 6:
                bundle.putInt("trainId", Integer.parseInt(pushRelationPk));
                navigateTo(TrainDetailsActivity.class, bundle);
                break;
            case 7:
                bundle.putInt("serviceOrderPrimaryKeyID", Integer.parseInt(pushRelationPk));
                navigateTo(ServiceOrderDetailActivity.class, bundle);
                break;
            case 9:
                navigateTo(RecordActivity.class);
                break;
        }
    }

    /**
     * checkUnReadMsg: asks the chat for its unread count (answered with imPush or hideRedDot) and
     * the server for the message categories with unread messages.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUnreadEvent(EventMessage message) {
        if ("checkUnReadMsg".equals(message.tag)) {
            RongHelper.requireInstance().queryTotalUnreadCount();
            messageApi.getUnreadCount(new Callback<Result<Map<String, Integer>>>() {
                @Override
                public void onResponse(Call<Result<Map<String, Integer>>> call, Response<Result<Map<String, Integer>>> response) {
                    if (response.body() != null && response.body().getCode() == 200 && response.body().getData() != null) {
                        messageTabAdapter.updateHints(response.body().getData());
                        noticeDot.setVisibility(response.body().getData().isEmpty() ? View.GONE : View.VISIBLE);
                    }
                }

                @Override
                public void onFailure(Call<Result<Map<String, Integer>>> call, Throwable t) {
                }
            });
        } else if ("imPush".equals(message.tag)) {
            findViewById(R.id.main_message_dot).setVisibility(View.VISIBLE);
        } else if ("hideRedDot".equals(message.tag)) {
            findViewById(R.id.main_message_dot).setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private ViewClickListener tabClickListener = new ViewClickListener() {
        @Override
        public void onViewClick(View view) {
            for (int i = 0; i < tabs.length; i++) {
                if (tabs[i] == view) {
                    selectTab(i);
                }
            }
        }
    };

    private void selectTab(int index) {
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setSelected(i == index);
        }
        mainPager.setCurrentItem(index, false);
        showMessagePage();
    }
}
