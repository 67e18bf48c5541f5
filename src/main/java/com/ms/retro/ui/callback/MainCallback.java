/*
 * Handlers the main layout binds: retry, refresh, back (answered with a boolean) and openSocial.
 */
package com.ms.retro.ui.callback;

/**
 * The main screen as its layout's handler.
 */
public interface MainCallback {
    void onRetry();

    void onRefresh();

    boolean onBackPressed();

    void openSocial();
}
