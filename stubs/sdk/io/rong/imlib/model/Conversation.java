/*
 * Stand-in for the RongCloud chat SDK (io.rong.imlib.model.Conversation), written from this
 * project's callers only. The RongCloud Android client is not served by the package registries
 * available here, so the chat SDK is replaced by an in-memory store (see io.rong.imkit.RongIM).
 */
package io.rong.imlib.model;

/**
 * A snapshot of one conversation of the in-memory store, taken when it is handed out.
 */
public class Conversation {

    public enum ConversationType {
        PRIVATE("private"),
        GROUP("group");

        private final String name;

        ConversationType(String name) {
            this.name = name;
        }

        /**
         * The lower-case name used in rong:// URIs.
         */
        public String getName() {
            return name;
        }
    }

    public enum ConversationNotificationStatus {
        DO_NOT_DISTURB,
        NOTIFY
    }

    private final ConversationType conversationType;
    private final String targetId;
    private final boolean top;
    private final ConversationNotificationStatus notificationStatus;
    private final int unreadMessageCount;
    private final Message latestMessage;

    public Conversation(ConversationType conversationType, String targetId, boolean top,
                        ConversationNotificationStatus notificationStatus, int unreadMessageCount,
                        Message latestMessage) {
        this.conversationType = conversationType;
        this.targetId = targetId;
        this.top = top;
        this.notificationStatus = notificationStatus;
        this.unreadMessageCount = unreadMessageCount;
        this.latestMessage = latestMessage;
    }

    public ConversationType getConversationType() {
        return conversationType;
    }

    public String getTargetId() {
        return targetId;
    }

    public boolean isTop() {
        return top;
    }

    public ConversationNotificationStatus getNotificationStatus() {
        return notificationStatus;
    }

    public int getUnreadMessageCount() {
        return unreadMessageCount;
    }

    /**
     * Null while the conversation holds no message (created by a flag, or cleared).
     */
    public Message getLatestMessage() {
        return latestMessage;
    }
}
