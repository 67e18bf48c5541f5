/*
 * Shows a paged feed of posts from PostFeedViewModel in a pull-to-refresh list, with like and
 * comment actions on each item and a toolbar action that opens ServiceHostFragment. refreshList
 * re-enables push loading and asks the view model to refresh; the posts LiveData fills the
 * adapter, and the page-state LiveData sets the footer and ends the loading indicators. A
 * FlagEvent received between onStart and onStop triggers a refresh, and when its flag is true the
 * list also scrolls to the top once the next posts arrive. Likes, comments and compose are each
 * skipped when NetworkUtils reports no network.
 */
package com.ms.retro.fragment;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;

import camera.lomography.instant.R;

import com.ms.basepack.recyclerview.RecyclerViewPlus;
import com.ms.basepack.recyclerview.SpaceItemDecoration;
import com.ms.retro.analytics.Analytics;
import com.ms.retro.binding.BindingComponent;
import com.ms.retro.event.FlagEvent;
import com.ms.retro.databinding.SocialListBinding;
import com.ms.retro.ui.NetworkUtils;
import com.ms.retro.ui.adapter.SocialListAdapter;
import com.ms.retro.ui.contract.SocialListView;
import com.ms.retro.ui.base.BaseToolbarFragment;
import com.ms.retro.viewmodel.PostFeedViewModel;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SocialListFragment extends BaseToolbarFragment<SocialListBinding, PostFeedViewModel>
        implements SocialListView {

    private SocialListAdapter adapter;
    /**
     * Set by a FlagEvent whose flag is true and cleared by the next posts emission, after it
     * scrolls to the top.
     */
    private boolean refreshPending = false;

    public static SocialListFragment newInstance() {
        Bundle args = new Bundle();
        SocialListFragment fragment = new SocialListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public DataBindingComponent getDataBindingComponent() {
        return new BindingComponent(this);
    }

    @Override
    protected Class<PostFeedViewModel> getViewModelClass() {
        return PostFeedViewModel.class;
    }

    public void refreshList() {
        getViewModel().refresh();
        // Re-enables push loading, which page states 11 and 13 turn off.
        getBinding().recyclerView.setPushRefreshEnable(true);
    }

    public void openComposePage() {
        if (!NetworkUtils.checkAvailable(getChildFragmentManager())) {
            return;
        }

        ServiceHostFragment host = findFragment(ServiceHostFragment.class);
        // Reuses a ServiceHostFragment already in the stack, otherwise starts a new one.
        startFragment(host == null ? ServiceHostFragment.newInstance() : host);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshEvent(FlagEvent event) {
        // A false flag still refreshes but keeps the current scroll position.
        if (event.flag) {
            refreshPending = true;
        }

        refreshList();
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        Analytics.onPageEnd("PAGE_SOCIAL_LIST");
    }

    @Override
    public void onStart() {
        super.onStart();
        // Pairs with the unregister in onStop. EventBus throws if the same subscriber is registered
        // twice, so these two must stay balanced.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        Analytics.onPageStart("PAGE_SOCIAL_LIST");
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onCreateViewModel(Bundle args, Bundle savedInstanceState) {
        super.onCreateViewModel(args, savedInstanceState);
    }

    @Override
    protected void initView(SocialListBinding binding) {
        adapter = new SocialListAdapter(getDataBindingComponent());
        adapter.setOnItemBindListener((holder, post, position, viewType) -> {
            holder.likeView.setOnClickListener(v -> {
                if (!NetworkUtils.checkAvailable(getChildFragmentManager())) {
                    return;
                }

                // Updates the post locally without waiting for the view model call, for example
                // liked with 5 likes becomes unliked with 4; a count of 0 stays 0.
                if (post.isLike()) {
                    getViewModel().unlike(post.getId());
                    post.setLikeCount(post.getLikeCount() == 0 ? 0 : post.getLikeCount() - 1);
                } else {
                    getViewModel().like(post.getId());
                    post.setLikeCount(post.getLikeCount() + 1);
                }

                post.setLike(!post.isLike());
            });

            holder.commentView.setOnClickListener(v -> {
                if (!NetworkUtils.checkAvailable(getChildFragmentManager())) {
                    return;
                }

                // A single dialog is kept under a fixed tag; an existing one just gets the new
                // post, and it is shown only when not already added.
                CommentDialogFragment fragment = (CommentDialogFragment) getChildFragmentManager()
                        .findFragmentByTag(CommentDialogFragment.getFragmentTag());
                if (fragment == null) {
                    fragment = CommentDialogFragment.newInstance(post);
                } else {
                    fragment.setPost(post);
                }

                if (!fragment.isAdded()) {
                    fragment.show(getChildFragmentManager());
                }
            });

        });
        binding.recyclerView.setFooterViewText(R.string.loading);
        binding.recyclerView.setLinearLayout();
        binding.recyclerView.setAdapter(adapter);
        binding.recyclerView.addItemDecoration(new SpaceItemDecoration(
                getResources().getDimensionPixelSize(R.dimen.social_list_item_spacing)));
        binding.recyclerView.setOnPullLoadMoreListener(new RecyclerViewPlus.PullLoadMoreListener() {
            @Override
            public void onRefresh() {
                refreshList();
            }

            @Override
            public void onLoadMore() {
                getViewModel().loadMore();
            }
        });
        binding.recyclerView.setColorSchemeResources(R.color.colorPrimary, R.color.colorAccent,
                R.color.colorPrimaryDark);

        // The indicator is turned on before the first refresh and is ended by
        // setPullLoadMoreCompleted in the observers.
        getBinding().recyclerView.setRefreshing(true);
        refreshList();
    }

    @Override
    protected void observeViewModel(PostFeedViewModel viewModel) {
        viewModel.getPosts().observe(this, list -> {
            // Each emission ends any pull or load indicator that is running.
            adapter.setItems(list);
            getBinding().recyclerView.setPullLoadMoreCompleted();

            if (refreshPending) {
                getBinding().recyclerView.scrollToTop();
                refreshPending = false;
            }
        });

        viewModel.getPageState().observe(this, state -> {
            int pageState;
            if (state == null) {
                // A null state is handled as 11.
                pageState = 11;
            } else {
                pageState = state;
            }
            adapter.setFooterState(pageState);

            // disabled swipe to load more
            switch (pageState) {
                case 12:
                    // A failed or empty page emits no posts, so its pull or load indicator ends here.
                    getBinding().recyclerView.setPullLoadMoreCompleted();
                    break;

                case 11:
                case 13:
                    // Push loading stays off until the next refreshList turns it back on.
                    getBinding().recyclerView.setPushRefreshEnable(false);
                    getBinding().recyclerView.setPullLoadMoreCompleted();
                    break;

                default:
                    break;
            }
        });
    }

    @Override
    protected void initToolbar(Toolbar toolbar) {
        super.initToolbar(toolbar);

        toolbar.inflateMenu(R.menu.toolbar_social_list);
        toolbar.setTitle(R.string.social_list_title);

        toolbar.setOnMenuItemClickListener((item) -> {
            // Any other item returns false, so the toolbar leaves it unhandled.
            if (item.getItemId() != R.id.toolbar_social_compose) {
                return false;
            }

            openComposePage();
            return true;
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_social;
    }

}
