/*
 * Gives the preview screens one shared source for the saved images: lookup by position, the
 * current position, the observable list and the shake selector that works over that list.
 */
package com.ms.retro.core;

import androidx.lifecycle.LiveData;

import com.ms.retro.data.entity.Image;

import java.util.List;

/**
 * The saved photos as the preview screens see them: the list, the one at a position, the position
 * being previewed and the shake selector over them.
 */
public interface ImageStore {

    Image getImage(int pos);

    void setCurrentPosition(int pos);

    /** The position being previewed, as set by setCurrentPosition. */
    int getCurrentPosition();

    LiveData<List<Image>> getImagesLiveData();

    ImageSelector<Image> getImageSelector();
}
