/*
 * Shows the activity's images in a ViewPager and keeps three things in step: the visible page, the
 * current position held by the activity-scoped SharedImageViewModel, and the position of the
 * shared image selector. On the activity's enter transition it maps shared-element names built
 * from the current image's id to views inside the current page's fragment. Work is split across
 * lifecycle pairs: EventBus registration runs from onStart to onStop, the selector is active from
 * onResume to onStop, and saveListener is attached from onResume to onPause. A click event on the
 * preview root closes the activity, and a click on the sign view queues the image in
 * ImageSaveViewModel.
 */
package com.ms.retro.fragment;

import androidx.collection.ArrayMap;

import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.core.app.SharedElementCallback;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager.widget.ViewPager;

import camera.lomography.instant.R;

import com.blankj.utilcode.util.KeyboardUtils;
import com.ms.retro.BaseSupportFragment;
import com.ms.retro.analytics.Analytics;
import com.ms.retro.core.ImageSelectListener;
import com.ms.retro.core.ImageSelector;
import com.ms.retro.data.entity.Image;
import com.ms.retro.databinding.ImagePreviewBinding;
import com.ms.retro.event.ImageViewPair;
import com.ms.retro.event.StopEvent;
import com.ms.retro.mvvm.common.PhotoManager;
import com.ms.retro.mvvm.common.SharedElementRouter;
import com.ms.retro.mvvm.util.FilterManager;
import com.ms.retro.mvvm.util.IdGenerator;
import com.ms.retro.ui.adapter.ImagePagerAdapter;
import com.ms.retro.viewmodel.ImageSaveViewModel;
import com.ms.retro.viewmodel.SharedImageViewModel;

import java.util.List;
import java.util.Map;

import me.yokeyword.fragmentation.anim.DefaultNoAnimator;
import me.yokeyword.fragmentation.anim.FragmentAnimator;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Pager screen for previewing images. onPreviewItemClickEvent is declared to run on the main
 * thread. saveListener is attached to the shared selector only between onResume and onPause.
 */
