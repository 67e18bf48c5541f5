/*
 * Supplies a lens page to BaseCameraFragment without overriding createCameraFilter, so the base
 * class's filter is used. It shares the layout and binding with FixedLensFragment and names its
 * filter "random_filter". Analytics page timing follows the page's visibility.
 */
package com.ms.retro.fragment;

import camera.lomography.instant.R;

import com.ms.retro.analytics.Analytics;
import com.ms.retro.databinding.CameraBaseBinding;
import com.ms.retro.mvvm.widget.CameraCapView;
import com.ixnono.magicfilter.widget.MagicCameraView;

public class RandomLensFragment extends BaseCameraFragment<CameraBaseBinding> {
  @Override protected CameraCapView getCameraCapView() {
    return getBinding().cameraCapView;
  }

  @Override protected MagicCameraView getCameraView() {
    return getBinding().magicCameraView;
  }

  @Override public void onSupportInvisible() {
    super.onSupportInvisible();
    Analytics.pageEnd("page_camera_len_random");
  }

  @Override public void onSupportVisible() {
    super.onSupportVisible();
    Analytics.pageStart("page_camera_len_random");
  }

  @Override protected int getLayoutId() {
    return R.layout.page_lens_lomo;
  }

  @Override protected String getFilterName() {
    return "random_filter";
  }
}
