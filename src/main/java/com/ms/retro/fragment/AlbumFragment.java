/*
 * Shows the saved images in a two-column grid, opens PreviewActivity with shared-element
 * transitions when an item is tapped, and offers a popup menu on long press to delete, share, save
 * or fix a filter. Image lists come from the PreviewViewModel's LiveData into the AlbumAdapter,
 * and an adapter observer turns each full data change into the binding's empty flag. One
 * sharedElementMapper builds the view map both when the preview is started and when the activity's
 * exit callback remaps elements on return, so both paths use the same transition names. The camera
 * button and the back press both post a PageEvent over EventBus rather than navigating here.
 */
package com.ms.retro.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.appcompat.widget.PopupMenu;
import androidx.collection.ArrayMap;
import androidx.core.app.SharedElementCallback;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import camera.lomography.instant.R;

import com.ms.basepack.recyclerview.GridSpacingItemDecoration;
import com.ms.basepack.ui.widget.ToastUtils;
import com.ms.retro.BaseSupportFragment;
import com.ms.retro.analytics.Analytics;
import com.ms.retro.binding.BindingComponent;
import com.ms.retro.binding.ClickHandler;
import com.ms.retro.event.PageEvent;
import com.ms.retro.data.entity.Image;
import com.ms.retro.databinding.AlbumBinding;
import com.ms.retro.mvvm.activity.MainActivity;
import com.ms.retro.mvvm.activity.PreviewActivity;
import com.ms.retro.mvvm.common.SharedElementRouter;
import com.ms.retro.mvvm.util.IdGenerator;
import com.ms.retro.ui.adapter.AlbumAdapter;
import com.ms.retro.viewmodel.CameraViewModel;
import com.ms.retro.viewmodel.PreviewViewModel;
import com.garvilin.android.BannerAd;
import com.elbefen.mediation_common.AdCallback;
import com.elbefen.mediation_common.AdSize;

import java.util.List;
import java.util.Map;

import me.yokeyword.fragmentation.anim.DefaultNoAnimator;
import me.yokeyword.fragmentation.anim.FragmentAnimator;

