/*
 * Builds the compose page on the shared toolbar fragment base. The image list from
 * ImageExportViewModel fills a three-column grid of selectable tiles, and each tile's pick state
 * lives in the adapter. Publish shows a loading dialog, then hands the body text and the picked
 * images to the view model, with this page as the ExportCallback. Results arrive through EventBus
 * only while the page is started, and a shown dialog is what marks a publish as in flight; success
 * and failure both dismiss it.
 */
package com.ms.retro.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableBoolean;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import camera.lomography.instant.R;

import com.ms.basepack.ui.widget.Toaster;
import com.ms.retro.binding.BindingComponent;
import com.ms.retro.databinding.SelectableImageBinding;
import com.ms.retro.databinding.ServiceHostBinding;
import com.ms.retro.data.entity.Image;
import com.ms.retro.event.FailedUploadsEvent;
import com.ms.retro.event.FlagEvent;
import com.ms.retro.event.ResultEvent;
import com.ms.retro.mvvm.common.PhotoManager;
import com.ms.retro.ui.NetworkUtils;
import com.ms.retro.ui.base.BaseToolbarFragment;
import com.ms.retro.ui.callback.ExportCallback;
import com.ms.retro.viewmodel.ImageExportViewModel;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/**
 * The compose page the feed's toolbar starts: a body, the app's saved photos to pick from, and
 * publish. The picked photos are rendered in their frames and uploaded with the body through
 * ImageExportViewModel; the outcome comes back as a ResultEvent, or a FailedUploadsEvent when a
 * photo did not upload. On success the feed is refreshed and this page closes.
 */