public class ImagePreviewFragment extends BaseSupportFragment<ImagePreviewBinding, ImageSaveViewModel> implements
        ViewPager.OnPageChangeListener {
    private ImageSelector<Image> imageSelector;

    private PhotoManager photoManager;

    private ImagePagerAdapter adapter;

    private SharedImageViewModel sharedViewModel;

    /**
     * Looks up the page fragment by the stored current position but builds names from the position
     * argument; setupTransitionCallback passes that same stored position, so both refer to one
     * page.
     */
    private final SharedElementRouter.SharedElementMapper transitionViews = position -> {
        Map<String, View> viewMap = new ArrayMap<>();
        View root = ((Fragment) getBinding().viewPager.getAdapter().instantiateItem(
                getBinding().viewPager,
                sharedViewModel.getCurrentPosition())).getView();
        // A page fragment with no view yet gives an empty map, so no views take part in the
        // transition.
        if (root == null) {
            return viewMap;
        }

        // With no image at this position the names stay as bare prefixes; with an image whose id
        // is 7 they become "photo_7", "photo_frame_7", "photo_sign_7" and "photo_masking_7".
        Image image = sharedViewModel.getImage(position);
        String prefixPhoto = "photo_";
        String prefixFrame = "photo_frame_";
        String prefixSign = "photo_sign_";
        String prefixMask = "photo_masking_";
        boolean showMask = false;
        if (image != null) {
            prefixPhoto = "photo_" + image.getId();
            prefixFrame = "photo_frame_" + image.getId();
            prefixSign = "photo_sign_" + image.getId();
            prefixMask = "photo_masking_" + image.getId();
            // The mask joins the transition only for an image with non-zero alpha.
            showMask = image.getAlpha() != 0.0F;
        }
        viewMap.put(prefixPhoto, root.findViewById(R.id.iv_photo));
        viewMap.put(prefixFrame, root.findViewById(R.id.iv_photo_frame));
        viewMap.put(prefixSign, root.findViewById(R.id.tv_sign));
        View maskingView = root.findViewById(R.id.iv_masking);
        // The masking view is optional in the page layout, so it is added only when it is found
        // and the image needs it.
        if (maskingView != null && showMask) {
            viewMap.put(prefixMask, maskingView);
        }
        return viewMap;
    };

    /**
     * Each selection reported by the shared selector is passed, together with this fragment's
     * photoManager, to IdGenerator.bindPhoto.
     */
    private final ImageSelectListener<Image> saveListener = image -> IdGenerator.bindPhoto(
            photoManager,
            image);

    /**
     * The framework's proposed mapping is discarded each time shared elements are mapped. The new
     * map is built from the position stored at that moment, so after the user pages, the
     * transition targets the page now on screen.
     */
    private void setupTransitionCallback() {
        getSupportActivity().setEnterSharedElementCallback(new SharedElementCallback() {
            @Override
            public void onMapSharedElements(List<String> names, Map<String, View> sharedElements) {
                sharedElements.clear();
                sharedElements.putAll(transitionViews.map(sharedViewModel.getCurrentPosition()));
            }
        });
    }

    /**
     * The position is stored under "photo_position", the key initData reads back.
     */
    public static ImagePreviewFragment newInstance(int position) {
        Bundle bundle = new Bundle();
        bundle.putInt("photo_position", position);
        ImagePreviewFragment fragment = new ImagePreviewFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected Class<ImageSaveViewModel> getViewModelClass() {
        return ImageSaveViewModel.class;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setupTransitionCallback();
        // postponeEnterTransition runs only on a fresh start, not when state is restored.
        if (savedInstanceState == null) {
            postponeEnterTransition();
        }
    }

    /**
     * Writes into the store behind sharedViewModel, so it must not run before initData has set
     * that field.
     */
    public void setCurrentImage(int position) {
        sharedViewModel.setCurrentPosition(position);
    }

    @Override
    public FragmentAnimator onCreateFragmentAnimator() {
        return new DefaultNoAnimator();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPreviewItemClickEvent(ImageViewPair event) {
        // Events without an image are ignored, and views other than the two handled ids fall
        // through the switch.
        if (event.getImage() == null) {
            return;
        }

        switch (event.getView().getId()) {
            case R.id.preview_root:
                // finishAfterTransition exists only from API 21; older devices close the activity
                // without a shared-element exit.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    getSupportActivity().finishAfterTransition();
                } else {
                    getSupportActivity().finish();
                }
                break;

            case R.id.tv_sign:
                // The queued image is written only when ImageSaveViewModel is cleared; queuing the
                // same image twice has no effect.
                getViewModel().addPendingImage(event.getImage());
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // onPause, onResume and onStop use imageSelector without a null check, so they must all run before this
        // point.
        imageSelector = null;

        // StopEvent is posted only when no filter dialog is showing and the rate stage reads
        // exactly 2.
        if (!FilterManager.isDialogShown() && FilterManager.getRateStage() == 2) {
            EventBus.getDefault().post(new StopEvent());
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // Pairs with addListener in onResume, so the listener is registered once per resume.
        imageSelector.removeListener(saveListener);
        // Page-end tracking pairs with the page-start call in onResume.
        Analytics.trackPageEnd("page_preview");
    }

    @Override
    public void onResume() {
        super.onResume();
        imageSelector.setActive(true);

        imageSelector.addListener(saveListener);
        Analytics.trackPageStart("page_preview");
    }

    /**
     * Returns null until initData has run.
     */
    PhotoManager getPhotoManager() {
        return photoManager;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration pairs with unregister in onStop, so click events arrive only while the
        // fragment is started.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        // Mirrors setActive(true) in onResume, and runs before super.onStop.
        imageSelector.setActive(false);
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initData(Bundle args, Bundle savedInstanceState) {
        // Scoped to the activity, so every fragment of that activity shares the same position and
        // selector.
        sharedViewModel = ViewModelProviders.of(getSupportActivity()).get(SharedImageViewModel.class);
        // Without arguments the store keeps whatever position it already held.
        if (args != null) {
            setCurrentImage(args.getInt("photo_position"));
        }

        imageSelector = sharedViewModel.getImageSelector();
        photoManager = new PhotoManager(this);
    }

    @Override
    protected void initView(ImagePreviewBinding binding) {
        // The pager is registered for a context menu.
        registerForContextMenu(binding.viewPager);
        adapter = new ImagePagerAdapter(getChildFragmentManager());
        binding.viewPager.setAdapter(adapter);

        // Page changes reach onPageSelected, which keeps the selector and the stored position in
        // step with the pager.
        binding.viewPager.addOnPageChangeListener(this);
    }

    @Override
    protected void observeViewModel(ImageSaveViewModel viewModel) {
        sharedViewModel.getImagesLiveData().observe(this, images -> {
            // Data and starting page are set only on the first emission. Later emissions only call
            // adapter.notifyDataSetChanged(), so the user stays on their page.
            if (adapter.isEmpty()) {
                adapter.setData(images);
                int position = sharedViewModel.getCurrentPosition();
                getBinding().viewPager.setCurrentItem(position);
                // The pager and the selector start from the same stored position.
                imageSelector.setPosition(position);
            }
            adapter.notifyDataSetChanged();
        });
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Runs on every scroll callback, so the keyboard is hidden as soon as a drag starts.
        KeyboardUtils.hideSoftInput(getSupportActivity());
    }

    @Override
    public void onPageSelected(int position) {
        // The selector is updated first, then the stored position that the transition mapping
        // reads.
        imageSelector.setPosition(position);
        sharedViewModel.setCurrentPosition(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_preview_img;
    }
}
