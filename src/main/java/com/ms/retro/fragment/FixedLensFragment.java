/*
 * Supplies a lens page to BaseCameraFragment whose filter comes from the view model, along with
 * the cap and camera views from its binding, a layout and the filter name "fixed". Analytics page
 * timing follows the page's visibility.
 */
package com.ms.retro.fragment;

import camera.lomography.instant.R;

import com.ms.retro.analytics.Analytics;
import com.ms.retro.databinding.CameraBaseBinding;
import com.ms.retro.mvvm.widget.CameraCapView;
import com.ixnono.magicfilter.widget.MagicCameraView;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

public class FixedLensFragment extends BaseCameraFragment<CameraBaseBinding> {
  @Override protected GPUImageFilter createCameraFilter() {
    // The filter is not built here; whatever filter the view model currently holds is used.
    return getViewModel().getCameraFilter();
  }

  @Override protected CameraCapView getCameraCapView() {
    return getBinding().cameraCapView;
  }

  @Override protected MagicCameraView getCameraView() {
    return getBinding().magicCameraView;
  }

  @Override public void onSupportInvisible() {
    super.onSupportInvisible();
    Analytics.pageEnd("page_camera_len_fixed");
  }

  @Override public void onSupportVisible() {
    super.onSupportVisible();
    Analytics.pageStart("page_camera_len_fixed");
  }

  @Override protected int getLayoutId() {
    // Uses the same layout as RandomLensFragment, so both share the CameraBaseBinding view names.
    return R.layout.page_lens_lomo;
  }

  @Override protected String getFilterName() {
    return "fixed";
  }
}
