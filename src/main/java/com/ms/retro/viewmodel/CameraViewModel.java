/*
 * Holds the camera screen's toggles and lens choice as LiveData and turns captured bitmaps into
 * saved images. onCapture plays the shutter sound and passes the bitmap to handleCapture. That
 * method builds an Image from the current filter and toggles, then either hands the shot to the
 * SAVE pool or, with double exposure on, parks it until a second shot arrives to blend with it.
 * saveCapture runs on the pool: it applies the image's filter, saves through ImageDao and plays
 * the click sound, and sets processingLiveData true for the duration. Choosing a new lens resets
 * the toggles, and takeCapture only emits on captureLiveData.
 */
package com.ms.retro.viewmodel;

import androidx.collection.SparseArrayCompat;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.SoundPool;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import camera.lomography.instant.R;

import com.ms.basepack.AppContext;
import com.ms.basepack.BaseViewModel;
import com.ms.basepack.ModelProvider;
import com.ms.basepack.concurrent.ThreadPools;
import com.ms.retro.analytics.Analytics;
import com.ms.retro.data.entity.Image;
import com.ms.retro.data.entity.Len;
import com.ms.retro.data.repository.db.ImageDao;
import com.ms.retro.modles.impl.ImageModel;
import com.ms.retro.mvvm.common.ImageProcessor;
import com.ms.retro.mvvm.util.FilterManager;
import com.ms.retro.fragment.FishEyeLensFragment;
import com.ms.retro.fragment.FixedLensFragment;
import com.ms.retro.fragment.RandomLensFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Camera screen state. Unset toggles read as back camera, flash off and double exposure off.
 * soundIds maps key 1 to the shutter sound and key 2 to the click sound.
 */
public class CameraViewModel extends BaseViewModel {

    /**
     * Values are the sample ids SoundPool.load returned.
     */
    private final SparseArrayCompat<Integer> soundIds = new SparseArrayCompat<>();

    private final MutableLiveData<Boolean> flashLiveData = new MutableLiveData<>();

    private final MutableLiveData<Boolean> doubleExposureLiveData = new MutableLiveData<>();

    private final MutableLiveData<Boolean> facingBackLiveData = new MutableLiveData<>();

    /**
     * Used as a bare signal: takeCapture sets null, and observers react to the emission itself.
     */
    private final MutableLiveData<Void> captureLiveData = new MutableLiveData<>();

    private final MutableLiveData<String> filterLiveData = new MutableLiveData<>();

    /**
     * Set true while saveCapture is filtering and saving on the pool, and false once it finishes.
     */
    private final MutableLiveData<Boolean> processingLiveData = new MutableLiveData<>();

    private final MutableLiveData<Len> lenLiveData = new MutableLiveData<>();

    /**
     * Holds three lenses in a fixed order, and selectLen indexes this list by position.
     */
    private final List<Len> lenList = new ArrayList<>();

    private SoundPool soundPool;

    /**
     * Counts shots toward the current double exposure; it returns to 0 whenever a shot or a pair
     * is handed on to be saved.
     */
    private int captureCount = 0;

    /**
     * Holds the first shot of a double exposure while the second is awaited, and is null
     * otherwise.
     */
    private Bitmap pendingBitmap;

    public CameraViewModel(Application application) {
        super(application);
        initLenList(application);
        initSounds();
    }

    private void initLenList(Context context) {
        // Clearing first keeps repeated calls from appending duplicate lenses.
        if (lenList.size() != 0) {
            lenList.clear();
        }
        lenList.add(0, new Len(
                R.drawable.icon_takephotos_default,
                R.drawable.icon_takephotos_default_clock,
                context.getString(R.string.camera_len_default),
                RandomLensFragment.class));
        lenList.add(1, new Len(
                R.drawable.icon_fisheye_normal,
                R.drawable.icon_fisheye_normal_clock,
                context.getString(R.string.camera_len_fish_eye),
                FishEyeLensFragment.class));
        lenList.add(2, new Len(
                R.drawable.icon_takephotos_default,
                R.drawable.icon_takephotos_default_clock,
                context.getString(R.string.camera_len_fixed),
                FixedLensFragment.class));
    }

    /**
     * With double exposure on, the first shot is parked and the second is merged. For example,
     * count 1 parks the bitmap and count 2 merges. The count and the parked shot reset here, on the
     * calling thread, as soon as a shot is handed on to be saved.
     */
    private void handleCapture(Bitmap bitmap) {
        captureCount++;
        // The Image is built at each shot, so a merged pair is saved with the filter and toggles
        // in force at the second shot.
        Image image = createImage();
        logCapture(image);
        if (isDoubleExposureOn()) {
            if (captureCount < 2) {
                pendingBitmap = bitmap;
            } else {
                mergeDoubleExposure(bitmap, image);
            }
        } else {
            captureCount = 0;
            pendingBitmap = null;
            saveAsync(bitmap, image);
        }
    }

