package standin.server;

/** Thrown by a handler to answer with a code other than 200 and a message the app shows. */
public final class ApiError extends RuntimeException {
    final int code;

    public ApiError(int code, String message) {
        super(message);
        this.code = code;
    }
}
