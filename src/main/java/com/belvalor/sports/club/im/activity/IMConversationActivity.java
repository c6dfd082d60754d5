/*
 * Hosts a Rong IM conversation opened from a data URI. The URI's last path segment names the
 * conversation type, and its query holds targetId, title and optionally isFromPush. initViews
 * parses the URI, sets up the header and calls handleIntent. handleIntent adds the Rong
 * ConversationFragment into R.id.im_conversation at once, or only after connecting to the IM
 * server when the screen was launched from a push. The right button opens
 * ConversationDetailActivity for the same conversation. A back press goes first to the fragment,
 * then either returns to MainActivity after a push launch or closes the screen.
 */
package com.belvalor.sports.club.im.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;

import com.belvalor.sports.club.R;
import com.belvalor.sports.club.base.BaseActivity;
import com.belvalor.sports.club.common.listener.ViewClickListener;
import com.belvalor.sports.club.common.utils.AppManager;
import com.belvalor.sports.club.common.utils.LogUtils;
import com.belvalor.sports.club.common.utils.RongHelper;
import com.belvalor.sports.club.common.utils.UserManager;
import com.belvalor.sports.club.common.utils.statusBarUtil.StatusBarHelper;
import com.belvalor.sports.club.home.activity.MainActivity;
import com.belvalor.sports.club.profile.activity.UserProfileActivity;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.fragment.ConversationFragment;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

import java.util.Locale;

public class IMConversationActivity extends BaseActivity {

  @Bind(R.id.left_button) ImageButton mLeftButton;
  @Bind(R.id.tv_title) TextView mTvTitle;
  @Bind(R.id.right_button) ImageButton mRightButton;

  private String targetId;
  private Conversation.ConversationType conversationType;
  private String title;
  private ConversationFragment conversationFragment;
  /**
   * Set only by handleIntent, for a rong-scheme URI with isFromPush=true; it decides both whether
   * to connect first and where back leads.
   */
  private boolean pushLaunch = false;
  private RongIM.ConversationBehaviorListener behaviorListener;

  private ViewClickListener clickListener =
      new ViewClickListener() {
        @Override public void onViewClick(View v) {
          switch (v.getId()) {
            case R.id.left_button:
              onBackAction();
              break;
            case R.id.right_button:
              // The keys targetId and conversationType are the ones
              // ConversationDetailActivity.initData reads.
              Bundle bundle = new Bundle();
              bundle.putString("targetId", targetId);
              bundle.putSerializable("conversationType", conversationType);
              navigateTo(ConversationDetailActivity.class, bundle);
              break;
          }
        }
      };

  @Override public void initViews() {
    StatusBarHelper.setColor(this, getResources().getColor(R.color.white), 30);
    mLeftButton.setOnClickListener(clickListener);
    mRightButton.setOnClickListener(clickListener);
    Intent intent = getIntent();
    // Without URI data nothing is parsed and no fragment or behavior listener is created.
    if (intent != null && intent.getData() != null) {
      targetId = intent.getData().getQueryParameter("targetId");
      // Example: a last segment of "group" becomes "GROUP" and maps to ConversationType.GROUP; a
      // segment that names no constant makes valueOf throw.
      conversationType = Conversation.ConversationType.valueOf(
          intent.getData().getLastPathSegment().toUpperCase(Locale.US));
      title = intent.getData().getQueryParameter("title");
      // The button is shown for any parsed type, but only GROUP and PRIVATE get an icon here.
      mRightButton.setVisibility(View.VISIBLE);
      if (conversationType == Conversation.ConversationType.GROUP) {
        mRightButton.setImageResource(R.mipmap.im_group_detail);
      } else if (conversationType == Conversation.ConversationType.PRIVATE) {
        mRightButton.setImageResource(R.mipmap.im_private_detail);
      }

      mTvTitle.setText(title);

      handleIntent(intent);

      // The listener RongContext holds while this screen is in front (set in onResume). Returning
      // false from every callback leaves Rong's own handling in place. A portrait click needs a
      // numeric user id.
      behaviorListener = new RongIM.ConversationBehaviorListener() {
            @Override
            public boolean onUserPortraitClick(Context context, Conversation.ConversationType type,
                UserInfo userInfo) {
              Bundle bundle = new Bundle();
              bundle.putInt("uid", Integer.parseInt(userInfo.getUserId()));
              navigateTo(UserProfileActivity.class, bundle);
              return false;
            }

            @Override
            public boolean onUserPortraitLongClick(Context context,
                Conversation.ConversationType type, UserInfo userInfo) {
              return false;
            }

            @Override public boolean onMessageClick(Context context, View view, Message message) {
              return false;
            }

            @Override public boolean onMessageLinkClick(Context context, String s) {
              return false;
            }

            @Override
            public boolean onMessageLongClick(Context context, View view, Message message) {
              return false;
            }
          };
    }
  }

