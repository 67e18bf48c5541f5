package com.garvilin.android.internal.util;

public final class ErrorCodeException extends RuntimeException {
    /**
     * Numeric error code carried with the message; public and mutable after construction.
     */
    public int code;

    public ErrorCodeException(String message, int code) {
        super(message);
        this.code = code;
    }
}