public class ServiceHostFragment extends BaseToolbarFragment<ServiceHostBinding, ImageExportViewModel>
        implements ExportCallback {

    /**
     * Passed to each tile's inflation, and also returned from getDataBindingComponent.
     */
    private final DataBindingComponent bindingComponent = new BindingComponent(this);
    /**
     * Built with the fragment, so picks live as long as the fragment object and not just its view.
     */
    private final PhotoAdapter adapter = new PhotoAdapter();
    private PhotoManager photoManager;
    private LoadingDialogFragment loadingDialog;

    public static ServiceHostFragment newInstance() {
        ServiceHostFragment fragment = new ServiceHostFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public DataBindingComponent getDataBindingComponent() {
        return bindingComponent;
    }

    @Override
    protected Class<ImageExportViewModel> getViewModelClass() {
        return ImageExportViewModel.class;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_service_host;
    }

    /** Runs in onCreate: the photo manager takes this page's context and follows its lifecycle. */
    @Override
    protected void initData(Bundle args, Bundle savedInstanceState) {
        photoManager = new PhotoManager(this);
    }

    @Override
    protected void initView(ServiceHostBinding binding) {
        // Created with each view; whether it is added is what onResultEvent and
        // onFailedUploadsEvent test.
        loadingDialog = LoadingDialogFragment.newInstance(getString(R.string.social_publish_tips));
        binding.photoList.setLayoutManager(new GridLayoutManager(getContext(), 3));
        binding.photoList.setAdapter(adapter);
        // Publish stays enabled only while the body has text.
        binding.editText.setOnInputAvailableListener(binding.publishButton::setEnabled);
        binding.publishButton.setOnClickListener(v -> publish());
    }

    @Override
    protected void observeViewModel(ImageExportViewModel viewModel) {
        // Each new image list replaces the grid's contents.
        viewModel.getImagesLiveData().observe(this, adapter::setImages);
    }

    @Override
    protected void initToolbar(Toolbar toolbar) {
        super.initToolbar(toolbar);
        toolbar.setTitle(R.string.social_compose_title);
    }

    private void publish() {
        // With no network, this returns before the dialog is shown, so no result will be taken.
        if (!NetworkUtils.checkAvailable(getChildFragmentManager())) {
            return;
        }
        // Shown first, so results that arrive afterwards pass the isAdded checks below.
        loadingDialog.show(getChildFragmentManager());
        // The picks go in grid order, not the order in which they were tapped.
        getViewModel().exportImages(this, getBinding().editText.getEditText().getText().toString(),
                adapter.getPicked());
    }

    @Override
    public void onStart() {
        super.onStart();
        // Events are delivered only between onStart and onStop, on the main thread as the
        // subscriber modes ask.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /** The outcome of this page's publish, taken only while its loading dialog is up. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResultEvent(ResultEvent event) {
        if (!loadingDialog.isAdded()) {
            return;
        }
        // A failed result keeps the page open through showError.
        if (!event.result.isSuccess()) {
            showError(event.result.getMessage());
            return;
        }
        loadingDialog.dismiss();
        Toaster.showSuccess(R.string.success);
        // true: the feed scrolls to the top, where the new post is.
        EventBus.getDefault().post(new FlagEvent(true));
        // Closes the page after the dialog is gone and the feed has been told to refresh.
        releaseFragment();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFailedUploadsEvent(FailedUploadsEvent event) {
        // Ignored when no publish is in flight; otherwise handled as a failure with no message.
        if (loadingDialog.isAdded()) {
            showError(null);
        }
    }

    @Override
    public PhotoManager getPhotoManager() {
        // Null until onCreate has run initData.
        return photoManager;
    }

    /** The page stays open with its body and picks, so that publish can be tried again. */
    @Override
    public void showError(String message) {
        // The message is not shown; every failure gets the same text.
        loadingDialog.dismiss();
        Toaster.showError(R.string.social_publish_failed);
    }

    /** The saved photos as selectable tiles; a tap on a tile or its box picks or unpicks it. */
    private class PhotoAdapter extends RecyclerView.Adapter<PhotoAdapter.TileHolder> {
        private final List<Image> images = new ArrayList<>();
        /**
         * Keyed by object identity, so an Image keeps its pick only while the same instance stays
         * in the list; a list made of new instances starts with nothing picked.
         */
        private final Map<Image, ObservableBoolean> picks = new IdentityHashMap<>();
        // The tile draws its box state from !checked: true leaves the box to draw its own.
        private final ObservableBoolean boxDrawsItself = new ObservableBoolean(true);

        void setImages(List<Image> list) {
            // Pick states are left in place; getPicked walks only the current list, so entries for
            // dropped images are not returned.
            images.clear();
            images.addAll(list);
            notifyDataSetChanged();
        }

        /**
         * Images that were never bound have no entry and count as unpicked.
         */
        List<Image> getPicked() {
            List<Image> picked = new ArrayList<>();
            for (Image image : images) {
                ObservableBoolean pick = picks.get(image);
                if (pick != null && pick.get()) {
                    picked.add(image);
                }
            }
            return picked;
        }

        @Override
        public int getItemCount() {
            return images.size();
        }

        @Override
        public TileHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new TileHolder(DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                    R.layout.item_album_image, parent, false, bindingComponent));
        }

        @Override
        public void onBindViewHolder(TileHolder holder, int position) {
            Image image = images.get(position);
            // The pick state is made on first bind and then reused, so a tile scrolled away and
            // back keeps its pick.
            ObservableBoolean pick = picks.get(image);
            if (pick == null) {
                pick = new ObservableBoolean();
                picks.put(image, pick);
            }
            ObservableBoolean tilePick = pick;
            holder.binding.setImage(image);
            // Every tile shares this one constant flag.
            holder.binding.setChecked(boxDrawsItself);
            // The tile's own pick state, which the binding receives as editMode and the click
            // below flips.
            holder.binding.setEditMode(tilePick);
            // Toggles the state that getPicked reads.
            holder.itemView.setOnClickListener(v -> tilePick.set(!tilePick.get()));
            // Binds now rather than on the next frame, so a recycled tile shows its new image at
            // once.
            holder.binding.executePendingBindings();
        }

        class TileHolder extends RecyclerView.ViewHolder {
            final SelectableImageBinding binding;

            TileHolder(SelectableImageBinding binding) {
                super(binding.getRoot());
                this.binding = binding;
            }
        }
    }
}
