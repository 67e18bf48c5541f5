/*
 * Runs the camera screen's controls: a bottom sheet listing lenses, a control panel that moves
 * with the sheet, toggle buttons, and a thumbnail of the newest image that slides in through an
 * animation queue. initView sets the click handler, sets up the sheet and lens list, and creates
 * the queue. observeViewModel then turns view-model LiveData into icons, the thumbnail and the
 * loaded lens fragment. slideOffset is shared by the sheet callback, showBottomSheet and the
 * collapse and expand handlers to track how far the sheet has moved. EventBus delivery is live
 * only between onStart and onStop.
 */
package com.ms.retro.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import camera.lomography.instant.R;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.ms.retro.BaseSupportFragment;
import com.ms.retro.analytics.Analytics;
import com.ms.retro.binding.BindingComponent;
import com.ms.retro.binding.ClickHandler;
import com.ms.retro.databinding.BaseLensSheetBinding;
import com.ms.retro.data.entity.CameraViewEvent;
import com.ms.retro.data.entity.Image;
import com.ms.retro.event.PageEvent;
import com.ms.retro.mvvm.common.AnimationQueue;
import com.ms.retro.ui.adapter.LensAdapter;
import com.ms.retro.viewmodel.CameraViewModel;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CameraFragment extends BaseSupportFragment<BaseLensSheetBinding,
    CameraViewModel> implements ClickHandler {
  private final BindingComponent bindingComponent = new BindingComponent(this);
  private final LensAdapter lensAdapter = new LensAdapter(bindingComponent);
  private AnimationQueue<Image> imageSwitcher;
  private BottomSheetBehavior bottomSheet;
  /**
   * Last sheet offset seen: 0 once collapsed, 1 once expanded, and the raw slide offset in
   * between. It is compared against each new offset to tell drag direction, and tells
   * showBottomSheet whether the panel still needs lowering.
   */
  private float slideOffset = 0;

  public static CameraFragment newInstance() {
    Bundle args = new Bundle();
    final CameraFragment fragment = new CameraFragment();
    fragment.setArguments(args);
    return fragment;
  }

  /**
   * Returns true only when it actually changes the state, so back is consumed only while the sheet
   * is not already collapsed.
   */
  private boolean hideBottomSheet() {
    if (bottomSheet.getState() != BottomSheetBehavior.STATE_COLLAPSED) {
      bottomSheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
      return true;
    }
    return false;
  }

  @Override protected Class<CameraViewModel> getViewModelClass() {
    return CameraViewModel.class;
  }

  @Override public boolean onBackPressed() {
    return hideBottomSheet();
  }

  /**
   * Collapses the sheet when a CameraViewEvent arrives with isDrawFrameCalled set; MAIN mode
   * delivers it on the main thread, where the sheet may be touched.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onCameraViewAttachedEvent(CameraViewEvent event) {
    if (event.isDrawFrameCalled) {
      hideBottomSheet();
    }
  }

  /**
   * The gallery button posts page 1. MainFragment.onPageEvent uses page as the pager index, and
   * index 1 is the album page.
   */
  @Override public void onClick(View v) {
    switch (v.getId()) {
      case R.id.fl_gallery:
        Analytics.logEvent("camera_to_gallery");
        PageEvent event = new PageEvent();
        event.withPage(1);
        EventBus.getDefault().post(event);
        break;
      case R.id.iv_double_exposure:
        getViewModel().toggleDoubleExposure();
        break;
      case R.id.iv_camera_switcher:
        getViewModel().toggleFacing();
        break;
      case R.id.iv_flashlight:
        getViewModel().toggleFlash();
        break;
      case R.id.iv_slide_up: showBottomSheet(); break;
      case R.id.v_dim: hideBottomSheet(); break;
      case R.id.iv_capture:
        getViewModel().takeCapture();
        break;
    }
  }

  @Override public void onStart() {
    super.onStart();
    EventBus.getDefault().register(this);
  }

  @Override public void onStop() {
    // The pending thumbnail animations are cancelled first; imageSwitcher is created in initView,
    // so this relies on initView having run.
    imageSwitcher.cancel();
    super.onStop();
    // Paired with the register in onStart so the event handler is not called while stopped.
    EventBus.getDefault().unregister(this);
  }

  @Override protected int getLayoutId() {
    return R.layout.fragment_camera_v2;
  }

  @Override protected BaseLensSheetBinding inflateBinding(LayoutInflater inflater,
      ViewGroup container, Bundle savedInstanceState) {
    return DataBindingUtil.inflate(inflater, getLayoutId(), container, false, bindingComponent);
  }

  private void setupBottomSheet() {
    bottomSheet = BottomSheetBehavior.from(getBinding().scrollView);
    bottomSheet.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
      @Override public void onStateChanged(@NonNull View bottomSheet, int newState) {
        switch (newState) {
          case BottomSheetBehavior.STATE_COLLAPSED: onSheetCollapsed(bottomSheet); break;
          case BottomSheetBehavior.STATE_EXPANDED: onSheetExpanded(bottomSheet); break;
        }
      }

      @Override public void onSlide(@NonNull View bottomSheet, float offset) {
        // Direction comes from comparing with the previous offset; only a user drag
        // (STATE_DRAGGING) is forwarded, so the settle animation after release does not move the
        // panel.
        if (slideOffset < offset) {
          // up
          if (CameraFragment.this.bottomSheet.getState() == BottomSheetBehavior.STATE_DRAGGING) {
            CameraFragment.this.onSlide(bottomSheet, offset, true);
          }
        } else {
          // down
          if (CameraFragment.this.bottomSheet.getState() == BottomSheetBehavior.STATE_DRAGGING) {
            CameraFragment.this.onSlide(bottomSheet, offset, false);
          }
        }
        // Updated for every callback, including settling, so the next comparison and
        // onSheetExpanded see the latest offset.
        slideOffset = offset;
      }
    });

    getBinding().recyclerView.setAdapter(lensAdapter);
    getBinding().recyclerView.setLayoutManager(new LinearLayoutManager(getSupportActivity(),
        RecyclerView.HORIZONTAL, false));

    // select the first lens by default
    getViewModel().selectLen(0);

    lensAdapter.setData(getViewModel().getLenList());
    // A tap selects the lens by adapter position; executePendingBindings applies that item's
    // binding changes at once rather than on the next frame.
    lensAdapter.setOnItemClickListener((item, view, pos) -> {
      getViewModel().selectLen(pos);
      item.executePendingBindings();
    });
  }

  private void expandPanel() {
    // Returns the control panel to its resting translation of 0 over 500 ms.
    getBinding().controlPanel.animate().translationY(0).setDuration(500).start();
  }

  /**
   * With slideOffset 0 the sheet has not been dragged, so the panel is lowered here; after a
   * partial drag it has already moved. Returns true only when the state changed, though onClick
   * ignores the result.
   */
  private boolean showBottomSheet() {
    if (slideOffset == 0) {
      collapsePanel();
    }
    if (bottomSheet.getState() != BottomSheetBehavior.STATE_EXPANDED) {
      bottomSheet.setState(BottomSheetBehavior.STATE_EXPANDED);
      return true;
    }
    return false;
  }

  private void collapsePanel() {
    // Lowers the panel by the scroll view's measured height over 500 ms; that height is 0 before
    // the view is measured, which leaves the panel in place.
    getBinding().controlPanel.animate()
        .translationY(getBinding().scrollView.getMeasuredHeight()).setDuration(500)
        .start();
  }

  @Override protected void initView(BaseLensSheetBinding binding) {
    binding.setClickHandler(this);
    setupBottomSheet();
    imageSwitcher = new AnimationQueue<>(binding.animationImage);
    // Start shows the overlay image; end hides it and binds the image through showImage, so the
    // fixed thumbnail changes only once the slide has finished.
    imageSwitcher.setCallback(new AnimationQueue.AnimationCallback<Image>() {
      @Override public void onAnimationStart(Image image, Animation animation) {
        getBinding().animationImage.setVisibility(View.VISIBLE);
      }

      @Override public void onAnimationEnd(Image image, Animation animation) {
        getBinding().animationImage.setVisibility(View.INVISIBLE);
        showImage(image);
      }

      @Override public void onAnimationRepeat(Image image, Animation animation) {

      }

      @Override public void onAnimationPrepare(Image image, Animation animation) {
      }
    });
  }

  /**
   * Resetting to 0 makes the next showBottomSheet lower the panel again.
   */
  protected void onSheetCollapsed(@NonNull View bottomSheet) {
    expandPanel();
    slideOffset = 0;
  }

  protected void onSheetExpanded(@NonNull View bottomSheet) {
    // A non-zero offset means the sheet moved on the way here, so the panel is animated to its
    // fully lowered position, finishing any partial drag translation.
    if (slideOffset != 0) {
      collapsePanel();
    }
    slideOffset = 1;
  }

  @Override protected void observeViewModel(CameraViewModel viewModel) {
    // A null or empty list hides both thumbnail views. The first image is shown at once when
    // nothing is bound yet, and slides in when it differs from the bound image. An equal image
    // changes nothing.
    viewModel.getImageList().observe(this, images -> {
      if (images == null || images.isEmpty()) {
        getBinding().shapesImage.setVisibility(View.GONE);
        getBinding().coverImage.setVisibility(View.GONE);
        return;
      }

      final Image item = images.get(0);
      Image currentImage = getBinding().getImage();
      if (currentImage == null) {
        showImage(item);
        return;
      }

      if (!currentImage.equals(item)) {
        slideInImage(item);
      }
    });

    viewModel.getDoubleExposure().observe(this, enabled -> {
      // A null value counts as off; the same rule holds for flash and facing below.
      if (enabled == null) enabled = false;
      getBinding().doubleExposureView.setImageResource(enabled ? R.drawable.selector_double_exposure_on
          : R.drawable.selector_double_exposure_off);
    });

    viewModel.getFlash().observe(this, enabled -> {
      if (enabled == null) enabled = false;
      getBinding().flashView
          .setImageResource(enabled ? R.drawable.selector_flash_on : R.drawable.selector_flash_off);
    });

    viewModel.getFacingBack().observe(this, enabled -> {
      if (enabled == null) enabled = false;
      getBinding().cameraSwitcherView.setImageResource(
          enabled ? R.drawable.selector_camera_behind : R.drawable.selector_camera_front);
    });

    viewModel.getLenLiveData().observe(this, len -> {
      // The selected lens is flagged and its own fragment is loaded into len_container, replacing
      // the lens preview.
      if (len == null) return;
      len.setSelected(true);
      loadRootFragment(R.id.len_container, len.getLenFragment(), false, false);
    });
  }

  /**
   * Makes both views visible again after an empty list hid them; executePendingBindings pushes the
   * new image to the views immediately.
   */
  private void showImage(Image image) {
    getBinding().shapesImage.setVisibility(View.VISIBLE);
    getBinding().coverImage.setVisibility(View.VISIBLE);
    getBinding().setImage(image);
    getBinding().executePendingBindings();
  }

  /**
   * Only upward drags move the panel, by half the sheet height times the offset. For a 600 px
   * sheet, offset 0.3 gives 90 and is applied, while offset 0.4 gives 120.
   */
  protected void onSlide(@NonNull View bottomSheet, float offset, boolean isUp) {
    if (isUp) {
      setPanelTranslation(offset * getBinding().scrollView.getMeasuredHeight() / 2);
    }
  }

  private void setPanelTranslation(float translation) {
    // Values above 100 are skipped rather than clamped, so in the 120 case the panel stays at the
    // last applied value, 90.
    if (100.0f >= translation) {
      getBinding().controlPanel.setTranslationY(translation);
    }
  }

  private void slideInImage(Image image) {
    // Starts one overlay-height above its place and slides down to 0 over 1000 ms; fill before and
    // after hold the start and end positions outside the run. The queue plays enqueued images in
    // turn.
    final float fromY = -getBinding().animationImage.getMeasuredHeight();
    TranslateAnimation animation = new TranslateAnimation(0, 0, fromY, 0);
    animation.setDuration(1000);
    animation.setFillAfter(true);
    animation.setFillBefore(true);
    imageSwitcher.enqueue(image, animation);
  }
}
