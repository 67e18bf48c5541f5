/*
 * Home screen view model with no state of its own: image lists, the selector and saving go to the
 * ImageModel singleton, and the signed-in user and MidasInfo come from the AuthModel singleton.
 * Each click handler calls the navigation callback first and then logs an analytics event.
 */
package com.ms.retro.viewmodel;

import android.app.Application;

import androidx.lifecycle.LiveData;

import com.google.firebase.auth.FirebaseUser;
import com.ms.basepack.BaseViewModel;
import com.ms.retro.analytics.Analytics;
import com.ms.retro.core.ImageSelector;
import com.ms.retro.data.entity.Image;
import com.ms.retro.data.entity.MidasInfo;
import com.ms.retro.modles.impl.AuthModel;
import com.ms.retro.modles.impl.ImageModel;
import com.ms.retro.ui.callback.NavCallback;

import java.util.List;

public class HomeViewModel extends BaseViewModel {

    public HomeViewModel(Application application) {
        super(application);
    }

    public void saveImage(Image image) {
        ImageModel.getInstance().saveImage(image);
    }

    public void onSocialClick(NavCallback callback) {
        callback.openSocial();
        Analytics.trackEvent("social_enter_icon_click");
    }

    public LiveData<List<Image>> getImagesLiveData() {
        // Returns ImageModel's home list, which differs from the getImagesLiveData list that the
        // preview and export screens read.
        return ImageModel.getInstance().getHomeImagesLiveData();
    }

    public LiveData<FirebaseUser> getUserLiveData() {
        return AuthModel.getInstance().getUserLiveData();
    }

    public ImageSelector<Image> getImageSelector() {
        return ImageModel.getInstance().getImageSelector();
    }

    public LiveData<MidasInfo> getMidasInfo() {
        return AuthModel.getInstance().getMidasInfoLiveData();
    }

    /**
     * Returns whatever ImageModel reports.
     */
    public boolean hasImages() {
        return ImageModel.getInstance().hasImages();
    }

    public void saveImages(List<Image> photoList) {
        ImageModel.getInstance().saveImages(photoList);
    }

    public void onCameraClick(NavCallback callback) {
        callback.openCamera();
        Analytics.trackEvent("camera_nav_icon_click");
    }
}
