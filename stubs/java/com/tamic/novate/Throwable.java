// Stand-in for Novate (com.tamic.novate), not served: the error handed to the app's onError callbacks.
package com.tamic.novate;

/**
 * An error of a Novate request: the HTTP status (or -1 when no HTTP answer came) and a message.
 */
public class Throwable extends Exception {

    /** Code used when the request got no HTTP answer (I/O failure, bad URL, parse error...). */
    static final int NO_HTTP_ANSWER = -1;

    private final int code;
    private final String message;

    public Throwable(java.lang.Throwable cause, int code) {
        this(cause, code, cause == null ? null : cause.getMessage());
    }

    public Throwable(java.lang.Throwable cause, int code, String message) {
        super(message, cause);
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    @Override
    public String getMessage() {
        return message;
    }

    /** Wraps any failure of a request into a Novate Throwable (kept as is when it already is one). */
    static Throwable wrap(java.lang.Throwable e) {
        if (e instanceof Throwable) {
            return (Throwable) e;
        }
        if (e instanceof retrofit2.HttpException) {
            retrofit2.HttpException http = (retrofit2.HttpException) e;
            return new Throwable(e, http.code(), e.getMessage());
        }
        return new Throwable(e, NO_HTTP_ANSWER, String.valueOf(e));
    }
}
