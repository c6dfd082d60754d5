/*
 * Shows the chat screen: a three-page pager holding a conversation list, a group list and a friend
 * list, with three text tabs above it. initViews wires the tabs, builds the pages together with
 * the conversation list and its adapter, then counts unread messages. Tapping a tab or selecting a
 * page recolors the tabs, with positions 0, 1 and 2 matching the page order built in
 * initViewPager. Each time the fragment resumes, it posts a checkUnReadMsg event on the default
 * EventBus.
 */
package com.belvalor.sports.club.home.fragment;

import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.belvalor.sports.club.R;
import com.belvalor.sports.club.base.BaseFragment;
import com.belvalor.sports.club.common.listener.ViewClickListener;
import com.belvalor.sports.club.common.model.EventMessage;
import com.belvalor.sports.club.common.view.NoScrollViewPager;
import com.belvalor.sports.club.im.chatlist.ConversationAdapter;
import com.belvalor.sports.club.im.fragment.FriendListFragment;
import com.belvalor.sports.club.im.fragment.GroupListFragment;

import io.rong.imkit.fragment.ConversationListFragment;
import io.rong.imlib.model.Conversation;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class TalkFragment extends BaseFragment implements ViewPager.OnPageChangeListener {


    @Bind(R.id.talk_vp)
    NoScrollViewPager mTalkVp;
    @Bind(R.id.talk_conversation_list)
    TextView mTalkConversationList;
    @Bind(R.id.talk_group_list)
    TextView mTalkGroupList;
    @Bind(R.id.talk_friend_list)
    TextView mTalkFriendList;
    private ConversationListFragment conversationListFragment = null;
    /**
     * Handed to conversationListFragment through setAdapter. getUnreadCount and onFirstVisible
     * read it directly, and only onFirstVisible depends on initViewPager having run.
     */
    private ConversationAdapter conversationAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_talk;
    }

    @Override
    protected void initViews() {
        mTalkConversationList.setOnClickListener(clickListener);
        mTalkGroupList.setOnClickListener(clickListener);
        mTalkFriendList.setOnClickListener(clickListener);

        this.initViewPager();
        this.getUnreadCount();
    }

    /**
     * Sums the unread count of each conversation in the adapter; for example, conversations with 2
     * and 3 unread give 5. Before the adapter exists the result is 0.
     */
    public int getUnreadCount() {
        int count = 0;
        // 未读会话通知数
        if (conversationAdapter != null) {
            for (int index = 0; index < conversationAdapter.getCount(); index++)
                count += conversationAdapter.getItem(index).getUnReadMessageCount();
        }
        return count;
    }

    private void initViewPager() {
        final List<Fragment> fragments = new ArrayList<>();
        // The conversation page is created and given its adapter and Uri before it is added, which
        // places it at index 0.
        conversationListFragment = new ConversationListFragment();

        conversationAdapter = new ConversationAdapter(context);
        conversationListFragment.setAdapter(conversationAdapter);

        this.initConversationList();
        fragments.add(conversationListFragment);
        fragments.add(new GroupListFragment());
        fragments.add(new FriendListFragment());

        // The pager adapter simply indexes the fixed list, so the tab positions and the list order
        // must stay in step.
        FragmentPagerAdapter adapter = new FragmentPagerAdapter(getChildFragmentManager()) {

            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

        };
        mTalkVp.setAdapter(adapter);
        // A limit of 3 with three pages keeps every page alive once it has been created.
        mTalkVp.setOffscreenPageLimit(3);
    }

    public void initConversationList() {
        Uri uri = Uri.parse("rong://" + getActivity().getApplicationInfo().packageName).buildUpon()
                .appendPath("conversationlist")
                .appendQueryParameter(Conversation.ConversationType.PRIVATE.getName(), "false") // 设置私聊会话是否显示。
                .appendQueryParameter(Conversation.ConversationType.GROUP.getName(), "false") // 设置群组会话是否显示。
                .build();
        conversationListFragment.setUri(uri);
    }

    private ViewClickListener clickListener = new ViewClickListener() {
        @Override
        public void onViewClick(View view) {
            // All tabs return to the normal color first, so only the tapped tab ends up
            // highlighted.
            resetTabColors();
            switch (view.getId()) {
                case R.id.talk_conversation_list:
                    selectTab(0);
                    mTalkVp.setCurrentItem(0);
                    break;
                case R.id.talk_group_list:
                    selectTab(1);
                    mTalkVp.setCurrentItem(1);
                    break;
                case R.id.talk_friend_list:
                    selectTab(2);
                    mTalkVp.setCurrentItem(2);
                    break;
            }
        }
    };

    @Override
    public void onResume() {
        //发送消息未读广播
        EventBus.getDefault().post(new EventMessage("checkUnReadMsg",null));
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // Destroys the conversation list fragment directly before this fragment's own teardown.
        // That fragment is only non-null after initViewPager has run.
        conversationListFragment.onDestroy();

        super.onDestroy();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Uses the same reset-then-highlight order as the tab clicks, so swiping and tapping leave
        // matching colors.
        resetTabColors();
        selectTab(position);

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    private void resetTabColors() {
        mTalkConversationList.setTextColor(context.getResources().getColor(R.color.text_color_middle));
        mTalkFriendList.setTextColor(context.getResources().getColor(R.color.text_color_middle));
        mTalkGroupList.setTextColor(context.getResources().getColor(R.color.text_color_middle));
    }

    private void selectTab(int position) {
        // Positions outside 0 to 2 highlight nothing, leaving every tab in the normal color after
        // a reset.
        switch (position) {
            case 0:
                mTalkConversationList.setTextColor(context.getResources().getColor(R.color.app_main_color));
                break;
            case 1:
                mTalkGroupList.setTextColor(context.getResources().getColor(R.color.app_main_color));
                break;
            case 2:
                mTalkFriendList.setTextColor(context.getResources().getColor(R.color.app_main_color));
                break;
        }
    }

    @Override
    protected void onFirstVisible() {
        // onRestoreUI is called only when the adapter already holds at least one conversation.
        if (conversationAdapter.getCount() > 0) {
            //初始化会话列表
            conversationListFragment.onRestoreUI();
        }
    }

    @Override
    protected void onVisible() {

    }

    @Override
    protected void onHidden() {

    }
}
