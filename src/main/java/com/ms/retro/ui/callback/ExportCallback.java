/*
 * Supplies the PhotoManager used to render photos for export, and takes any export failure as a
 * message string.
 */
package com.ms.retro.ui.callback;

import com.ms.retro.mvvm.common.PhotoManager;

/**
 * The screen that publishes photos: renders them and is told when exporting fails.
 */
public interface ExportCallback {
    PhotoManager getPhotoManager();

    void showError(String message);
}
