/*
 * Hosts the main screen: a two-page pager holding the camera and album fragments, and a navigation
 * drawer whose header shows the user. Page switches arrive as PageEvents on EventBus, registered
 * from onStart to onStop. An image-save listener is attached in onResume and removed in onPause.
 * The view-model observers save captured images, bind the user to the header and show a loading
 * dialog for midas info. onDestroy closes the camera engine and detaches AuthModel from this
 * lifecycle.
 */
package com.ms.retro.fragment;

import android.os.Bundle;
import android.util.Log;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import camera.lomography.instant.R;

import com.blankj.utilcode.util.ActivityUtils;
import com.ms.basepack.ModelProvider;
import com.ms.retro.BaseSupportFragment;
import com.ms.retro.binding.BindingComponent;
import com.ms.retro.databinding.MainFragmentBinding;
import com.ms.retro.databinding.NavHeaderBinding;
import com.ms.retro.data.entity.Image;
import com.ms.retro.event.PageEvent;
import com.ms.retro.listener.ImageSaveListener;
import com.ms.retro.modles.impl.AuthModel;
import com.ms.retro.mvvm.activity.SocialActivity;
import com.ms.retro.mvvm.common.PhotoManager;
import com.ms.retro.mvvm.util.IdGenerator;
import com.ms.retro.ui.adapter.MainPagerAdapter;
import com.ms.retro.ui.callback.MainCallback;
import com.ms.retro.ui.callback.NavCallback;
import com.ms.retro.viewmodel.HomeViewModel;
import com.ixnono.magicfilter.camera.CameraEngine;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainFragment extends BaseSupportFragment<MainFragmentBinding, HomeViewModel> implements
    MainCallback, NavCallback {
  private final List<Fragment> fragments = new ArrayList<>();
  private final BindingComponent bindingComponent = new BindingComponent(this);
  private LoadingDialogFragment loadingDialog;
  /**
   * Saves each image it is handed to the gallery through photoManager, which initData assigns.
   */
  private final ImageSaveListener<Image> saveImageListener = image -> {
    Log.i("MainFragment", "save to gallery: ");
    IdGenerator.saveToGallery(this.photoManager, image);
  };
  private NavHeaderBinding navHeaderBinding;
  private PhotoManager photoManager;

  private void setupPages() {
    // Reuses a CameraFragment that findFragment returns and creates one only when it returns null;
    // the album page follows the same rule.
    CameraFragment cameraFragment = findFragment(CameraFragment.class);
    if (cameraFragment == null) {
      cameraFragment = CameraFragment.newInstance();
    }

    AlbumFragment albumFragment = findFragment(AlbumFragment.class);
    if (albumFragment == null) {
      albumFragment = AlbumFragment.newInstance();
    }

    // The order is the page index that onPageEvent receives as page, so it must stay camera then
    // album.
    fragments.add(0, cameraFragment);
    fragments.add(1, albumFragment);

    getBinding().viewPager.setAdapter(new MainPagerAdapter(getChildFragmentManager(), fragments, null));
    // Created once here and reused by every showLoading call.
    loadingDialog = LoadingDialogFragment.newInstance(getString(R.string.opening_store));
  }

  public static MainFragment newInstance() {
    Bundle args = new Bundle();
    MainFragment fragment = new MainFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Override protected Class<HomeViewModel> getViewModelClass() {
    return HomeViewModel.class;
  }

  @Override protected int getLayoutId() {
    return R.layout.fragment_main;
  }

  public void showLoading() {
    loadingDialog.show(getChildFragmentManager());
  }

  @Override public void onRetry() {

  }

  @Override public void onRefresh() {

  }

  @Override public boolean onBackPressed() {
    return super.onBackPressed();
  }

  /**
   * MAIN_ORDERED queues delivery on the main thread even for posts made there, so the page change
   * runs after the posting click handler returns. For example, the gallery button's page 1 selects
   * the album page.
   */
  @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
  public void onPageEvent(PageEvent event) {
    int currentItem = event.page;
    getBinding().viewPager.setCurrentItem(currentItem);
    updateTabs(currentItem == 0);
  }

  @Override public void onDestroy() {
    super.onDestroy();
    CameraEngine.getInstance().closeCamera();
    // Removes the AuthModel instance from this fragment's lifecycle observers.
    getLifecycle().removeObserver(ModelProvider.get(AuthModel.class));
  }

  /** The camera page, with the drawer closed. */
  @Override public void openCamera() {
    // The drawer is closed before selecting page 0.
    getBinding().drawerLayout.closeDrawers();
    getBinding().viewPager.setCurrentItem(0);
  }

  @Override public void openSocial() {
    ActivityUtils.startActivity(SocialActivity.class);
  }

  @Override public void onResume() {
    super.onResume();
    // Paired with the removal in onPause, so images are saved only while this fragment is resumed.
    getViewModel().getImageSelector().addListener(saveImageListener);
  }

  PhotoManager getPhotoManager() {
    return photoManager;
  }

  @Override public void onPause() {
    super.onPause();
    getViewModel().getImageSelector().removeListener(saveImageListener);
  }

  @Override public void onStart() {
    super.onStart();
    EventBus.getDefault().register(this);
  }

  @Override public void onStop() {
    EventBus.getDefault().unregister(this);
    super.onStop();
  }

  @Override protected void initData(Bundle args, Bundle savedInstanceState) {
    photoManager = new PhotoManager(this);
  }

  @Override protected void initView(MainFragmentBinding binding) {
    super.initView(binding);
    // The header is inflated with no parent and added to the navigation view by hand, using the
    // binding component for its adapters.
    navHeaderBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.nav_header_main, null, false, bindingComponent);
    navHeaderBinding.setHandler(this);
    binding.navigationView.addView(navHeaderBinding.getRoot());
    binding.setHandler(this);
    binding.setViewModel(getViewModel());
    setupPages();
  }

  @Override protected void observeViewModel(HomeViewModel viewModel) {
    viewModel.getImagesLiveData().observe(this, images -> {
      if (images == null) return;
      // When the view model reports images, the whole list is saved; otherwise only the first
      // image is saved, and an empty list saves nothing.
      if (getViewModel().hasImages()) {
        getViewModel().saveImages(images);
      } else {
        if (images.isEmpty()) {
          return;
        }
        getViewModel().saveImage(images.get(0));
      }
    });

    viewModel.getUserLiveData().observe(this, user -> navHeaderBinding.setUser(user));

    // Any emission shows the loading dialog; the value itself is not read.
    viewModel.getMidasInfo().observe(this, midasInfo -> {
      showLoading();
    });
  }

  private void updateTabs(boolean isCamera) {
  }
}
