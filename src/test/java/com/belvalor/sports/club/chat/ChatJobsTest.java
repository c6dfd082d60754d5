/*
 * Drives the chat and message screens, which are built on RongIM, against a server prepared by
 * ChatScreens.setUp. Users, clubs, friendships and category messages are created through the
 * newUser, clubWith, befriend and message helpers before logInAndConnect signs a user in. Chats
 * are opened in two ways: openChat builds the view intent a private-chat start would send, and
 * taps on rows of the group, friend and conversation lists open the rest. Messages are sent
 * through say for text and sendPicture for the image plugin, while sendFrom injects messages from
 * other users. tearDown closes every screen, so each test begins with none open.
 */
package com.belvalor.sports.club.chat;

import static com.belvalor.sports.club.AppTestSupport.newUser;
import static com.belvalor.sports.club.Ui.confirm;
import static com.belvalor.sports.club.Ui.count;
import static com.belvalor.sports.club.Ui.footer;
import static com.belvalor.sports.club.Ui.row;
import static com.belvalor.sports.club.Ui.rows;
import static com.belvalor.sports.club.Ui.scrollToEnd;
import static com.belvalor.sports.club.Ui.start;
import static com.belvalor.sports.club.Ui.startNext;
import static com.belvalor.sports.club.Ui.tap;
import static com.belvalor.sports.club.Ui.text;
import static com.belvalor.sports.club.chat.ChatScreens.befriend;
import static com.belvalor.sports.club.chat.ChatScreens.clubWith;
import static com.belvalor.sports.club.chat.ChatScreens.logInAndConnect;
import static com.belvalor.sports.club.chat.ChatScreens.message;
import static com.belvalor.sports.club.chat.ChatScreens.sendFrom;
import static com.belvalor.sports.club.chat.ChatScreens.show;
import static com.belvalor.sports.club.chat.ChatScreens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.belvalor.sports.club.AppTestSupport;
import com.belvalor.sports.club.MyApplication;
import com.belvalor.sports.club.R;
import com.belvalor.sports.club.Ui;
import com.belvalor.sports.club.club.activity.ClubDetailActivity;
import com.belvalor.sports.club.common.utils.RongHelper;
import com.belvalor.sports.club.home.activity.MainActivity;
import com.belvalor.sports.club.im.activity.ConversationDetailActivity;
import com.belvalor.sports.club.im.activity.GroupAllMemberActivity;
import com.belvalor.sports.club.im.activity.IMConversationActivity;
import com.belvalor.sports.club.im.chatlist.ConversationAdapter;
import com.belvalor.sports.club.im.fragment.FriendListFragment;
import com.belvalor.sports.club.im.fragment.GroupListFragment;
import com.belvalor.sports.club.match.activity.MatchDetailsActivity;
import com.belvalor.sports.club.message.activity.MessageActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Arrays;

import cn.jpush.android.api.JPushInterface;
import io.rong.imkit.RongIM;
import io.rong.imkit.fragment.ConversationListFragment;
import io.rong.imkit.plugin.image.PictureSelectorActivity;
import io.rong.imlib.model.Conversation;
import standin.server.StandInServer;
import standin.server.Table;

