package com.ms.retro.net.error;

/**
 * Checked exception wrapping a cause, whose message becomes the cause's toString().
 */
public class WrappedException extends Exception {
    public WrappedException(final Throwable cause, Object failedItem) {
        super(cause);
    }
}
