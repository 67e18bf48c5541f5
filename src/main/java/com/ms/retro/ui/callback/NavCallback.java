/*
 * Two drawer destinations, each a plain no-argument call: openSocial and openCamera.
 */
package com.ms.retro.ui.callback;

/**
 * Where the navigation drawer's entries lead.
 */
public interface NavCallback {
    void openSocial();

    void openCamera();
}
