/*
 * Queues edited images and writes them to the database when the view model is cleared.
 * addPendingImage skips an image that equals one already queued. onCleared submits each queued
 * image as a separate update on the DB pool and then empties the queue. saveImage can also be
 * called directly for an immediate update.
 */
package com.ms.retro.viewmodel;

import android.app.Application;

import com.ms.basepack.BaseViewModel;
import com.ms.basepack.ModelProvider;
import com.ms.basepack.concurrent.ThreadPools;
import com.ms.basepack.log.Logger;
import com.ms.retro.data.entity.Image;
import com.ms.retro.data.repository.db.ImageDao;

import java.util.ArrayList;
import java.util.List;

public class ImageSaveViewModel extends BaseViewModel {
    private static String TAG = "ImageSaveViewModel";

    private final List<Image> pendingImages = new ArrayList<>();

    public ImageSaveViewModel(Application application) {
        super(application);
    }

    private void processUpdate() {
        // An empty queue returns before any logging.
        if (pendingImages.size() == 0) {
            return;
        }
        Logger.d(TAG, "processUpdate");
        for (Image image : pendingImages) {
            saveImage(image);
            Logger.d(TAG, image.toString());
        }
        pendingImages.clear();
    }

    public void addPendingImage(Image image) {
        if (!pendingImages.contains(image)) {
            pendingImages.add(image);
            Logger.d(TAG, image.toString());
        }
    }

    public void saveImage(Image image) {
        // Each call submits its own update task to the DB pool.
        ThreadPools.DB.execute(() -> ModelProvider.get(ImageDao.class).updateImage(image));
    }

    @Override
    protected void onCleared() {
        processUpdate();
    }
}
