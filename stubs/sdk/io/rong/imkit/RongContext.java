/*
 * Stand-in for the RongCloud chat SDK (io.rong.imkit.RongContext), written from this project's callers
 * only. The RongCloud Android client is not served by the package registries available here, so
 * the chat SDK is replaced by an in-memory store (see io.rong.imkit.RongIM).
 */
package io.rong.imkit;

import android.content.Context;

/**
 * Process-wide chat UI context, created by RongIM.init. Holds the listener the conversation screen
 * reports portrait and message taps to.
 */
public class RongContext {

    private static RongContext instance;

    private final Context context;
    private RongIM.ConversationBehaviorListener conversationBehaviorListener;

    private RongContext(Context context) {
        this.context = context;
    }

    static void init(Context context) {
        if (instance == null) {
            instance = new RongContext(context);
        }
    }

    /**
     * Null until RongIM.init has run.
     */
    public static RongContext getInstance() {
        return instance;
    }

    public void setConversationBehaviorListener(RongIM.ConversationBehaviorListener listener) {
        this.conversationBehaviorListener = listener;
    }

    public RongIM.ConversationBehaviorListener getConversationBehaviorListener() {
        return conversationBehaviorListener;
    }
}
