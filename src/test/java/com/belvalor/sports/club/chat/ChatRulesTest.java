/*
 * Robolectric tests that seed rows into the server returned by ChatScreens.setUp, log a user in,
 * and open the real message, push and chat-settings screens. Each test then checks what those
 * screens show and what they changed in the server's tables. The nested Centre fragment fills one
 * MessageTabAdapter from two sources, the tab list reported through onTabsLoaded and the unread
 * counts from MessageApi. Each test creates its own users with newUser and filters server rows by
 * that uid.
 */
package com.belvalor.sports.club.chat;

import static com.belvalor.sports.club.AppTestSupport.newUser;
import static com.belvalor.sports.club.Ui.count;
import static com.belvalor.sports.club.Ui.row;
import static com.belvalor.sports.club.Ui.rows;
import static com.belvalor.sports.club.Ui.scrollToEnd;
import static com.belvalor.sports.club.Ui.start;
import static com.belvalor.sports.club.Ui.startNext;
import static com.belvalor.sports.club.Ui.tap;
import static com.belvalor.sports.club.Ui.text;
import static com.belvalor.sports.club.chat.ChatScreens.logInAndConnect;
import static com.belvalor.sports.club.chat.ChatScreens.message;
import static com.belvalor.sports.club.chat.ChatScreens.show;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belvalor.sports.club.AppTestSupport;
import com.belvalor.sports.club.MyApplication;
import com.belvalor.sports.club.R;
import com.belvalor.sports.club.Ui;
import com.belvalor.sports.club.base.BaseActivity;
import com.belvalor.sports.club.common.utils.SharedPrefsUtils;
import com.belvalor.sports.club.common.view.recyclerViewWithHeaderAndFooter.RecyclerViewFooter;
import com.belvalor.sports.club.common.view.recyclerViewWithHeaderAndFooter.RecyclerViewFooterUtils;
import com.belvalor.sports.club.home.activity.WelcomeActivity;
import com.belvalor.sports.club.im.activity.ConversationDetailActivity;
import com.belvalor.sports.club.message.activity.MessageActivity;
import com.belvalor.sports.club.message.adapter.MessageTabAdapter;
import com.belvalor.sports.club.message.api.MessageApi;
import com.belvalor.sports.club.message.model.MessageTabModel;
import com.belvalor.sports.club.message.presenter.MessageTabBuilder;
import com.belvalor.sports.club.message.view.MessageTabsCallback;
import com.belvalor.sports.club.network.Result;
import com.belvalor.sports.club.profile.activity.UserProfileActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.Map;

import cn.jpush.android.api.JPushInterface;
import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import standin.server.StandInServer;
import standin.server.Table;

