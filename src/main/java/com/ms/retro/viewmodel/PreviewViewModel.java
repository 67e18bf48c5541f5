/*
 * Preview screen view model with no state of its own, passing reads, the selector and deletion by
 * position to the ImageModel singleton. applyFilter stores the filter through FilterManager only
 * when ImageProcessor accepts it, and returns whether it did.
 */
package com.ms.retro.viewmodel;

import android.app.Application;

import androidx.lifecycle.LiveData;

import com.ms.basepack.BaseViewModel;
import com.ms.retro.core.ImageSelector;
import com.ms.retro.data.entity.Image;
import com.ms.retro.modles.impl.ImageModel;
import com.ms.retro.mvvm.common.ImageProcessor;
import com.ms.retro.mvvm.util.FilterManager;

import java.util.List;

public class PreviewViewModel extends BaseViewModel {

    public PreviewViewModel(Application application) {
        super(application);
    }

    public boolean applyFilter(String filter) {
        // Invalid names are rejected without changing the saved filter.
        if (ImageProcessor.isValidFilter(filter)) {
            FilterManager.saveFilter(filter);
            return true;
        }
        return false;
    }

    public Image getImage(int pos) {
        return ImageModel.getInstance().getImage(pos);
    }

    public int getCurrentPosition() {
        return ImageModel.getInstance().getCurrentPosition();
    }

    public LiveData<List<Image>> getImages() {
        return ImageModel.getInstance().getImagesLiveData();
    }

    public ImageSelector<Image> getImageSelector() {
        return ImageModel.getInstance().getImageSelector();
    }

    public void deleteImage(int pos) {
        ImageModel.getInstance().deleteImage(pos);
    }

}
