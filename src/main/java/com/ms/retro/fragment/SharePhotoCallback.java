package com.ms.retro.fragment;

import camera.lomography.instant.R;

import com.ms.basepack.log.Logger;
import com.ms.basepack.ui.widget.ToastUtils;

import d.d.c_2;

/**
 * Completion and subscription callbacks do nothing. Only an error is logged and shown as a toast.
 */
class SharePhotoCallback implements c_2 {
    SharePhotoCallback(AlbumFragment fragment) {
    }

    @Override
    public void a() {
    }

    @Override
    public void a(Throwable throwable) {
        Logger.error(AlbumFragment.TAG, "Share photo failed.");

        ToastUtils.show(R.string.preview_share_image_failed);
    }

    @Override
    public void a(d.d.p.b_2 disposable) {
    }
}
