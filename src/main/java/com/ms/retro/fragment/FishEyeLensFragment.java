/*
 * Supplies one lens page to BaseCameraFragment: a fixed sphere-refraction filter, the cap and
 * camera views from its binding, its layout and the filter name "fish_eye". Analytics page timing
 * starts when the page becomes visible and ends when it is hidden.
 */
package com.ms.retro.fragment;

import android.graphics.PointF;

import camera.lomography.instant.R;

import com.ms.retro.analytics.Analytics;
import com.ms.retro.databinding.FishEyeLensBinding;
import com.ms.retro.mvvm.widget.CameraCapView;
import com.ixnono.magicfilter.widget.MagicCameraView;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSphereRefractionFilter;

public class FishEyeLensFragment extends BaseCameraFragment<FishEyeLensBinding> {
  @Override protected GPUImageFilter createCameraFilter() {
    // Sphere refraction centred in the frame, at normalized coordinates (0.5, 0.5), with radius
    // 0.25 and refractive index 0.71.
    return new GPUImageSphereRefractionFilter(new PointF(0.5f, 0.5f), .25f, .71f);
  }

  @Override protected CameraCapView getCameraCapView() {
    return getBinding().cameraCapView;
  }

  @Override protected MagicCameraView getCameraView() {
    return getBinding().magicCameraView;
  }

  @Override public void onSupportInvisible() {
    super.onSupportInvisible();
    Analytics.pageEnd("page_camera_len_fish_eye");
  }

  @Override public void onSupportVisible() {
    super.onSupportVisible();
    Analytics.pageStart("page_camera_len_fish_eye");
  }

  @Override protected int getLayoutId() {
    return R.layout.page_lens_fish_eye;
  }

  @Override protected String getFilterName() {
    return "fish_eye";
  }
}