    private void saveAsync(final Bitmap bitmap, final Image image) {
        // Filtering and writing run on the SAVE pool, off the calling thread.
        ThreadPools.SAVE.execute(() -> saveCapture(bitmap, image));
    }

    /**
     * A null bitmap returns early.
     */
    private void saveCapture(Bitmap bitmap, Image image) {
        if (bitmap == null) {
            return;
        }

        // postValue is used because this runs on a pool thread, where LiveData.setValue is not
        // allowed.
        processingLiveData.postValue(true);

        Bitmap modifiedBitmap = ImageProcessor.applyFilter(image, bitmap);
        ModelProvider.get(ImageDao.class).savePhoto(modifiedBitmap, image);

        playClick();

        processingLiveData.postValue(false);
    }

    private void initSounds() {
        // At most two sounds play at once, on the notification stream.
        soundPool = new SoundPool(2, AudioManager.STREAM_NOTIFICATION, 0);
        soundIds.put(1, soundPool.load(AppContext.getContext(), R.raw.capture_p1, 5));
        soundIds.put(2, soundPool.load(AppContext.getContext(), R.raw.capture_p2, 4));
    }

    private Image createImage() {
        Image image = new Image();
        // Before any filter has been posted, the shot is treated as "random_filter".
        String filter = filterLiveData.getValue();
        if (filter == null) {
            filter = "random_filter";
        }
        final boolean doubleExposure = doubleExposureLiveData.getValue() == null
                ? false
                : doubleExposureLiveData.getValue();
        final boolean facingBack = facingBackLiveData.getValue() == null ? true : facingBackLiveData.getValue();
        final boolean flash = flashLiveData.getValue() == null ? false : flashLiveData.getValue();

        // Only fish-eye shots are marked completed.
        image.setCompleted(filter.equals("fish_eye"));

        image.setType(filter);
        image.setFlash(flash);
        image.setFacingBack(facingBack);
        image.setDoubleExposure(doubleExposure);

        String imgFilter;
        // Maps the type to a filter name: "random_filter" draws a random one, "fixed" uses
        // FilterManager's saved default, and any other type falls back to "filter_Origin".
        switch (image.getType()) {
            case "random_filter":
                imgFilter = ImageProcessor.getRandomFilter();
                break;

            case "fish_eye":
                imgFilter = "filter_Fisheye";
                break;

            case "fixed":
                imgFilter = FilterManager.getDefaultFilter();
                break;

            default:
                imgFilter = "filter_Origin";
        }

        image.setFilterName(imgFilter);
        return image;
    }

    /**
     * When double exposure is switched off with one shot parked, that shot goes through
     * handleCapture again and is saved singly. Handing it on resets the counter.
     */
    private void flushPendingCapture() {
        if (pendingBitmap != null) {
            // setValue changes the flag at once. With postValue, isDoubleExposureOn would still
            // read true inside handleCapture, and the shot would be parked again instead of saved.
            // The re-run also builds and logs a new Image with double exposure off.
            doubleExposureLiveData.setValue(false);
            handleCapture(pendingBitmap);
        }
    }

    @Override
    protected void onCleared() {
        // The SoundPool is released with the view model; the play methods must not be called
        // afterwards.
        soundIds.clear();
        soundPool.release();
    }

    public LiveData<Void> getCaptureLiveData() {
        return captureLiveData;
    }

    public LiveData<Boolean> getFacingBack() {
        return facingBackLiveData;
    }

    public MutableLiveData<Len> getLenLiveData() {
        return lenLiveData;
    }

    public LiveData<Boolean> getDoubleExposure() {
        return doubleExposureLiveData;
    }

    /**
     * Each call creates a new filter from the saved default name.
     */
    public jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter getCameraFilter() {
        return ImageProcessor.createFilter(
                getApplication(),
                FilterManager.getDefaultFilter());
    }

    public LiveData<Boolean> getFlash() {
        return flashLiveData;
    }

    public LiveData<List<Image>> getImageList() {
        return ImageModel.getInstance().getImagesLiveData();
    }

    public List<Len> getLenList() {
        return lenList;
    }

