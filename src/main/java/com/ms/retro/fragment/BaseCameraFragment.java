/*
 * Base class for camera screens: it drives a MagicCameraView, shares one CameraViewModel with the
 * parent CameraFragment, and turns camera callbacks into CameraViewEvents on EventBus. Subclasses
 * supply the cap view, the camera view and the filter name, and may override createCameraFilter.
 * When the fragment becomes visible it resumes the view and asks MainActivity to check permission;
 * a StartEvent received while visible then starts the camera, and becoming invisible stops and
 * pauses it. Flash, facing and capture requests flow from view model LiveData into the camera
 * view, and each taken picture goes back to the view model before the interstitial is shown.
 */
package com.ms.retro.fragment;

import android.graphics.Bitmap;
import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.ms.basepack.log.Logger;
import com.ms.retro.BaseSupportFragment;
import com.ms.retro.event.StartEvent;
import com.ms.retro.data.entity.CameraViewEvent;
import com.ms.retro.mvvm.activity.MainActivity;
import com.ms.retro.mvvm.widget.CameraCapView;
import com.ms.retro.viewmodel.CameraViewModel;
import com.ixnono.magicfilter.widget.MagicCameraView;
import com.garvilin.android.WaterfallLoader;
import com.elbefen.mediation_common.AdCallback;

import me.yokeyword.fragmentation.anim.DefaultNoAnimator;
import me.yokeyword.fragmentation.anim.FragmentAnimator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseCameraFragment<DB extends ViewDataBinding> extends BaseSupportFragment<DB, CameraViewModel> {

    private static final String TAG = BaseCameraFragment.class.getSimpleName();
    /**
     * Created lazily in onStart and reused for the fragment's lifetime.
     */
    private WaterfallLoader interstitialAd;

    /**
     * Installed on the camera view in initView. Each state posts a CameraViewEvent: (false, false)
     * when off, (true, false) when on, and (true, true) on the first frame.
     */
    private final MagicCameraView.CameraListener cameraListener = new MagicCameraView.CameraListener() {
        @Override
        public void onPictureTaken(MagicCameraView cameraView, Bitmap bitmap) {
            // The bitmap reaches the view model before any ad is shown.
            getViewModel().onCapture(bitmap);

            if (null != interstitialAd) {
                interstitialAd.show(getActivity());
            }
        }

        @Override
        public void onCameraOff() {
            EventBus.getDefault().post(new CameraViewEvent(false, false));
        }

        @Override
        public void onFirstFrameDrawn() {
            EventBus.getDefault().post(new CameraViewEvent(true, true));
        }

        @Override
        public void onCameraOn() {
            EventBus.getDefault().post(new CameraViewEvent(true, false));
        }
    };

    protected abstract CameraCapView getCameraCapView();

    protected abstract MagicCameraView getCameraView();

    protected abstract String getFilterName();

    private void initInterstitialAd() {
        // The ad object is created once and kept. load() is still called on every onStart.
        if (interstitialAd == null) {
            interstitialAd = new WaterfallLoader(getActivity(), "YOUR_INTERSTITIAL_PLACEMENT_ID");
            interstitialAd.setAdListener(new AdCallback() {
                @Override
                public void onError(String s) {
                    Logger.debug("interstitialAd", "onAdError");
                }

                @Override
                public void onRewardCompleted() {
                    Logger.debug("interstitialAd", "onAdComplete");
                }

                @Override
                public void onClosed() {
                    Logger.debug("interstitialAd", "onAdClose");
                }

                @Override
                public void onDisplayed() {
                    Logger.debug("interstitialAd", "onAdShow");
                }

                @Override
                public void onLoaded() {
                    Logger.debug("interstitialAd", "onAdLoaded");
                }

                @Override
                public void onClicked() {
                    Logger.debug("interstitialAd", "onAdClick");
                }
            });
        }
        interstitialAd.load();
    }

    @Override
    protected Class<CameraViewModel> getViewModelClass() {
        return CameraViewModel.class;
    }

    /**
     * Uses the parent CameraFragment's store so sibling camera fragments and AlbumFragment get one
     * CameraViewModel; with no parent it falls back to the default provider. A parent of any other
     * type fails the cast.
     */
    @Override
    protected ViewModelProvider getViewModelProvider() {
        CameraFragment fragment = (CameraFragment) getParentFragment();
        return fragment != null ? ViewModelProviders.of(fragment) : super.getViewModelProvider();
    }

    /**
     * The default is a plain pass-through GPUImageFilter; subclasses override this to add their
     * look.
     */
    protected jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter createCameraFilter() {
        return new jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter();
    }

    void stopCamera() {
        Logger.debug(TAG, "cameraOff");
        getCameraView().cameraOff();
    }

    /**
     * The camera is switched on first, then the filter is applied to the view, then the view model
     * records the filter name.
     */
    void startCamera() {
        Logger.debug(TAG, "cameraOn");
        getCameraView().cameraOn();

        applyFilter();
        getViewModel().setFilter(getFilterName());
    }

    protected void applyFilter() {
        getCameraView().setFilter(createCameraFilter());
    }

    @Override
    public FragmentAnimator onCreateFragmentAnimator() {
        return new DefaultNoAnimator();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCameraInitEvent(StartEvent event) {
        // Ignored unless isSupportVisible() is true. startCamera runs only while isPreviewing() is false,
        // so repeated events do not restart a running camera.
        if (!isSupportVisible()) {
            return;
        }
        if (!getCameraView().isPreviewing()) {
            startCamera();
        }
    }

    @Override
    public void onSupportInvisible() {
        Logger.debug(TAG, "onSupportInvisible");
        // The camera is switched off before the view is paused.
        stopCamera();
        getCameraView().onPause();
    }

    @Override
    public void onStart() {
        super.onStart();
        initInterstitialAd();
        // Registered in onStart and unregistered in onStop, so StartEvents arrive only while the
        // fragment is started.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onSupportVisible() {
        Logger.debug(TAG, "onSupportVisible");
        getCameraView().onResume();

        // The host activity must be a MainActivity.
        MainActivity activity = (MainActivity) getHostActivity();
        activity.checkPermissionAndOpenCamera();
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initView(DB binding) {
        // The cap view starts hidden.
        getCameraCapView().setVisibility(View.GONE);
        getCameraView().setCameraListener(cameraListener);
    }

    @Override
    protected void observeViewModel(CameraViewModel viewModel) {
        viewModel.getFlash().observe(this, flashOn -> {
            // Changes are dropped while isCameraOpened() is false and are not replayed later.
            if (!getCameraView().isCameraOpened()) {
                return;
            }
            // Null or true gives index 1, and false gives 0.
            int index = flashOn == null ? 1 : (flashOn ? 1 : 0);

            getCameraView().setFlash(index);
        });
        viewModel.getFacingBack().observe(this, facingBack -> {
            if (!getCameraView().isCameraOpened()) {
                return;
            }
            int index = facingBack == null ? 1 : (facingBack ? 1 : 0);
            // The index is flipped before switching: true gives switchCamera(0), false gives 1,
            // and null gives 0.
            getCameraView().switchCamera(index ^ 1);
        });
        viewModel.getCaptureLiveData().observe(this, capture -> {
            // takePicture() is called only when both isCameraOpened() and isPreviewing() are true.
            if (getCameraView().isCameraOpened() && getCameraView().isPreviewing()) {
                getCameraView().takePicture();
            }
        });
    }

}
