/*
 * Handles the share Completable from AlbumFragment; only an error has an effect, and it is logged
 * under AlbumFragment's tag and shown as a failure toast.
 */
package com.ms.retro.fragment;

import camera.lomography.instant.R;

import com.ms.basepack.log.Logger;
import com.ms.basepack.ui.widget.ToastUtils;

import io.reactivex.CompletableObserver;
import io.reactivex.disposables.Disposable;

class SharePhotoCallback implements CompletableObserver {
    SharePhotoCallback(AlbumFragment fragment) {
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onError(Throwable throwable) {
        Logger.error(AlbumFragment.TAG, "Share photo failed.");

        ToastUtils.show(R.string.preview_share_image_failed);
    }

    @Override
    public void onSubscribe(Disposable disposable) {
    }
}
