/*
 * Exports the chosen images and uploads them as a post. exportImages exports each image through
 * the callback's PhotoManager on the computation scheduler, pairs each path with the current user
 * id, and emits the whole list once. On the main thread it then passes the list with the post body
 * to PostInteractor.uploadPhotos. The other getters read from the ImageModel found through
 * ModelProvider, and selectedCount is a data-binding counter that nothing here changes.
 */
package com.ms.retro.viewmodel;

import android.app.Application;

import androidx.databinding.ObservableInt;
import androidx.lifecycle.LiveData;

import com.ms.basepack.BaseViewModel;
import com.ms.basepack.ModelProvider;
import com.ms.basepack.util.Strings;
import com.ms.retro.core.ImageSelector;
import com.ms.retro.core.ImageStore;
import com.ms.retro.data.entity.Image;
import com.ms.retro.repository.PostInteractor;
import com.ms.retro.net.model.PhotoData;
import com.ms.retro.modles.impl.ImageModel;
import com.ms.retro.ui.callback.ExportCallback;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class ImageExportViewModel extends BaseViewModel {
    private ObservableInt selectedCount = new ObservableInt();

    public ImageExportViewModel(Application application) {
        super(application);
    }

    /**
     * The store is looked up through ModelProvider on every call.
     */
    private ImageStore getImageStore() {
        return ModelProvider.get(ImageModel.class);
    }

    public Image getImage(int pos) {
        return getImageStore().getImage(pos);
    }

    public LiveData<List<Image>> getImagesLiveData() {
        return getImageStore().getImagesLiveData();
    }

    public ImageSelector<Image> getImageSelector() {
        return getImageStore().getImageSelector();
    }

    public ObservableInt getSelectedCount() {
        return selectedCount;
    }

    public void exportImages(ExportCallback callback, String body, List<Image> images) {
        Observable.create(
                        (ObservableOnSubscribe<List<PhotoData>>)
                                (emitter) -> {
                                    List<PhotoData> photoDataList = new ArrayList<>();
                                    for (Image image : images) {
                                        PhotoData photoData =
                                                new PhotoData(
                                                        PostInteractor.getInstance().getUserId(),
                                                        callback.getPhotoManager()
                                                                .exportPhoto(image)
                                                                .getPath());
                                        // A blank user id or photo path signals an error, which
                                        // the consumer at the end reports.
                                        if (Strings.isBlank(photoData.getAuthorUid())
                                                || Strings.isBlank(photoData.getPhotoPath())) {
                                            emitter.onError(null);
                                        }
                                        photoDataList.add(photoData);
                                    }

                                    // The list is emitted only after every image has been
                                    // exported.
                                    emitter.onNext(photoDataList);
                                    emitter.onComplete();
                                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.computation())
                .subscribe(
                        (List<PhotoData> photos) -> {
                            PostInteractor.getInstance()
                                    .uploadPhotos(body, photos, (progress) -> {});
                        },
                        (error) -> {
                            // Exceptions thrown while exporting also end here, and every failure
                            // shows the same message.
                            callback.showError("Internal error");
                        });
    }
}
