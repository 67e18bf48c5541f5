/*
 * Shows feed posts followed by an optional footer row. setItems and setFooterState each replace
 * state and redraw the whole list, and the row count and view types derive the footer from
 * footerState. Post rows are bound through ViewHolder, which listens for its Post's property
 * changes and reapplies the binding on the main thread.
 */
package com.ms.retro.ui.adapter;

import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.Observable;
import androidx.recyclerview.widget.RecyclerView;

import camera.lomography.instant.R;

import com.ms.retro.databinding.PostItemBinding;
import com.ms.retro.data.entity.Post;

import java.util.ArrayList;
import java.util.List;

/**
 * The feed's rows: each post bound with the post row binding, its like and comment views showing
 * the counts, then a footer row telling the page state: 12 loading failed, 13 no more posts. The
 * screen wires the like and comment views in the item-bind listener.
 */
public class SocialListAdapter extends RecyclerView.Adapter<SocialListAdapter.ViewHolder> {

    public static final int TYPE_POST = 0;
    public static final int TYPE_FOOTER = 1;

    /**
     * Shared by all holders to move property-change work onto the main thread.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final DataBindingComponent component;
    private final List<Post> items = new ArrayList<>();
    /**
     * Starts at 0; only 12 and 13 show a footer.
     */
    private int footerState;
    private OnItemBindListener onItemBindListener;

    public SocialListAdapter(DataBindingComponent component) {
        this.component = component;
    }

    public void setOnItemBindListener(OnItemBindListener listener) {
        this.onItemBindListener = listener;
    }

    public void setItems(List<Post> posts) {
        items.clear();
        // A null list leaves the feed empty rather than throwing.
        if (posts != null) {
            items.addAll(posts);
        }
        notifyDataSetChanged();
    }

    public void setFooterState(int state) {
        footerState = state;
        notifyDataSetChanged();
    }

    /**
     * Any state other than 12 or 13 maps to 0, meaning no footer row.
     */
    private int getFooterText() {
        switch (footerState) {
            case 12:
                return R.string.social_list_failed;
            case 13:
                return R.string.social_list_end;
            default:
                return 0;
        }
    }

    @Override
    public int getItemCount() {
        // Example: 5 posts with state 13 give 6 rows, the last being the footer; 5 posts with
        // state 0 give 5 rows.
        return items.size() + (getFooterText() == 0 ? 0 : 1);
    }

    @Override
    public int getItemViewType(int position) {
        // Every position past the posts is the footer, and there is at most one.
        return position < items.size() ? TYPE_POST : TYPE_FOOTER;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            TextView footer = new TextView(parent.getContext());
            footer.setGravity(Gravity.CENTER);
            // Padding is in raw pixels, 24 above and 24 below.
            footer.setPadding(0, 24, 0, 24);
            footer.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            // The footer has no binding, and that null marks it in onBindViewHolder. Its likeView
            // and commentView are null, since a bare TextView has neither id.
            return new ViewHolder(footer, null);
        }
        PostItemBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                R.layout.item_post, parent, false, component);
        return new ViewHolder(binding.getRoot(), binding);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        if (holder.binding == null) {
            ((TextView) holder.itemView).setText(getFooterText());
            return;
        }
        Post post = items.get(position);
        // Binds the row before calling the listener, so the screen wires the like and comment
        // views on a filled row.
        holder.bind(post);
        if (onItemBindListener != null) {
            // Only post rows reach here, so the view type passed is always TYPE_POST.
            onItemBindListener.onItemBind(holder, post, position, TYPE_POST);
        }
    }

    public interface OnItemBindListener {
        void onItemBind(ViewHolder holder, Post post, int position, int viewType);
    }

    /**
     * A post row. It follows its post: a like or count change shows at once, and the author, which
     * arrives after the list, rebinds the row.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView likeView;
        public final TextView commentView;
        private final PostItemBinding binding;
        /**
         * The post shown now; the callback is registered only on this post.
         */
        private Post post;

        private final Observable.OnPropertyChangedCallback postChanged =
                new Observable.OnPropertyChangedCallback() {
                    @Override
                    public void onPropertyChanged(Observable sender, int propertyId) {
                        // Posts are filled in on background threads; views change on the main one.
                        MAIN.post(() -> {
                            // Events queued for a post the holder has since been rebound away from
                            // are dropped here.
                            if (sender == post) {
                                binding.setPost(post);
                                showCounts();
                            }
                        });
                    }
                };

        ViewHolder(View itemView, PostItemBinding binding) {
            super(itemView);
            this.binding = binding;
            this.likeView = itemView.findViewById(R.id.tv_like);
            this.commentView = itemView.findViewById(R.id.tv_comment);
        }

        void bind(Post post) {
            // Rebinding the same post adds no second callback. A new post moves the callback off
            // the old one, so a recycled row no longer follows the post it showed before.
            if (this.post != post) {
                if (this.post != null) {
                    this.post.removeOnPropertyChangedCallback(postChanged);
                }
                this.post = post;
                post.addOnPropertyChangedCallback(postChanged);
            }
            binding.setPost(post);
            // Applies the binding now rather than at the next frame, so the row is complete when
            // onItemBind runs.
            binding.executePendingBindings();
            showCounts();
        }

        private void showCounts() {
            // setSelected marks the like view as liked through its selected state.
            likeView.setSelected(post.isLike());
            likeView.setText(String.valueOf(post.getLikeCount()));
            commentView.setText(String.valueOf(post.getCommentCount()));
        }
    }
}
