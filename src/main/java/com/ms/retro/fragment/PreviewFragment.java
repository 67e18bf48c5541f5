/*
 * Shows one preview page for an image picked by index from the activity-scoped
 * SharedImageViewModel in initData. initView binds the image and wires up the sign text, which is
 * saved on Done. It also wires the share button and a long-press menu that saves to the gallery.
 * Share and save cast the parent to ImagePreviewFragment to reach its PhotoManager. The activity's
 * postponed enter transition is started on the first pre-draw of the masking view.
 */
package com.ms.retro.fragment;

import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProviders;

import camera.lomography.instant.R;

import com.blankj.utilcode.util.KeyboardUtils;
import com.ms.basepack.AppContext;
import com.ms.basepack.ui.widget.Toaster;
import com.ms.basepack.util.StringUtils;
import com.ms.retro.BaseSupportFragment;
import com.ms.retro.analytics.Analytics;
import com.ms.retro.binding.BindingComponent;
import com.ms.retro.databinding.BaseImageContainerBinding;
import com.ms.retro.data.entity.Image;
import com.ms.retro.event.ImageViewPair;
import com.ms.retro.mvvm.util.DeviceUtils;
import com.ms.retro.mvvm.util.FontUtils;
import com.ms.retro.mvvm.util.IdGenerator;
import com.ms.retro.viewmodel.ImageSaveViewModel;
import com.ms.retro.viewmodel.SharedImageViewModel;

import org.greenrobot.eventbus.EventBus;

public class PreviewFragment extends BaseSupportFragment<BaseImageContainerBinding,
    ImageSaveViewModel> {
  private final DataBindingComponent bindingComponent = new BindingComponent(this);
  protected Image image;

  @Override protected Class<ImageSaveViewModel> getViewModelClass() {
    return ImageSaveViewModel.class;
  }

  public static PreviewFragment newInstance(int index) {
    Bundle args = new Bundle();
    // Stored under "image_position" and read back in initData.
    args.putInt("image_position", index);
    PreviewFragment fragment = new PreviewFragment();
    fragment.setArguments(args);
    return fragment;
  }

  public void clearSignFocus() {
    // Drops focus and hides the cursor, and closes the keyboard only when it is showing; this does
    // nothing when the frame has no sign view.
    if (getBinding().photoFrame.signView == null) return;
    getBinding().photoFrame.signView.clearFocus();
    getBinding().photoFrame.signView.setCursorVisible(false);
    if (KeyboardUtils.isSoftInputVisible(getSupportActivity())) {
      KeyboardUtils.hideSoftInput(getBinding().photoFrame.signView);
    }
  }

  @Override public boolean onBackPressed() {
    KeyboardUtils.hideSoftInput(getSupportActivity());
    return super.onBackPressed();
  }

  @Override public void onCreateContextMenu(ContextMenu menu, View v,
      ContextMenu.ContextMenuInfo menuInfo) {
    // Item id 1 is the one onContextItemSelected handles; it is disabled until the image is
    // completed.
    menu.add(Menu.NONE, 1, Menu.NONE, R.string.album_save);
    if (!image.isCompleted()) {
      menu.findItem(1).setEnabled(false);
    }
  }

  @Override public void onSupportInvisible() {
    clearSignFocus();
    super.onSupportInvisible();
  }

  @Override protected void initData(Bundle args, Bundle savedInstanceState) {
    super.initData(args, savedInstanceState);
    int index = args.getInt("image_position");
    // Scoped to the activity, so every preview page reads the same shared image list.
    image = ViewModelProviders.of(getSupportActivity())
        .get(SharedImageViewModel.class)
        .getImage(index);
  }

  protected void startTransitionWhenReady(View view) {
    view.getViewTreeObserver()
        .addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
          @Override public boolean onPreDraw() {
            // The listener removes itself on its first call, so the transition is started once;
            // returning true lets that frame draw.
            view.getViewTreeObserver()
                .removeOnPreDrawListener(this);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
              getSupportActivity().startPostponedEnterTransition();
            }
            return true;
          }
        });
  }

  @Override protected BaseImageContainerBinding inflateBinding(LayoutInflater inflater,
      ViewGroup container, Bundle savedInstanceState) {
    return DataBindingUtil.inflate(inflater, getLayoutId(), container, false, bindingComponent);
  }

  @Override protected int getLayoutId() {
    return R.layout.view_preview_item;
  }

  @Override public boolean onContextItemSelected(MenuItem item) {
    // Context item selections are offered to fragments in turn, so the visibility check keeps a
    // hidden sibling page from saving its own image.
    if (item.getItemId() == 1 && getUserVisibleHint()) {
      ImagePreviewFragment previewFragment = (ImagePreviewFragment) getParentFragment();
      IdGenerator.saveToGallery(previewFragment.getPhotoManager(), image);
      return true;
    }
    return false;
  }

  @Override protected void initView(BaseImageContainerBinding binding) {
    binding.getRoot()
        .setTag(image);
    binding.setImage(image);

    final TextView signView = binding.photoFrame.signView;
    FontUtils.applyFont(signView, AppContext.get()
        .getAssets());
    // A null image leaves the sign empty.
    signView.setText(image == null ? "" : image.getSignString());
    /* edit text clickable */
    signView.setOnClickListener(v -> {
      KeyboardUtils.showSoftInput(signView);
      EventBus.getDefault()
          .post(new ImageViewPair(image, signView));
    });

    // Screens smaller than the normal size class get a hint in the sign field.
    if (DeviceUtils.getScreenType() < Configuration.SCREENLAYOUT_SIZE_NORMAL) {
      signView.setHint(R.string.preview_modify_sign_title);
    }
    // Returns false in every case so the default editor action still runs after Done saves the
    // image; a null image skips the save.
    signView.setOnEditorActionListener((v, actionId, event) -> {
      if (actionId == EditorInfo.IME_ACTION_DONE) {
        if (image == null) {
          return false;
        }
        getViewModel().saveImage(image);
      }
      return false;
    });
    // An empty sign is made invisible for the share and set visible again right after. A missing
    // frame view shows a share error instead.
    binding.shareView.setOnClickListener(v -> {
      final View frameView = getBinding().photoFrame.frameLayout;
      if (frameView != null) {
        final EditText editText = frameView.findViewById(R.id.tv_sign);
        final String signString = editText.getText().toString();

        // hide an empty sign while the photo is shared
        if (StringUtils.isEmpty(signString)) {
          editText.setVisibility(View.INVISIBLE);
        }
        ImagePreviewFragment previewFragment = (ImagePreviewFragment) getParentFragment();
        previewFragment.getPhotoManager().sharePhoto(image);
        Analytics.logEvent("preview_share_photo");
        editText.setVisibility(View.VISIBLE);
      } else {
        Toaster.showError(R.string.preview_share_image_failed);
      }
    });

    final FrameLayout frameLayout = binding.photoFrame.frameLayout;
    // The frame drawable is set before the frame is registered for the long-press menu.
    binding.photoFrame.setDrawable(IdGenerator.getFrameDrawable(getSupportActivity(), image));
    registerForContextMenu(frameLayout);

    // Tapping the background clears the sign's focus and posts the image with the layout view.
    binding.linearLayout.setOnClickListener(v -> {
      clearSignFocus();
      EventBus.getDefault().post(new ImageViewPair(image, getBinding().linearLayout));
    });
    startTransitionWhenReady(binding.photoFrame.maskingView);
  }
}