  private void handleIntent(Intent it) {
    if (it != null && it.getData() != null) {
      if (it.getData().getScheme().equals("rong")) {
        if (it.getData().getQueryParameter("isFromPush") != null && it.getData()
            .getQueryParameter("isFromPush")
            .equals("true")) {
          pushLaunch = true;
        }
      }

      // Runs after initViews has parsed targetId and conversationType; both this log line and the
      // fragment creation below use them.
      LogUtils.logInfo("push", "target = " + targetId + " type = " + conversationType.getName());

      // Opened from a push: connect to the IM server before showing the conversation
      if (pushLaunch) {
        // The token comes from the current user. If connect fails or the token is rejected, the
        // callbacks do nothing, conversationFragment stays null and no conversation is shown.
        RongIM.connect(UserManager.getInstance().getUser().getRyToken(),
            new RongIMClient.ConnectCallback() {

              @Override public void onSuccess(String o) {
                openConversation(o);
              }

              @Override public void onError(RongIMClient.ErrorCode errorCode) {

              }

              @Override public void onTokenIncorrect() {

              }

              // Receives the user id from onSuccess but does not use it; the fragment is built
              // from the activity's own targetId and type.
              public void openConversation(String uid) {
                conversationFragment = RongHelper.requireInstance()
                    .addConversationFragment(IMConversationActivity.this, conversationType, targetId,
                        R.id.im_conversation);
              }
            });
      } else {
        conversationFragment = RongHelper.requireInstance()
            .addConversationFragment(this, conversationType, targetId, R.id.im_conversation);
      }
    }
  }

  @Override public int getLayoutId() {
    return R.layout.activity_im_conversation;
  }

  @Override public void initData(Bundle state) {

  }

  /**
   * Installed on every resume, so RongContext holds this screen's listener again whenever the
   * screen returns to the front, even if another screen replaced it in the meantime.
   */
  @Override protected void onResume() {
    super.onResume();
    if (behaviorListener != null) {
      RongContext.getInstance().setConversationBehaviorListener(behaviorListener);
    }
  }

  /**
   * Clears the listener only if RongContext still holds this instance's one, so a listener
   * installed later by another screen is left alone.
   */
  @Override protected void onDestroy() {
    if (behaviorListener != null
        && RongContext.getInstance().getConversationBehaviorListener() == behaviorListener) {
      RongContext.getInstance().setConversationBehaviorListener(null);
    }
    super.onDestroy();
  }

  /**
   * Back is routed to onBackAction. super.onKeyDown is never called, and false is returned for
   * every key, including keys other than back.
   */
  @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      onBackAction();
    }
    return false;
  }

  /**
   * A true from conversationFragment.onBackPressed means the fragment used the press, and the
   * screen stays. Otherwise a push-launched screen resets pushLaunch, starts MainActivity and
   * finishes itself, while a normal launch just closes.
   */
  private void onBackAction() {
    if (conversationFragment == null || !conversationFragment.onBackPressed()) {
      if (pushLaunch) {
        pushLaunch = false;
        navigateTo(MainActivity.class);
        AppManager.getInstance().finishCurrentActivity();
      } else {
        closeActivity();
      }
    }
  }
}
