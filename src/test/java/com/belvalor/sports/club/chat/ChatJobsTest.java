package com.belvalor.sports.club.chat;

import static com.belvalor.sports.club.chat.ChatScreens.befriend;
import static com.belvalor.sports.club.chat.ChatScreens.count;
import static com.belvalor.sports.club.chat.ChatScreens.launch;
import static com.belvalor.sports.club.chat.ChatScreens.logIn;
import static com.belvalor.sports.club.chat.ChatScreens.message;
import static com.belvalor.sports.club.chat.ChatScreens.newClub;
import static com.belvalor.sports.club.chat.ChatScreens.newUser;
import static com.belvalor.sports.club.chat.ChatScreens.next;
import static com.belvalor.sports.club.chat.ChatScreens.sendFrom;
import static com.belvalor.sports.club.chat.ChatScreens.show;
import static com.belvalor.sports.club.chat.ChatScreens.start;
import static com.belvalor.sports.club.chat.ChatScreens.texts;
import static com.belvalor.sports.club.chat.ChatScreens.where;
import static com.belvalor.sports.club.Ui.confirm;
import static com.belvalor.sports.club.Ui.row;
import static com.belvalor.sports.club.Ui.tap;
import static com.belvalor.sports.club.Ui.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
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
import java.util.Arrays;

import cn.jpush.android.api.JPushInterface;
import io.rong.imkit.RongIM;
import io.rong.imkit.fragment.ConversationListFragment;
import io.rong.imkit.plugin.image.PictureSelectorActivity;
import io.rong.imlib.model.Conversation;
import standin.server.Table;

/** One test per job of PLAN group 11 (chat and messages, social.md C1-C9, M2-M3), each from its first screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class ChatJobsTest {

    @Before
    public void setUp() throws Exception {
        ChatScreens.setUp();
    }

    @After
    public void tearDown() {
        ChatScreens.tearDown();
    }

    /** The chat a friend row or a profile's chat button opens (RongIM.startPrivateChat). */
    private static IMConversationActivity openChat(String type, int targetId, String title) {
        Uri uri = Uri.parse("rong://com.belvalor.sports.club/conversation/" + type + "?targetId=" + targetId
                + "&title=" + title);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri).setClass(RuntimeEnvironment.getApplication(),
                IMConversationActivity.class);
        return launch(IMConversationActivity.class, intent);
    }

    private static void say(IMConversationActivity chat, String words) {
        ((EditText) chat.findViewById(R.id.rc_edit_text)).setText(words);
        tap(chat, R.id.rc_send_toggle);
    }

    @Test
    public void privateChatSendsTextAndPictureSeenInTheConversationAndTheList() throws Exception {
        int me = newUser("许多");
        int peer = newUser("林木");
        logIn(me);

        IMConversationActivity chat = openChat("private", peer, "林木");
        assertEquals("林木", text(chat, R.id.tv_title));
        assertEquals(View.VISIBLE, chat.findViewById(R.id.right_button).getVisibility());
        say(chat, "周六一起踢球吗");

        tap(chat, R.id.rc_plugin_toggle);
        GridView plugins = (GridView) chat.findViewById(R.id.rc_ext_plugin);
        assertEquals(1, plugins.getAdapter().getCount());   // ImExtensionModule: the image plugin only
        File pictures = RuntimeEnvironment.getApplication().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(pictures, "pitch.png"))) {
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        }
        plugins.performItemClick(null, 0, 0);
        AppTestSupport.idle();
        PictureSelectorActivity selector = Ui.forResult(chat, PictureSelectorActivity.class);
        ((ListView) selector.findViewById(R.id.rc_picture_list)).setItemChecked(0, true);
        tap(selector, R.id.rc_picture_send);
        Ui.finish(chat, selector);

        ListView messages = (ListView) chat.findViewById(R.id.rc_list);
        assertEquals(Arrays.asList("周六一起踢球吗", "[图片]"), texts(messages, R.id.rc_content));

        ConversationListFragment list = RongHelper.requireInstance().createConversationListFragment();
        list.setAdapter(new ConversationAdapter(RuntimeEnvironment.getApplication()));
        show(list);
        ListView rows = (ListView) list.getView().findViewById(R.id.rc_conversation_list);
        assertEquals(Arrays.asList("林木"), texts(rows, R.id.rc_title));   // the name from the user's profile
        assertEquals(Arrays.asList("[图片]"), texts(rows, R.id.rc_content));
    }
}
