/*
 * Passes image reads, the current position and the selector to the ImageModel found through
 * ModelProvider. The position lives in that store, not in this view model, so every holder of the
 * store sees the same value. Fragments get this view model from their activity to share it.
 */
package com.ms.retro.viewmodel;

import android.app.Application;

import androidx.lifecycle.LiveData;

import com.ms.basepack.BaseViewModel;
import com.ms.basepack.ModelProvider;
import com.ms.retro.core.ImageSelector;
import com.ms.retro.core.ImageStore;
import com.ms.retro.data.entity.Image;
import com.ms.retro.modles.impl.ImageModel;

import java.util.List;

public class SharedImageViewModel extends BaseViewModel {

    public SharedImageViewModel(Application application) {
        super(application);
    }

    /**
     * Looked up on every call and typed as the ImageStore interface.
     */
    private ImageStore getImageModel() {
        return ModelProvider.get(ImageModel.class);
    }

    public Image getImage(int pos) {
        return getImageModel().getImage(pos);
    }

    public void setCurrentPosition(int pos) {
        getImageModel().setCurrentPosition(pos);
    }

    public int getCurrentPosition() {
        return getImageModel().getCurrentPosition();
    }

    public LiveData<List<Image>> getImagesLiveData() {
        return getImageModel().getImagesLiveData();
    }

    public ImageSelector<Image> getImageSelector() {
        return getImageModel().getImageSelector();
    }
}