    public boolean isDoubleExposureOn() {
        return doubleExposureLiveData.getValue() == null ? false : doubleExposureLiveData.getValue();
    }

    public boolean isFacingBack() {
        return facingBackLiveData.getValue() == null ? true : facingBackLiveData.getValue();
    }

    public boolean isFlashOn() {
        return flashLiveData.getValue() == null ? false : flashLiveData.getValue();
    }

    /**
     * Plays once at normal rate and full volume, with priority 5, above the click's 4.
     */
    private void playShutter() {

        Integer shutterId = soundIds.get(1);
        if (shutterId == null) {
            return;
        }
        soundPool.play(shutterId, 1f, 1f, 5, 0, 1f);
    }

    private void playClick() {
        Integer clickId = soundIds.get(2);
        if (clickId == null) {
            return;
        }
        soundPool.play(clickId, 1f, 1f, 4, 0, 1f);
    }

    /**
     * Only toggles that differ from their defaults are posted, so observers of unchanged toggles
     * get no emission.
     */
    private void resetToggles() {
        if (!isFacingBack()) {
            facingBackLiveData.postValue(true);
        }

        if (isDoubleExposureOn()) {
            doubleExposureLiveData.postValue(false);
        }

        if (isFlashOn()) {
            flashLiveData.postValue(false);
        }
    }

    public void toggleFacing() {
        Analytics.trackEvent("camera_toggle_facing");
        // Reads the current value, null counting as back, and writes the opposite; setValue
        // requires the main thread.
        facingBackLiveData.setValue(!isFacingBack());
    }

    public void toggleDoubleExposure() {
        Analytics.trackEvent("camera_toggle_double_exposure");
        doubleExposureLiveData.setValue(!isDoubleExposureOn());
        // Turning double exposure off saves any parked first shot on its own.
        if (!isDoubleExposureOn()) {
            flushPendingCapture();
        }
    }

    public void toggleFlash() {
        Analytics.trackEvent("camera_toggle_flash");
        flashLiveData.setValue(!isFlashOn());
    }

    public void takeCapture() {
        // setValue(null) still notifies observers, and it must be called on the main thread.
        captureLiveData.setValue(null);
    }

    private void mergeDoubleExposure(final Bitmap second, final Image image) {
        // The parked shot is copied to a local before the fields reset, so the pool task blends
        // this pair even if new shots arrive meanwhile.
        final Bitmap first = pendingBitmap;
        captureCount = 0;
        pendingBitmap = null;
        ThreadPools.SAVE.execute(() -> {
            // If either shot is null, nothing is saved and the pair is dropped.
            if (second != null && first != null) {
                Bitmap bitmap = ImageProcessor.blendDoubleExposure(
                        getApplication(),
                        first,
                        second);
                saveCapture(bitmap, image);
            }
        });
        // The flag is cleared at once on the calling thread, while the merge runs later on the
        // SAVE pool with the shots it was handed.
        doubleExposureLiveData.postValue(false);
    }

    public void onCapture(Bitmap bitmap) {
        // The shutter sound plays before any processing, and the click sound plays after the save.
        playShutter();
        handleCapture(bitmap);
    }

    public void setFilter(String filter) {
        // postValue applies the filter later on the main thread, so a shot taken right after this
        // call can still read the old filter.
        filterLiveData.postValue(filter);
    }

    public void selectLen(int pos) {
        // Positions outside 0 to size minus 1 are ignored.
        if (pos <= lenList.size() - 1 && pos >= 0) {
            final Len newLen = lenList.get(pos);
            // Choosing the lens already marked selected does nothing.
            if (!newLen.isSelected()) { // pick new len
                Len oldLen = getLenLiveData().getValue();

                if (oldLen != null) {
                    oldLen.setSelected(false);
                }
                // Switching lens returns facing, flash and double exposure to back, off and off.
                resetToggles();

                lenLiveData.postValue(newLen);

                Analytics.trackEvent("camera_change_lens_" + newLen.getName());
            }
        }
    }

    private void logCapture(Image image) {

        // Arguments after the event name are key/value pairs; the camera type is the raw filter
        // value, which is null before any filter is set, unlike the image's type.
        Analytics.trackEvent(
                "camera_capture",
                "camera_capture_facing_status",
                image.isFacingBack() ? "camera_back" : "camera_front",
                "camera_capture_flash_status",
                image.isFlash() ? "flash_on" : "flash_off",
                "camera_capture_double_exposure_status",
                image.isDoubleExposure() ? "double_exposure_on" : "double_exposure_off",
                "camera_capture_camera_type",
                filterLiveData.getValue());
    }

}