/** The rules the chat and message jobs rest on. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class ChatRulesTest {

    /**
     * Set before every test; the tests query its messages table with Ui.rows to confirm that reads
     * were recorded on the server.
     */
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        // ChatScreens.setUp also keeps this server in the static field that ChatScreens.message
        // writes to, so it must run before any test seeds messages.
        server = ChatScreens.setUp();
    }

    @After
    public void tearDown() {
        // Runs after each test, passed or failed, to close what Ui opened.
        Ui.closeAll();
    }

    /** The message centre as the main screen's 消息中心 tab is to host it. */
    public static class Centre extends Fragment implements MessageTabsCallback {
        /**
         * Assigned in onCreateView before the tab builder or the unread request starts, so
         * onTabsLoaded and the unread callback both write into the same adapter.
         */
        MessageTabAdapter adapter;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) {
            RecyclerView list = new RecyclerView(getActivity());
            list.setId(R.id.message_list);
            list.setLayoutManager(new LinearLayoutManager(getActivity()));
            // The cast requires the hosting activity to be a BaseActivity; ChatScreens.Host is
            // one.
            adapter = new MessageTabAdapter((BaseActivity) getActivity());
            list.setAdapter(adapter);
            // Kept after the adapter assignment: if buildTabs reports through onTabsLoaded during
            // this call, adapter must already be non-null.
            new MessageTabBuilder(getActivity(), this).buildTabs();
            // The unread counts arrive as a map from string keys to counts, and updateHints
            // receives the response's data map as it is.
            new MessageApi(getActivity()).getUnreadCount(new Callback<Result<Map<String, Integer>>>() {
                @Override
                public void onResponse(Call<Result<Map<String, Integer>>> call, Response<Result<Map<String, Integer>>> r) {
                    adapter.updateHints(r.body().getData());
                }

                // A failed count request is ignored, and the tabs stay as addTabs left them.
                @Override
                public void onFailure(Call<Result<Map<String, Integer>>> call, Throwable t) {
                }
            });
            return list;
        }

        /**
         * Receives the tab list from the MessageTabBuilder created in onCreateView and appends it
         * to the shared adapter.
         */
        @Override
        public void onTabsLoaded(List<MessageTabModel> tabs) {
            adapter.addTabs(tabs);
        }
    }

    /**
     * Seeds three unread messages (two of relationType 5 and one of type 9) and one read type-1
     * message. Only two of the nine tabs should carry a dot, and the read 系统公告 must not light
     * 系统消息.
     */
    @Test
    public void messageCentreDotsOnlyCategoriesWithUnreadMessages() throws Exception {
        int me = newUser("夏至");
        message(me, 5, "1001", "比赛邀请", 1, 1);
        message(me, 5, "1002", "比赛邀请", 2, 1);
        message(me, 9, "", "钱包充值成功", 3, 1);
        message(me, 1, "", "系统公告", 4, 0);
        logInAndConnect(me);

        Centre centre = show(new Centre());
        RecyclerView tabs = (RecyclerView) centre.getView();
        // Tabs are compared by position, so a reordering fails the title check even if every title
        // is present.
        String[] titles = {"系统消息", "俱乐部消息", "场地消息", "比赛消息", "培训消息", "会员卡消息", "钱包消息", "服务消息", "认证消息"};
        assertEquals(titles.length, tabs.getAdapter().getItemCount());
        for (int i = 0; i < titles.length; i++) {
            View tab = row(tabs, i);
            assertEquals(titles[i], text(tab, R.id.mc_title));
            boolean dot = titles[i].equals("比赛消息") || titles[i].equals("钱包消息");
            assertEquals(titles[i], dot, tab.findViewById(R.id.mc_unread_hint).getVisibility() == View.VISIBLE);
        }

        // Tapping 比赛消息 must hide its dot at once and open MessageActivity with messageType 5,
        // matching the seeded relationType. The three unread rows then drop to one, the type-9
        // message, because both type-5 rows were marked read.
        tap(row(tabs, 3));
        assertEquals(View.GONE, row(tabs, 3).findViewById(R.id.mc_unread_hint).getVisibility());
        MessageActivity matches = startNext(MessageActivity.class);
        assertEquals("比赛消息", text(matches, R.id.tv_title));
        assertEquals(5, matches.getIntent().getIntExtra("messageType", 0));
        assertEquals(1, rows(server, "messages", m -> Table.i(m, "uid") == me && Table.i(m, "status") == 1).size());
    }

    /**
     * Twelve system messages, the i-th seeded i minutes old, so 系统公告1 is newest. Every message
     * except 系统公告12 starts unread.
     */
    @Test
    public void messagesComeTenAPageAndAnEmptyCategorySaysSo() throws Exception {
        int me = newUser("秋分");
        for (int i = 1; i <= 12; i++) {
            message(me, 1, "", "系统公告" + i, i, i <= 11 ? 1 : 0);
        }
        logInAndConnect(me);
        MessageActivity system = start(MessageActivity.class, "messageType", 1, "messageTabTitle", "系统消息");
        RecyclerView list = (RecyclerView) system.findViewById(R.id.message_list);
        // Only the first page of ten is loaded before scrolling.
        assertEquals(10, count(list));
        assertEquals("系统公告1", text(row(list, 0), R.id.message_title));   // newest first

        // Scrolling to the end fetches the second page and brings the total to 12, with the
        // oldest, 系统公告12, last.
        scrollToEnd(list);
        assertEquals(12, count(list));
        assertEquals("系统公告12", text(row(list, 11), R.id.message_title));
        // the category was marked read after the first page, so the second comes read
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.message_hint).getVisibility());
        // Row 10 is 系统公告11, which was seeded unread, so its hidden hint shows that the second page
        // was fetched after the category was marked read.
        assertEquals(View.GONE, row(list, 10).findViewById(R.id.message_hint).getVisibility());
        // A further scroll finds no more rows and must leave the footer in its TheEnd state.
        scrollToEnd(list);
        assertEquals(RecyclerViewFooter.FooterState.TheEnd, RecyclerViewFooterUtils.getFooterState(list));
        // No unread row remains for this user, including the two that were on the second page.
        assertTrue(rows(server, "messages", m -> Table.i(m, "uid") == me && Table.i(m, "status") == 1).isEmpty());

        // messageType 10 has no seeded rows, so the empty-state view appears, and its text is 暂无
        // followed by the category title.
        MessageActivity none = start(MessageActivity.class, "messageType", 10, "messageTabTitle", "认证消息");
        assertEquals(View.VISIBLE, none.findViewById(R.id.message_state).getVisibility());
        assertEquals("暂无认证消息", text(none, R.id.state_text));
    }

    /**
     * Each delivery is followed by idle so the receiver runs, and then the notification with id
     * 1000000 is checked. Empty extras and a false isReceiverPush flag must each produce no
     * notification. With the flag true, the notification's intent opens WelcomeActivity carrying
     * the type and relationPk parsed from the JSON extras.
     */
    @Test
    public void pushWithTheAppClosedOpensTheStartScreenAndNeedsExtrasAndConsent() throws Exception {
        int me = newUser("冬至");
        logInAndConnect(me);
        Context app = RuntimeEnvironment.getApplication();
        ((MyApplication) app).initJPush();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

        JPushInterface.deliverCustomMessage(app, "没有附加信息", "");
        AppTestSupport.idle();
        assertNull(shadowOf(manager).getNotification(1000000));

        SharedPrefsUtils.saveBoolean(app, "isReceiverPush", false);
        JPushInterface.deliverCustomMessage(app, "已关闭推送", "{\"type\":2,\"relationPk\":\"1\"}");
        AppTestSupport.idle();
        assertNull(shadowOf(manager).getNotification(1000000));

        SharedPrefsUtils.saveBoolean(app, "isReceiverPush", true);
        JPushInterface.deliverCustomMessage(app, "入会申请已通过", "{\"type\":2,\"relationPk\":\"1\"}");
        AppTestSupport.idle();
        // send() fires the notification's PendingIntent as a tap would.
        shadowOf(manager).getNotification(1000000).contentIntent.send();
        Intent welcome = Ui.next(WelcomeActivity.class);
        assertEquals(2, welcome.getIntExtra("pushType", 0));
        assertEquals("1", welcome.getStringExtra("pushRelationPk"));

        ((MyApplication) app).stopJPush();
        // Clears the notification from the previous step; without this, the assertNull below would
        // fail even if stopJPush worked.
        manager.cancelAll();
        JPushInterface.deliverCustomMessage(app, "停止后", "{\"type\":1}");
        AppTestSupport.idle();
        assertNull(shadowOf(manager).getNotification(1000000));
    }

    /**
     * Pins the conversation with the peer before opening its settings, so the top switch must
     * reflect the stored state, while do-not-disturb was never set and must be off. The member
     * grid holds only the peer, and tapping it opens that user's profile.
     */
    @Test
    public void privateChatSettingsShowThePeerAndTheStoredSwitches() throws Exception {
        int me = newUser("谷雨");
        int peer = newUser("清明");
        logInAndConnect(me);
        // The private conversation is keyed by the peer's uid as a string, the same form passed as
        // targetId to the settings screen. The result callbacks are left empty.
        RongIM.getInstance().setConversationToTop(Conversation.ConversationType.PRIVATE, peer + "", true,
                new RongIMClient.ResultCallback<Boolean>() {
                    @Override
                    public void onSuccess(Boolean ok) {
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                    }
                });
        ConversationDetailActivity settings = start(ConversationDetailActivity.class, "targetId", peer + "",
                "conversationType", Conversation.ConversationType.PRIVATE);

        assertEquals("聊天设置", text(settings, R.id.tv_title));
        assertTrue(((SwitchCompat) settings.findViewById(R.id.im_private_top)).isChecked());
        assertFalse(((SwitchCompat) settings.findViewById(R.id.im_private_disturbing)).isChecked());
        assertEquals(View.GONE, settings.findViewById(R.id.im_detail_show_more).getVisibility());
        RecyclerView grid = (RecyclerView) settings.findViewById(R.id.im_conversation_detail_list);
        assertEquals(1, grid.getAdapter().getItemCount());
        assertEquals("清明", text(row(grid, 0), R.id.iu_name));
        tap(row(grid, 0));
        // The profile screen receives the peer's uid as an int extra.
        assertEquals(peer, startNext(UserProfileActivity.class).getIntent().getIntExtra("uid", 0));
    }
}
