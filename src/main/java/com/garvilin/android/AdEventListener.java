/*
 * Callback contract for an ad error, given as a code and message, or a close.
 */
package com.garvilin.android;

public interface AdEventListener {
    void onError(int code, String message);

    void onClose();
}
