/*
 * Hosts the main camera screen. On creation it sets up the app context, analytics, filter
 * bookkeeping and the auth and image models, opens the camera if permission is already held, and
 * installs the main fragment. checkPermissionAndOpenCamera asks for permission, then either opens
 * the camera and posts a StartEvent or closes the activity. While started it listens on the
 * default EventBus, showing the rating dialog on StopEvent and applying system bar flags on
 * UiVisibility. It also records where each touch began so other code can read it.
 */
package com.ms.retro.mvvm.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;

import camera.lomography.instant.R;

import com.ms.basepack.AppContext;
import com.ms.basepack.BaseViewModel;
import com.ms.basepack.ModelProvider;
import com.ms.basepack.log.Logger;
import com.ms.retro.SupportActivity;
import com.ms.retro.analytics.Analytics;
import com.ms.retro.databinding.ActivityMainBinding;
import com.ms.retro.event.StartEvent;
import com.ms.retro.event.StopEvent;
import com.ms.retro.event.UiVisibility;
import com.ms.retro.fragment.MainFragment;
import com.ms.retro.ui.fragment.RatingDialog;
import com.ms.retro.modles.impl.AuthModel;
import com.ms.retro.modles.impl.ImageModel;
import com.ms.retro.mvvm.common.Permissions;
import com.ms.retro.mvvm.util.PermissionHelper;
import com.ms.retro.mvvm.util.FilterManager;
import com.ixnono.magicfilter.camera.CameraEngine;
import com.tbruyelle.rxpermissions2.RxPermissions;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends SupportActivity<ActivityMainBinding, BaseViewModel> {

    /**
     * Coordinates of the latest ACTION_DOWN, written in dispatchTouchEvent; both stay 0 until the
     * first touch.
     */
    private float lastX;
    private float lastY;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected Class<BaseViewModel> getViewModelClass() {
        return BaseViewModel.class;
    }

    /**
     * Opens the camera without a prompt, and only when PermissionHelper reports every entry of
     * CAMERA_PERMISSIONS as held; otherwise it does nothing and the prompt is left to
     * checkPermissionAndOpenCamera.
     */
    private void startCameraIfPermitted() {
        if(PermissionHelper.hasPermissions(getApplication(), Permissions.CAMERA_PERMISSIONS)) {
            CameraEngine.getInstance().openCamera();
        }
    }

    public float getLastX() {
        return lastX;
    }

    public float getLastY() {
        return lastY;
    }

    public void checkPermissionAndOpenCamera() {
        // Requesting the whole array yields one combined boolean, true only when every permission
        // is granted; any denial closes the activity rather than leaving a screen with no camera.
        rxPermissions.request(Permissions.CAMERA_PERMISSIONS).subscribe(granted -> {
            if(granted) {
                CameraEngine.getInstance().openCamera();
                EventBus.getDefault().post(new StartEvent());
            } else {
                finish();
            }
        });
    }

    /**
     * Built in onCreate, so checkPermissionAndOpenCamera must not be called before onCreate has
     * run.
     */
    private RxPermissions rxPermissions;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AppContext.attach(this);

        Analytics.init(this);
        FilterManager.onAppLaunch();

        // Registering the models as observers lets them receive this activity's lifecycle events.
        getLifecycle().addObserver(ModelProvider.get(AuthModel.class));
        getLifecycle().addObserver(ModelProvider.get(ImageModel.class));

        rxPermissions = new RxPermissions(this);
        startCameraIfPermitted();

        // After recreation the fragment manager restores MainFragment, so a new root is loaded
        // only when none is found; this avoids stacking a second copy in the container.
        MainFragment mainFragment = findFragment(MainFragment.class);
        if(mainFragment == null) {
            mainFragment = MainFragment.newInstance();
            loadRootFragment(R.id.container, mainFragment);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Releases the camera when the activity is destroyed, whichever path opened it: onCreate
        // or the permission callback.
        CameraEngine.getInstance().closeCamera();
        getLifecycle().removeObserver(ModelProvider.get(AuthModel.class));
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Subscribes only while started; unregistering in onStop means events posted while stopped
        // are not delivered here.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /**
     * Shows the rating dialog on the main thread, tagged with its class name, and tells
     * FilterManager that it has been shown.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showRatingDialog(StopEvent event) {
        new RatingDialog().show(getSupportFragmentManager(), RatingDialog.class.getName());
        FilterManager.setDialogShown(true);
    }

    /** The system bar flags of the page shown over the main screen (the survey). */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUiVisibility(UiVisibility event) {
        getWindow().getDecorView().setSystemUiVisibility(event.flags);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only the down action is recorded, so the stored point is where the latest gesture
        // started; every event is still passed on unchanged.
        if(ev.getAction() == MotionEvent.ACTION_DOWN) {
            lastX = ev.getX();
            lastY = ev.getY();
            Logger.d(TAG, "lastX=" + lastX + ", lastY=" + lastY);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onActivityReenter(int resultCode, Intent data) {
        if(data.getExtras() != null)
            data.getExtras().clear();
    }
}