import org.greenrobot.eventbus.EventBus;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class AlbumFragment extends BaseSupportFragment<AlbumBinding, PreviewViewModel> implements ClickHandler {

    /**
     * Package-private so SharePhotoCallback can log under this fragment's tag.
     */
    static final String TAG = AlbumFragment.class.getSimpleName();

    /**
     * Built once with this fragment and handed to the AlbumAdapter for its item bindings.
     */
    private final BindingComponent bindingComponent = new BindingComponent(this);
    private AlbumAdapter albumAdapter;
    /**
     * Created in onCreate and used only by openPreview, so a preview cannot be opened before
     * onCreate has run.
     */
    private SharedElementRouter activityRouter;
    /**
     * The CameraFragment's CameraViewModel, or null when no CameraFragment is found in
     * onCreateViewModel; the fix-lens menu path checks for null before using it.
     */
    private CameraViewModel filterViewModel;
    private BannerAd bannerAd;

    /**
     * Maps transition names to the item views at an adapter position, for example image id 42
     * gives "photo_42", "photo_frame_42" and "photo_sign_42". An empty map is returned when no
     * view holder exists for that position, so the transition then runs with no shared elements.
     */
    private final SharedElementRouter.SharedElementMapper sharedElementMapper = position -> {
        Map<String, View> result = new ArrayMap<>();
        RecyclerView.ViewHolder viewHolder = getBinding().recyclerView.findViewHolderForAdapterPosition(position);
        if (viewHolder == null || viewHolder.itemView == null) {
            return result;
        }

        View itemView = viewHolder.itemView;
        // When this is null the names stay as bare prefixes such as "photo_" and the masking view
        // is never added.
        Image image = getViewModel().getImage(position);

        // the masking view is only shared for images with a non-zero alpha
        int skipMasking = 1;
        String photoName = "photo_";
        String photoFrameName = "photo_frame_";
        String signName = "photo_sign_";
        String maskingName = "photo_masking_";
        if (image != null) {
            photoName += image.getId();
            photoFrameName += image.getId();
            signName += image.getId();
            maskingName += image.getId();
            if (image.getAlpha() != 0.0F) {
                skipMasking = 0;
            }
        }

        result.put(photoName, itemView.findViewById(R.id.iv_photo));
        result.put(photoFrameName, itemView.findViewById(R.id.iv_photo_frame));
        result.put(signName, itemView.findViewById(R.id.tv_sign));
        View maskingView = itemView.findViewById(R.id.iv_masking);
        // Besides the alpha rule, the item layout must actually contain the masking view.
        if (maskingView != null && skipMasking == 0) {
            result.put(maskingName, maskingView);
        }

        return result;
    };

    /**
     * AdapterDataObserver's item-range callbacks do nothing by default, so only onChanged updates
     * the empty state; observeViewModel uses notifyDataSetChanged, which reaches this method on
     * every new list.
     */
    private RecyclerView.AdapterDataObserver itemCountObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            // Covers a call made before initView has created the adapter.
            if (albumAdapter == null) {
                return;
            }

            setEmptyState(albumAdapter.getItemCount() == 0);
        }
    };

    public static AlbumFragment newInstance() {
        // An empty arguments bundle is attached, so getArguments() returns non-null.
        Bundle args = new Bundle();
        AlbumFragment fragment = new AlbumFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected Class<PreviewViewModel> getViewModelClass() {
        return PreviewViewModel.class;
    }

    /**
     * getCurrentPosition() is read when the mapping happens, so the return transition targets
     * whatever position the view model holds then, not necessarily the item that was tapped.
     */
    private void setupSharedElementCallback() {
        getHostActivity().setExitSharedElementCallback(new SharedElementCallback() {
            @Override
            public void onMapSharedElements(List<String> names, Map<String, View> sharedElements) {
                sharedElements.putAll(sharedElementMapper.map(getViewModel().getCurrentPosition()));
            }
        });
    }

    /**
     * Brings the view model's current position into view on the first layout, scrolling when its
     * view is missing or isViewPartiallyVisible(view, false, true) reports it.
     */
    private void scrollToCurrentPositionOnLayout() {
        getBinding().recyclerView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // Removed first so the check runs once only; later layout passes do not move the
                // list.
                getBinding().recyclerView.removeOnLayoutChangeListener(this);

                RecyclerView.LayoutManager layoutManager = getBinding().recyclerView.getLayoutManager();
                View viewAtPosition = layoutManager.findViewByPosition(getViewModel().getCurrentPosition());
                if (viewAtPosition == null || layoutManager.isViewPartiallyVisible(viewAtPosition, false, true)) {
                    // Posted so the scroll runs after the layout pass that triggered this
                    // callback.
                    getBinding().recyclerView.post(() -> {
                        layoutManager.scrollToPosition(getViewModel().getCurrentPosition());
                    });
                }
            }
        });
    }

    private void openCamera() {
        EventBus eventBus = EventBus.getDefault();
        PageEvent event = new PageEvent();
        // Both the camera button and back press post this page-0 event.
        event.withPage(0);
        eventBus.post(event);
    }

    private void setEmptyState(boolean empty) {
        getBinding().setEmpty(empty);
    }

    @Override
    public FragmentAnimator onCreateFragmentAnimator() {
        return new DefaultNoAnimator();
    }

    @Override
    public void onClick(View v) {
        // Other views routed through this click handler are ignored.
        if (v.getId() == R.id.iv_take_photo) {
            openCamera();
            Analytics.logEvent("album_to_camera");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the registration made in initView.
        albumAdapter.unregisterAdapterDataObserver(itemCountObserver);
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        Analytics.onPageEnd("page_album");
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // The banner is assigned in onViewCreated; a new ad load is requested each time the page
        // becomes visible.
        if (bannerAd != null) {
            bannerAd.loadAd();
        }
        Analytics.onPageStart("page_album");
    }

    /**
     * Anchors the menu at the last touch point that MainActivity records, so the host must be a
     * MainActivity. The fix-lens item is disabled for "fish_eye" images, and save and share stay
     * disabled until the image is completed.
     */
    private void showItemMenu(int position) {
        Image image = getViewModel().getImage(position);
        // No menu is shown when the position has no image.
        if (image == null) {
            return;
        }

        MainActivity activity = (MainActivity) getHostActivity();
        getBinding().menuAnchor.setX(activity.getLastX());
        getBinding().menuAnchor.setY(activity.getLastY());

        PopupMenu popupMenu = new PopupMenu(getHostActivity(), getBinding().menuAnchor);
        popupMenu.getMenuInflater().inflate(R.menu.menu_album_item, popupMenu.getMenu());

        if (image.getType().equals("fish_eye")) {
            popupMenu.getMenu().findItem(R.id.menu_album_fix_len).setEnabled(false);
        }
        if (!image.isCompleted()) {
            popupMenu.getMenu().findItem(R.id.menu_album_save).setEnabled(false);
            popupMenu.getMenu().findItem(R.id.menu_album_share).setEnabled(false);
        }

        // Every item, including unknown ones, returns true, so the click counts as handled.
        popupMenu.setOnMenuItemClickListener(menuItem -> {
            switch (menuItem.getItemId()) {
                case R.id.menu_album_delete:
                    getViewModel().deleteImage(position);
                    break;

                case R.id.menu_album_share:
                    // sharePhoto runs on the computation scheduler, and its boolean picks
                    // completion or error; the result reaches SharePhotoCallback on the main
                    // thread. The parent fragment must be a MainFragment.
                    Completable.create(emitter -> {
                        if (((MainFragment) getParentFragment()).getPhotoManager().sharePhoto(image)) {
                            emitter.onComplete();
                        } else {
                            emitter.onError(null);
                        }
                    }).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SharePhotoCallback(this));
                    break;

                case R.id.menu_album_save:
                    // Runs directly on the thread that delivers the menu click, using the parent
                    // MainFragment's photo manager.
                    IdGenerator.saveImage(((MainFragment) getParentFragment()).getPhotoManager(), image);
                    break;

                case R.id.menu_album_fix_len:
                    String msg;
                    // On success the camera view model, when present, is told selectLen(2); either
                    // way a toast is shown and an event is logged with "true" or "false".
                    if (getViewModel().applyFilter(image.getFilterName())) {
                        msg = getString(R.string.album_fix_len_success);
                        Analytics.logEvent("album_popup_menu_fixed_filter", "fixed_filter_success", "true");

                        if (filterViewModel != null) {
                            filterViewModel.selectLen(2);
                        }
                    } else {
                        msg = getString(R.string.album_fix_len_fail);
                        Analytics.logEvent("album_popup_menu_fixed_filter", "fixed_filter_success", "false");
                    }

                    ToastUtils.show(msg);
                    break;

                default:
                    break;
            }

            return true;
        });

        popupMenu.show();
    }

    @Override
    public boolean onBackPressedSupport() {
        // The back press is always consumed, so this fragment never pops itself; it posts the page
        // event instead.
        openCamera();
        Analytics.logEvent("album_back_press_to_camera");

        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        activityRouter = SharedElementRouter.of(MainActivity.class);
    }

    @Override
    protected void onCreateViewModel(Bundle args, Bundle savedInstanceState) {
        super.onCreateViewModel(args, savedInstanceState);

        // BaseCameraFragment scopes its CameraViewModel to the parent CameraFragment, so this
        // lookup returns the same instance the camera screens use.
        CameraFragment fragment = findFragment(CameraFragment.class);
        if (fragment != null) {
            filterViewModel = ViewModelProviders.of(fragment).get(CameraViewModel.class);
        }
    }

    @Override
    protected void initView(AlbumBinding binding) {
        albumAdapter = new AlbumAdapter(bindingComponent,
                getViewModel().getImageSelector());
        // Set before the adapter is attached, which RecyclerView requires for this call.
        albumAdapter.setHasStableIds(false);
        albumAdapter.setOnItemClickListener((holder, view, position) -> openPreview(view, position));
        albumAdapter.setOnItemLongClickListener((holder, view, position) -> {
            Analytics.logEvent("album_item_long_click");
            showItemMenu(position);
            return true;
        });
        binding.setClickHandler(this);
        // Registering does not call onChanged, so it is called once by hand below to set the
        // initial empty flag.
        albumAdapter.registerAdapterDataObserver(itemCountObserver);
        binding.recyclerView.setAdapter(albumAdapter);
        itemCountObserver.onChanged();

        // The span count of 2 matches the first argument of the spacing decoration below.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2,
                RecyclerView.VERTICAL, false);
        binding.recyclerView.setLayoutManager(layoutManager);
        binding.recyclerView.addItemDecoration(new GridSpacingItemDecoration(2, getResources().getDimensionPixelSize(R.dimen.album_spacing), true));
        binding.recyclerView.setHasFixedSize(true);

        binding.setViewModel(getViewModel());

        // The exit callback is installed before the postponed enter transition is released.
        setupSharedElementCallback();
        startPostponedEnterTransition();
    }

    @Override
    protected void observeViewModel(PreviewViewModel viewModel) {
        // Null lists are ignored; each non-null list is a full rebind, which also drives
        // itemCountObserver.
        getViewModel().getImages().observe(this, images -> {
            if (images == null) {
                return;
            }
            albumAdapter.setItems(images);
            albumAdapter.notifyDataSetChanged();
        });
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Added here so the listener catches the first layout of the new view.
        scrollToCurrentPositionOnLayout();
        BannerAd bannerAd = view.findViewById(R.id.banner_ad);
        bannerAd.setPid("YOUR_BANNER_PLACEMENT_ID");
        bannerAd.setADSize(AdSize.MEDIUM_RECTANGLE);
        // Kept in the field so onSupportVisible can reload it; the listener below only logs.
        this.bannerAd = bannerAd;
        bannerAd.setAdListener(new AdCallback() {
            @Override
            public void onError(String s) {
                Log.d("Album", "onAdError:" + s);
            }

            @Override
            public void onRewardCompleted() {
                Log.d("Album", "onAdComplete");
            }

            @Override
            public void onClosed() {
                Log.d("Album", "onAdClose");
            }

            @Override
            public void onDisplayed() {
                Log.d("Album", "onAdShow");
            }

            @Override
            public void onLoaded() {
                Log.d("Album", "onAdLoaded");
            }

            @Override
            public void onClicked() {
                Log.d("Album", "onAdClick");
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_album;
    }

    private void openPreview(View view, int position) {
        Analytics.logEvent("album_item_to_preview");

        Intent intent = new Intent(getHostActivity(), PreviewActivity.class);
        // The same adapter position is sent as the "position" extra and used to build the shared
        // elements.
        intent.putExtra("position", position);

        activityRouter.start(getHostActivity(), intent, sharedElementMapper.map(position));
    }

}