/** One test per chat and message job, each from its first screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class ChatJobsTest {

    /**
     * A fresh server per test, also read directly by the category-message test.
     */
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = ChatScreens.setUp();
    }

    @After
    public void tearDown() {
        // Closes the screens a test left open; one test also calls it midway to switch users.
        Ui.closeAll();
    }

    /** The chat a friend row or a profile's chat button opens (RongIM.startPrivateChat). */
    private static IMConversationActivity openChat(String type, int targetId, String title) {
        // The conversation type is the last path segment, and targetId and title are query
        // parameters. The list tests read the same parts back from the intents that list taps
        // produce.
        Uri uri = Uri.parse("rong://com.belvalor.sports.club/conversation/" + type + "?targetId=" + targetId
                + "&title=" + title);
        // setClass sends the view intent straight to IMConversationActivity instead of resolving
        // it by action.
        Intent intent = new Intent(Intent.ACTION_VIEW, uri).setClass(RuntimeEnvironment.getApplication(),
                IMConversationActivity.class);
        return start(IMConversationActivity.class, intent);
    }

    /**
     * Puts the words into the input box, then taps the send toggle.
     */
    private static void say(IMConversationActivity chat, String words) {
        ((EditText) chat.findViewById(R.id.rc_edit_text)).setText(words);
        tap(chat, R.id.rc_send_toggle);
    }

    @Test
    public void privateChatSendsTextAndPictureSeenInTheConversationAndTheList() throws Exception {
        int me = newUser("许多");
        int peer = newUser("林木");
        logInAndConnect(me);

        IMConversationActivity chat = openChat("private", peer, "林木");
        assertEquals("林木", text(chat, R.id.tv_title));
        // A private chat shows the right-hand button.
        assertEquals(View.VISIBLE, chat.findViewById(R.id.right_button).getVisibility());
        say(chat, "周六一起踢球吗");
        sendPicture(chat);
        // ImExtensionModule: the image plugin only
        assertEquals(1, ((GridView) chat.findViewById(R.id.rc_ext_plugin)).getAdapter().getCount());

        ListView messages = (ListView) chat.findViewById(R.id.rc_list);
        // A picture message shows as the placeholder text in the content view.
        assertEquals(Arrays.asList("周六一起踢球吗", "[图片]"), texts(messages, R.id.rc_content));

        // The conversation list is built the way the app builds it, with the app's own adapter,
        // and shown without a host screen.
        ConversationListFragment list = RongHelper.requireInstance().createConversationListFragment();
        list.setAdapter(new ConversationAdapter(RuntimeEnvironment.getApplication()));
        show(list);
        ListView rows = (ListView) list.getView().findViewById(R.id.rc_conversation_list);
        assertEquals(Arrays.asList("林木"), texts(rows, R.id.rc_title));   // the name from the user's profile
        // The row previews the latest message, which is the picture.
        assertEquals(Arrays.asList("[图片]"), texts(rows, R.id.rc_content));
    }

    @Test
    public void clubGroupChatReachesTheMembersAndShowsWhoSpoke() throws Exception {
        int me = newUser("高远");
        int mate = newUser("秦川");
        int club = clubWith("望京晨跑足球队", me, mate);
        logInAndConnect(me);

        IMConversationActivity chat = openChat("group", club, "望京晨跑足球队【群组】");
        assertEquals("望京晨跑足球队【群组】", text(chat, R.id.tv_title));
        say(chat, "明早七点集合");
        // The mate sends to me in the same group conversation, with the club id as the target.
        sendFrom(mate, me, Conversation.ConversationType.GROUP, club + "", "收到");

        ListView messages = (ListView) chat.findViewById(R.id.rc_list);
        assertEquals(Arrays.asList("明早七点集合", "收到"), texts(messages, R.id.rc_content));
        assertTrue(texts(messages, R.id.rc_title).get(1).startsWith("秦川 "));   // from the group's member list

        tap(chat, R.id.right_button);
        ConversationDetailActivity settings = startNext(ConversationDetailActivity.class);
        // In a group chat, the right button opens the group info screen.
        assertEquals("群组信息", text(settings, R.id.tv_title));
    }

    /** The image plugin, then the first picture of the album. */
    private static void sendPicture(IMConversationActivity chat) throws Exception {
        // Opens the plugin panel that holds the image plugin.
        tap(chat, R.id.rc_plugin_toggle);
        File pictures = RuntimeEnvironment.getApplication().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // The pictures directory may not exist yet, so it is created before the file is written.
        pictures.mkdirs();
        // Writes one small file so that the picture selector has exactly one entry to list.
        try (FileOutputStream out = new FileOutputStream(new File(pictures, "pitch.png"))) {
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        }
        ((GridView) chat.findViewById(R.id.rc_ext_plugin)).performItemClick(null, 0, 0);
        // Lets the plugin click start the selector before it is looked up.
        AppTestSupport.idle();
        // The selector that the chat started for a result.
        PictureSelectorActivity selector = Ui.forResult(chat, PictureSelectorActivity.class);
        ((ListView) selector.findViewById(R.id.rc_picture_list)).setItemChecked(0, true);
        tap(selector, R.id.rc_picture_send);
        // Returns the selected picture to the chat, which sends it.
        Ui.finish(chat, selector);
    }

    @Test
    public void groupMessagesReachAMemberWhoNeverOpenedTheGroup() throws Exception {
        int writer = newUser("严峻");
        int member = newUser("齐心");
        int club = clubWith("亦庄晨星足球队", writer, member);
        logInAndConnect(writer);
        IMConversationActivity chat = openChat("group", club, "亦庄晨星足球队【群组】");
        say(chat, "周六下午三点集合");
        sendPicture(chat);
        // Closes the writer's screens before the member signs in on the same device.
        Ui.closeAll();

        // The member never opened this group, so only the conversation list can show it.
        logInAndConnect(member);
        MainActivity main = start(MainActivity.class);
        tap(main, R.id.main_tab_message);
        ListView rows = (ListView) main.findViewById(R.id.rc_conversation_list);
        assertEquals(Arrays.asList("亦庄晨星足球队【群组】"), texts(rows, R.id.rc_title));
        // The unread count is 2: the text message and the picture.
        assertEquals(Arrays.asList("2"), texts(rows, R.id.rc_unread_message));
        // Clicking the row opens that group's conversation.
        rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);
        IMConversationActivity seen = startNext(IMConversationActivity.class);
        ListView messages = (ListView) seen.findViewById(R.id.rc_list);
        assertEquals(Arrays.asList("周六下午三点集合", "[图片]"), texts(messages, R.id.rc_content));
    }

    @Test
    public void chatSettingsMuteTopClearAndAllMembers() throws Exception {
        int me = newUser("叶青");
        // Sixteen members plus the creator make 17 in the group.
        int[] members = new int[16];
        for (int i = 0; i < members.length; i++) {
            members[i] = newUser("队员" + (i + 1));
        }
        int club = clubWith("天通苑联队", me, members);
        logInAndConnect(me);
        ConversationDetailActivity settings = start(ConversationDetailActivity.class, "targetId", club + "",
                "conversationType", Conversation.ConversationType.GROUP);

        RecyclerView grid = (RecyclerView) settings.findViewById(R.id.im_conversation_detail_list);
        // The settings grid shows 15 entries for the 17 members; the full list is behind the
        // show-more button.
        assertEquals(15, grid.getAdapter().getItemCount());
        assertEquals("叶青", text(row(grid, 0), R.id.iu_name));   // the creator first
        tap(settings, R.id.im_detail_show_more);
        GroupAllMemberActivity all = startNext(GroupAllMemberActivity.class);
        assertEquals("全部群成员", text(all, R.id.tv_title));
        RecyclerView everyone = (RecyclerView) all.findViewById(R.id.im_detail_group_member);
        assertEquals(17, everyone.getAdapter().getItemCount());
        // Position 16 is the last of the 17 entries, the sixteenth member.
        assertEquals("队员16", text(row(everyone, 16), R.id.iu_name));

        tap(settings, R.id.im_private_disturbing);
        tap(settings, R.id.im_private_top);
        // Mute shows as checked on its switch.
        assertTrue(((SwitchCompat) settings.findViewById(R.id.im_private_disturbing)).isChecked());
        // The only group conversation is this club's, and it now carries both the top flag and
        // do-not-disturb.
        Conversation group = RongIM.getInstance().getConversationList(Conversation.ConversationType.GROUP).get(0);
        assertEquals(club + "", group.getTargetId());
        assertTrue(group.isTop());
        assertEquals(Conversation.ConversationNotificationStatus.DO_NOT_DISTURB, group.getNotificationStatus());

        sendFrom(members[0], me, Conversation.ConversationType.GROUP, club + "", "今晚有雨");
        // One message is stored before the history is cleared.
        assertEquals(1, RongIM.getInstance().getMessages(Conversation.ConversationType.GROUP, club + "").size());
        tap(settings, R.id.im_private_clear_msg);
        // Clearing asks first; confirming it empties the stored messages.
        confirm();
        assertEquals("聊天记录已清空", ShadowToast.getTextOfLatestToast());
        assertEquals(0, RongIM.getInstance().getMessages(Conversation.ConversationType.GROUP, club + "").size());
    }

    @Test
    public void groupAndFriendListsOpenTheirChats() throws Exception {
        int me = newUser("白杨");
        // One club the user created, one joined, and one the user is not in, which must not be
        // listed.
        int own = clubWith("白杨足球队", me);
        int joined = clubWith("回龙观联队", newUser("队长"), me);
        clubWith("别人的球队", newUser("别人"));
        for (String name : new String[]{"张三", "李四", "王五", "刘六"}) {
            befriend(me, newUser(name));
        }
        logInAndConnect(me);

        GroupListFragment groups = show(new GroupListFragment());
        RecyclerView groupList = (RecyclerView) groups.getView().findViewById(R.id.fi_group_list);
        // Only the two clubs the user belongs to: the one they created first, then the joined one.
        assertEquals(2, count(groupList));
        assertEquals("白杨足球队", text(row(groupList, 0), R.id.ig_name));
        assertEquals("回龙观联队", text(row(groupList, 1), R.id.ig_name));
        tap(row(groupList, 1));
        IMConversationActivity groupChat = startNext(IMConversationActivity.class);
        assertEquals("回龙观联队【群组】", text(groupChat, R.id.tv_title));
        // The chat opened from row 1 targets the joined club's id.
        assertEquals(joined + "", groupChat.getIntent().getData().getQueryParameter("targetId"));

        FriendListFragment friends = show(new FriendListFragment());
        RecyclerView friendList = (RecyclerView) friends.getView().findViewById(R.id.im_friend_list);
        assertEquals(4, count(friendList));
        String[] names = {"李四", "刘六", "王五", "张三"};   // by pinyin
        // A letter header shows only on the first friend under each letter; Li Si and Liu Liu
        // share L, so row 1 has none.
        String[] letters = {"L", null, "W", "Z"};
        for (int i = 0; i < names.length; i++) {
            View r = row(friendList, i);
            assertEquals(names[i], text(r, R.id.lu_name));
            View letter = r.findViewById(R.id.lu_letter);
            assertEquals(letters[i] != null, letter.getVisibility() == View.VISIBLE);
            if (letters[i] != null) {
                assertEquals(letters[i], text(r, R.id.lu_letter));
            }
        }
        // Tapping the user area of a friend row opens a private chat with that friend.
        tap(row(friendList, 2).findViewById(R.id.lu_user));
        IMConversationActivity privateChat = startNext(IMConversationActivity.class);
        assertEquals("王五", text(privateChat, R.id.tv_title));
        assertEquals("private", privateChat.getIntent().getData().getLastPathSegment());
    }

    @Test
    public void categoryMessagesAreReadAndOpenTheClubTheyTellOf() throws Exception {
        int me = newUser("方舟");
        int club = clubWith("方舟足球俱乐部", newUser("船长"));
        // The last argument is the status that the assertions below filter on. Two messages are in
        // category 2 and one in category 9; two of the three start with status 1.
        message(me, 2, club + "", "入会申请已通过", 5, 1);
        message(me, 2, "2", "俱乐部邀请", 60, 0);
        message(me, 9, "", "钱包充值成功", 1, 1);
        logInAndConnect(me);
        // Opens category 2 under the given title.
        MessageActivity messages = start(MessageActivity.class, "messageType", 2, "messageTabTitle", "俱乐部消息");

        assertEquals("俱乐部消息", text(messages, R.id.tv_title));
        RecyclerView list = (RecyclerView) messages.findViewById(R.id.message_list);
        // Only the two category-2 messages are listed; the category-9 one is not.
        assertEquals(2, count(list));
        View first = row(list, 0);
        assertEquals("入会申请已通过", text(first, R.id.message_title));
        // The hint marker shows on the first row.
        assertEquals(View.VISIBLE, first.findViewById(R.id.message_hint).getVisibility());
        assertEquals("俱乐部邀请", text(row(list, 1), R.id.message_title));
        // the server marked the category read, and only it
        assertTrue(rows(server, "messages", m -> Table.i(m, "uid") == me && Table.i(m, "relationType") == 2
                && Table.i(m, "status") == 1).isEmpty());
        // The one status-1 message left is the category-9 one, so opening category 2 changed only
        // that category.
        assertEquals(1, rows(server, "messages", m -> Table.i(m, "uid") == me && Table.i(m, "status") == 1).size());

        tap(row(list, 0));
        // Tapping opens the club detail with the message's relation id as clubId.
        assertEquals(club, startNext(ClubDetailActivity.class).getIntent().getIntExtra("clubId", 0));
        // After the tap, the first row's hint is hidden.
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.message_hint).getVisibility());
    }

    @Test
    public void pushBecomesANotificationThatOpensItsTarget() throws Exception {
        int me = newUser("程远");
        logInAndConnect(me);
        start(MainActivity.class);
        Context app = RuntimeEnvironment.getApplication();
        ((MyApplication) app).initJPush();

        // A custom message whose JSON extras carry a type and a relationPk, both as strings.
        JPushInterface.deliverCustomMessage(app, "星河足球俱乐部邀请你参加比赛", "{\"type\":\"5\",\"relationPk\":\"1001\"}");
        AppTestSupport.idle();

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Looks up the notification the app posted under this id.
        Notification notification = shadowOf(manager).getNotification(1000000);
        assertEquals("星河足球俱乐部邀请你参加比赛", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        notification.contentIntent.send();
        // Firing the notification's intent starts MatchDetailsActivity, with the relationPk string
        // 1001 as the integer matchId.
        assertEquals(1001, Ui.next(MatchDetailsActivity.class).getIntExtra("matchId", 0));
    }

    @Test
    public void touchingALetterScrollsToTheFirstFriendUnderIt() throws Exception {
        int me = newUser("叶知秋");
        // 26 friends; 王一鸣 and 王二 both fall under W.
        for (String name : new String[]{"安然", "白露", "蔡琴", "丁宁", "范伟", "高远", "何冰", "金鑫", "孔明", "林峰",
                "马超", "牛犇", "潘越", "秦川", "王一鸣", "王二", "徐静", "许诺", "杨帆", "叶子",
                "于洋", "袁泉", "张扬", "赵雷", "周迅", "朱琳"}) {
            befriend(me, newUser(name));
        }
        logInAndConnect(me);
        FriendListFragment friends = show(new FriendListFragment());
        RecyclerView list = (RecyclerView) friends.getView().findViewById(R.id.im_friend_list);
        View bar = friends.getView().findViewById(R.id.im_friend_list_side);
        assertEquals("安然", text(list.getChildAt(0), R.id.lu_name));

        // The finger on W, the 23rd of the bar's 27 equal cells (A to Z, then #).
        float y = bar.getHeight() * 22.5f / 27;
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, bar.getWidth() / 2f, y, 0));
        }
        // Advances the main looper's clock 20 ms, so work the touch posted with a delay can run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        AppTestSupport.idle();
        // The list scrolls so that 王二, the first friend under W, sits at the top; its row carries
        // the W header.
        assertEquals("王二", text(list.getChildAt(0), R.id.lu_name));
        assertEquals("W", text(list.getChildAt(0), R.id.lu_letter));
    }

    @Test
    public void aFriendPageRetriedAfterGoingOfflineAddsEachFriendOnce() throws Exception {
        int me = newUser("严冬");
        // 35 friends, more than the first page of 30 that the list shows.
        for (int i = 0; i < 35; i++) {
            befriend(me, newUser("队友" + i));
        }
        logInAndConnect(me);
        FriendListFragment friends = show(new FriendListFragment());
        RecyclerView list = (RecyclerView) friends.getView().findViewById(R.id.im_friend_list);
        assertEquals(30, count(list));

        // With the network off, scrolling to the end makes the second page's load fail.
        AppTestSupport.setOnline(false);
        scrollToEnd(list);
        AppTestSupport.setOnline(true);
        // Tapping the footer retries the page. A count of 35 rather than 65 shows that no friend
        // is added twice.
        tap(footer(list));
        assertEquals(35, count(list));
    }

    @Test
    public void backLeavesAChatThatHasNoConversationToShow() throws Exception {
        logInAndConnect(newUser("路过"));
        // Started without any conversation in the intent.
        IMConversationActivity chat = start(IMConversationActivity.class);
        tap(chat, R.id.left_button);
        // The back button still finishes the screen.
        assertTrue(chat.isFinishing());
    }
}
