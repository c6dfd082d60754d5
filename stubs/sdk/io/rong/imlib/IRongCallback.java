/*
 * Stand-in for the RongCloud chat SDK (io.rong.imlib.IRongCallback), written from this project's
 * callers only. The RongCloud Android client is not served by the package registries available
 * here, so the chat SDK is replaced by an in-memory store (see io.rong.imkit.RongIM).
 */
package io.rong.imlib;

import io.rong.imlib.model.Message;

public interface IRongCallback {

    interface ISendMessageCallback {

        /** The message is stored locally. */
        void onAttached(Message message);

        void onSuccess(Message message);

        void onError(Message message, RongIMClient.ErrorCode errorCode);
    }
}
