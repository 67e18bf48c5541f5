/*
 * Shows the image preview screen. On Android 5.0 and later it holds back the window's enter
 * animation and sets a fade. It then loads ImagePreviewFragment at the position from the launching
 * intent, sets the shake tip's visibility, and loads a medium-rectangle banner whose callbacks
 * only log. Between onStart and onStop, the shared view model's image selector is registered as an
 * accelerometer listener, so readings reach it only while the screen is visible.
 */
package com.ms.retro.mvvm.activity;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Bundle;
import android.transition.Fade;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import camera.lomography.instant.R;

import com.ms.retro.SupportActivity;
import com.ms.retro.databinding.ActivityPreviewBinding;
import com.ms.retro.fragment.ImagePreviewFragment;
import com.ms.retro.viewmodel.SharedImageViewModel;
import com.garvilin.android.BannerAd;
import com.elbefen.mediation_common.AdSize;
import com.elbefen.mediation_common.AdCallback;

public class PreviewActivity extends SupportActivity<ActivityPreviewBinding, SharedImageViewModel> {

    private SensorManager sensorManager;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_preview;
    }

    @Override
    protected Class<SharedImageViewModel> getViewModelClass() {
        return SharedImageViewModel.class;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // Both calls need API 21, hence the check. Postponing holds the enter transition until
        // startPostponedEnterTransition is called.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //noinspection NewApi
            postponeEnterTransition();

            Fade fade = new Fade();
            //noinspection NewApi
            getWindow().setEnterTransition(fade);
        }


        Intent intent = getIntent();
        TextView shakeTipView = findViewById(R.id.tv_shake_tips);
        // With no intent, the first image is shown and the tip is hidden. Otherwise the "position"
        // extra picks the starting image, or 0 if it is absent; a value of 3, for example, opens
        // the fourth image.
        if(intent == null) {
            showPreviewFragment(0);
            shakeTipView.setVisibility(View.GONE);
        } else {
            shakeTipView.setVisibility(View.VISIBLE);
            showPreviewFragment(intent.getIntExtra("position", 0));
        }
        // The placement id, size and listener are all set before loadAd. Each callback only logs
        // its stage under the "Preview" tag.
        BannerAd banner = findViewById(R.id.banner_ad);
        banner.setPid("YOUR_BANNER_PLACEMENT_ID");
        banner.setADSize(AdSize.MEDIUM_RECTANGLE);
        banner.setAdListener(new AdCallback() {
            @Override
            public void onLoaded() {
                Log.d("Preview", "onAdLoaded");
            }

            @Override
            public void onError(String s) {
                Log.d("Preview", "onAdError:" + s);
            }

            @Override
            public void onDisplayed() {
                Log.d("Preview", "onAdShow");
            }

            @Override
            public void onClicked() {
                Log.d("Preview", "onAdClick");
            }

            @Override
            public void onRewardCompleted() {
                Log.d("Preview", "onAdComplete");
            }

            @Override
            public void onClosed() {
                Log.d("Preview", "onAdClose");
            }
        });
        banner.loadAd();
    }

    /**
     * Reuses a restored fragment by moving it to initPosition, or else creates one at that
     * position. In both cases it becomes the root of preview_container.
     */
    private void showPreviewFragment(int initPosition) {
        ImagePreviewFragment fragment = findFragment(ImagePreviewFragment.class);
        if(fragment == null) {
            fragment = ImagePreviewFragment.newInstance(initPosition);
        } else {
            fragment.setCurrentImage(initPosition);
        }
        loadRootFragment(R.id.preview_container, fragment);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The service and the accelerometer can each be missing on some devices; in either case no
        // listener is registered. Readings then come at the UI rate.
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        if(sensorManager != null) {
            Sensor accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            if(accelerometer != null)
                sensorManager.registerListener(getViewModel().getImageSelector(), accelerometer, SensorManager.SENSOR_DELAY_UI);
        }
    }

    @Override
    protected void onStop() {
        // Unregisters before super.onStop so no readings reach the selector after the screen
        // stops.
        if(sensorManager != null) {
            sensorManager.unregisterListener(getViewModel().getImageSelector());
        }
        super.onStop();
    }
}
