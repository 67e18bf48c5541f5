/*
 * A vertical LinearLayout holding a SwipeRefreshLayout around a RecyclerView, with a footer
 * TextView below it. A pull down calls onRefresh. Scrolling down until the list cannot scroll
 * further calls onLoadMore through loadMore and shows the footer. The caller must call
 * setPullLoadMoreCompleted when either load ends; until then, loadingMore and the refresh state
 * block further load-more calls.
 */
package com.ms.basepack.recyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * A list that refreshes when pulled down and loads more when scrolled up past its last item, with a
 * footer shown while more is loading. setPullLoadMoreCompleted ends either.
 */
public class RecyclerViewPlus extends LinearLayout {

    public interface PullLoadMoreListener {
        void onRefresh();

        void onLoadMore();
    }

    private final SwipeRefreshLayout refreshLayout;
    private final RecyclerView recyclerView;
    private final TextView footerView;
    private PullLoadMoreListener listener;
    /**
     * Load-more is on by default; setPushRefreshEnable turns it off and on.
     */
    private boolean pushRefreshEnable = true;
    /**
     * True from loadMore until setPullLoadMoreCompleted, so only one onLoadMore is outstanding at
     * a time.
     */
    private boolean loadingMore;

    public RecyclerViewPlus(Context context) {
        this(context, null);
    }

    public RecyclerViewPlus(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        recyclerView = new RecyclerView(context);
        refreshLayout = new SwipeRefreshLayout(context);
        refreshLayout.addView(recyclerView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Height 0 with weight 1: the refresh area takes all the height the footer leaves.
        addView(refreshLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        footerView = new TextView(context);
        footerView.setGravity(Gravity.CENTER);
        // Hidden until a load-more starts, so it takes no space.
        footerView.setVisibility(GONE);
        addView(footerView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        refreshLayout.setOnRefreshListener(() -> {
            if (listener != null) {
                listener.onRefresh();
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                // dy > 0 means a downward scroll. canScrollVertically(1) false means the bottom is
                // reached, so a list too short to scroll never triggers this.
                if (dy > 0 && !view.canScrollVertically(1)) {
                    loadMore();
                }
            }
        });
    }

    private void loadMore() {
        // No load-more while one is running or a refresh is showing. Without a listener,
        // loadingMore is not set, so the footer never shows.
        if (!pushRefreshEnable || loadingMore || refreshLayout.isRefreshing() || listener == null) {
            return;
        }
        loadingMore = true;
        footerView.setVisibility(VISIBLE);
        listener.onLoadMore();
    }

    public void setOnPullLoadMoreListener(PullLoadMoreListener listener) {
        this.listener = listener;
    }

    /** Whether scrolling past the last item loads more. */
    public void setPushRefreshEnable(boolean enable) {
        pushRefreshEnable = enable;
    }

    public void setFooterViewText(int resId) {
        footerView.setText(resId);
    }

    public void setLinearLayout() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    public void setAdapter(RecyclerView.Adapter<?> adapter) {
        recyclerView.setAdapter(adapter);
    }

    public void addItemDecoration(RecyclerView.ItemDecoration decoration) {
        recyclerView.addItemDecoration(decoration);
    }

    public void setColorSchemeResources(int... colorResIds) {
        refreshLayout.setColorSchemeResources(colorResIds);
    }

    public void setRefreshing(boolean refreshing) {
        refreshLayout.setRefreshing(refreshing);
    }

    public void setPullLoadMoreCompleted() {
        // Ends both kinds of load at once: the refresh spinner stops, the next load-more is
        // allowed and the footer hides.
        refreshLayout.setRefreshing(false);
        loadingMore = false;
        footerView.setVisibility(GONE);
    }

    public void scrollToTop() {
        recyclerView.scrollToPosition(0);
    }
}
