/*
 * Stand-in for the RongCloud chat SDK (io.rong.imlib.RongIMClient), written from this project's
 * callers only. The RongCloud Android client is not served by the package registries available
 * here, so the chat SDK is replaced by an in-memory store (see io.rong.imkit.RongIM).
 */
package io.rong.imlib;

/**
 * Holds the callback types of the chat library. Callbacks are always delivered on the main thread.
 */
public class RongIMClient {

    public abstract static class ResultCallback<T> {

        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode errorCode);
    }

    public abstract static class ConnectCallback extends ResultCallback<String> {

        /**
         * The token is empty and cannot be mapped to a user.
         */
        public abstract void onTokenIncorrect();
    }

    public abstract static class SendImageMessageCallback {

        public abstract void onAttached(io.rong.imlib.model.Message message);

        public abstract void onError(io.rong.imlib.model.Message message, ErrorCode code);

        public abstract void onSuccess(io.rong.imlib.model.Message message);

        public abstract void onProgress(io.rong.imlib.model.Message message, int progress);
    }

    public enum ErrorCode {
        /** An operation that needs a connected user ran before connect or after logout. */
        NOT_CONNECTED(-2);

        private final int value;

        ErrorCode(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
}
