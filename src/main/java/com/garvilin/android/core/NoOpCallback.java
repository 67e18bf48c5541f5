/*
 * Ignores both success and error of a ResultListener call; the SDK argument is not stored.
 */
package com.garvilin.android.core;

import com.garvilin.android.internal.util.ResultListener;

final class NoOpCallback implements ResultListener {

    NoOpCallback(MediationSdk sdk) {
    }

    @Override
    public final void onSuccess(Object data) {
    }

    @Override
    public final void onError(Exception e) {
    }

}
