/*
 * Stand-in for the RongCloud chat SDK (io.rong.imlib.model.MessageContent), written from this
 * project's callers only. The RongCloud Android client is not served by the package registries
 * available here, so the chat SDK is replaced by an in-memory store (see io.rong.imkit.RongIM).
 */
package io.rong.imlib.model;

/**
 * Base of every message body. Subclasses return the text shown for them from toString().
 */
public abstract class MessageContent {

    private UserInfo userInfo;

    /**
     * Sender information carried with the message.
     */
    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }
}
