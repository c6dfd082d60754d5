/*
 * Binds TalkFragment's pager and three tab labels to the views with matching ids in its layout,
 * and clears them again in unbind. bind must run before the fragment touches these fields. A
 * missing id, or a view of another type, fails binding with the quoted field name. After unbind,
 * all four fields are null.
 */
package com.belvalor.sports.club.home.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belvalor.sports.club.R;
import com.belvalor.sports.club.common.view.NoScrollViewPager;

public class TalkFragment$$ViewBinder<T extends TalkFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.talk_vp, "field 'mTalkVp'");
    target.mTalkVp = finder.castView(view, R.id.talk_vp, "field 'mTalkVp'");
    view = finder.findRequiredView(source, R.id.talk_conversation_list, "field 'mTalkConversationList'");
    target.mTalkConversationList = finder.castView(view, R.id.talk_conversation_list, "field 'mTalkConversationList'");
    view = finder.findRequiredView(source, R.id.talk_group_list, "field 'mTalkGroupList'");
    target.mTalkGroupList = finder.castView(view, R.id.talk_group_list, "field 'mTalkGroupList'");
    view = finder.findRequiredView(source, R.id.talk_friend_list, "field 'mTalkFriendList'");
    target.mTalkFriendList = finder.castView(view, R.id.talk_friend_list, "field 'mTalkFriendList'");
  }

  @Override public void unbind(T target) {
    target.mTalkVp = null;
    target.mTalkConversationList = null;
    target.mTalkGroupList = null;
    target.mTalkFriendList = null;
  }
}
