/*
 * Stand-in for the RongCloud chat SDK (io.rong.imkit.model.UIConversation), written from this project's callers
 * only. The RongCloud Android client is not served by the package registries available here, so
 * the chat SDK is replaced by an in-memory store (see io.rong.imkit.RongIM).
 */
package io.rong.imkit.model;

import android.net.Uri;

import io.rong.imlib.model.Conversation;

/**
 * One row of the conversation list: the conversation and the title and portrait found for it in
 * the user / group cache.
 */
public class UIConversation {

    private final Conversation conversation;
    private final String title;
    private final Uri portrait;

    public UIConversation(Conversation conversation, String title, Uri portrait) {
        this.conversation = conversation;
        this.title = title;
        this.portrait = portrait;
    }

    public Conversation.ConversationType getConversationType() {
        return conversation.getConversationType();
    }

    public String getConversationTargetId() {
        return conversation.getTargetId();
    }

    public int getUnReadMessageCount() {
        return conversation.getUnreadMessageCount();
    }

    public boolean isTop() {
        return conversation.isTop();
    }

    public String getUIConversationTitle() {
        return title;
    }

    public Uri getIconUrl() {
        return portrait;
    }

    /**
     * The text of the last message, empty when there is none.
     */
    public String getConversationContent() {
        return conversation.getLatestMessage() == null ? "" : conversation.getLatestMessage().getContent().toString();
    }

    /**
     * When the last message was sent, 0 when there is none.
     */
    public long getUIConversationTime() {
        return conversation.getLatestMessage() == null ? 0 : conversation.getLatestMessage().getSentTime();
    }
}
