/*
 * Keeps one immutable snapshot of the image list and swaps in a new copy on every change, posting
 * it to observers; database writes follow on the DB thread pool. The selector is built over the
 * same LiveData and calls develop for the image it hands over. Finished images are saved and
 * published on a separate home LiveData.
 */
package com.ms.retro.modles.impl;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.animation.LinearInterpolator;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.OnLifecycleEvent;

import com.ms.basepack.ModelProvider;
import com.ms.basepack.concurrent.ThreadPools;
import com.ms.retro.core.ImageSelector;
import com.ms.retro.core.ImageStore;
import com.ms.retro.data.entity.Image;
import com.ms.retro.data.repository.db.ImageDao;
import com.ms.retro.mvvm.util.TimeUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Every saved photo, newest first, read from ImageDao when the main screen is first created and kept
 * current as photos are saved and deleted. One instance, made by ModelProvider.
 *
 * A shake on the shared selector develops the image handed over: its alpha fades from what is left
 * of the develop window down to 0, then it is marked completed, stored, and posted to the home list.
 */
public class ImageModel implements ImageStore, LifecycleObserver {
    /** The develop window that Image's alpha is measured against. */
    public static final long DEVELOP_MS = 90000;

    private final MutableLiveData<List<Image>> imagesLiveData = new MutableLiveData<>();
    private final MutableLiveData<List<Image>> homeImagesLiveData = new MutableLiveData<>();
    /**
     * Given the same LiveData that this model posts each new list to.
     */
    private final ImageSelector<Image> imageSelector = new ImageSelector<>(imagesLiveData);
    /**
     * Images whose fade is running; touched only by develop and its end callback.
     */
    private final List<Image> developing = new ArrayList<>();
    /**
     * Replaced wholesale and never changed in place, so readers can take the reference without the
     * lock; writers build the next copy under the lock.
     */
    private volatile List<Image> images = Collections.emptyList();
    private volatile int currentPosition;
    /**
     * Set on the first ON_CREATE, so later creations of the screen reuse the loaded list.
     */
    private boolean loaded;

    private ImageModel() {
        imageSelector.addListener(this::develop);
    }

    public static ImageModel getInstance() {
        return ModelProvider.get(ImageModel.class);
    }

    /** Reads the store once; from then on every change goes through this model. */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void load() {
        if (loaded) {
            return;
        }
        loaded = true;
        synchronized (this) {
            // The DAO is read on the calling thread, which is the main thread for a lifecycle
            // event.
            images = Collections.unmodifiableList(ModelProvider.get(ImageDao.class).loadImages());
        }
        // Uses postValue, so observers get the list on the main thread.
        imagesLiveData.postValue(images);
    }

    /** Puts a photo ImageDao has just saved at the front, unless it is there already. */
    public synchronized void addImage(Image image) {
        // An image already present by equals is not added twice.
        if (images.contains(image)) {
            return;
        }
        List<Image> list = new ArrayList<>(images);
        list.add(0, image);
        images = Collections.unmodifiableList(list);
        imagesLiveData.postValue(images);
    }

    public void deleteImage(int pos) {
        // Looks the image up by position in the current snapshot, then removes it by equals from a
        // fresh copy.
        Image image = getImage(pos);
        if (image == null) {
            return;
        }
        synchronized (this) {
            List<Image> list = new ArrayList<>(images);
            list.remove(image);
            images = Collections.unmodifiableList(list);
        }
        imagesLiveData.postValue(images);
        // The row is deleted after the list already shows the image as gone.
        ThreadPools.DB.execute(() -> ModelProvider.get(ImageDao.class).deleteImage(image));
    }

    public void saveImage(Image image) {
        // Writes the image's current state; the list itself is not touched.
        ThreadPools.DB.execute(() -> ModelProvider.get(ImageDao.class).updateImage(image));
    }

    public void saveImages(List<Image> list) {
        for (Image image : list) {
            saveImage(image);
        }
    }

    public boolean hasImages() {
        return !images.isEmpty();
    }

    /** Null out of range. */
    @Override
    public Image getImage(int pos) {
        List<Image> list = images;
        // For example, with 3 images, positions 3 and -1 both give null.
        return pos < 0 || pos >= list.size() ? null : list.get(pos);
    }

    @Override
    public void setCurrentPosition(int pos) {
        currentPosition = pos;
    }

    @Override
    public int getCurrentPosition() {
        return currentPosition;
    }

    @Override
    public LiveData<List<Image>> getImagesLiveData() {
        return imagesLiveData;
    }

    /** The images that finished developing, for the home screen to store. */
    public LiveData<List<Image>> getHomeImagesLiveData() {
        return homeImagesLiveData;
    }

    @Override
    public ImageSelector<Image> getImageSelector() {
        return imageSelector;
    }

    /** Runs on the main thread, where the selector's sensor events arrive. */
    private void develop(Image image) {
        // An image that is already completed or already fading is left alone, so repeated shakes
        // start at most one fade.
        if (image.isCompleted() || developing.contains(image)) {
            return;
        }
        developing.add(image);
        long remaining = TimeUtils.remainingTime(DEVELOP_MS, image.getAddTime());
        // The fade starts from the share of the window still left: with 45000 ms remaining, it
        // goes from 0.5 to 0 over 45 seconds.
        ValueAnimator fade = ValueAnimator.ofFloat((float) remaining / DEVELOP_MS, 0f);
        fade.setDuration(remaining);
        fade.setInterpolator(new LinearInterpolator());
        // Alpha is written straight onto the image on every frame.
        fade.addUpdateListener(animator -> image.setAlpha((float) animator.getAnimatedValue()));
        fade.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                developing.remove(image);
                // Marked completed before saving, so both the stored row and the develop guard see
                // it as done.
                image.setCompleted(true);
                saveImage(image);
                // setValue works here because animator callbacks run on the main thread; the list
                // holds just this image.
                homeImagesLiveData.setValue(Collections.singletonList(image));
            }
        });
        fade.start();
    }
}
