package com.belvalor.sports.club.chat;

import static com.belvalor.sports.club.AppTestSupport.newUser;
import static com.belvalor.sports.club.Ui.text;
import static com.belvalor.sports.club.chat.ChatScreens.befriend;
import static com.belvalor.sports.club.chat.ChatScreens.logInAndConnect;
import static com.belvalor.sports.club.chat.ChatScreens.show;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.belvalor.sports.club.AppTestSupport;
import com.belvalor.sports.club.R;
import com.belvalor.sports.club.Ui;
import com.belvalor.sports.club.im.fragment.FriendListFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

/** The friend list's letter side bar (消息中心 → 好友). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class FriendIndexTest {

    @Before
    public void setUp() throws Exception {
        ChatScreens.setUp();
    }

    @After
    public void tearDown() {
        Ui.closeAll();
    }

    @Test
    public void touchingALetterScrollsToTheFirstFriendUnderIt() throws Exception {
        int me = newUser("叶知秋");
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
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        AppTestSupport.idle();
        assertEquals("王二", text(list.getChildAt(0), R.id.lu_name));
        assertEquals("W", text(list.getChildAt(0), R.id.lu_letter));
    }
}
