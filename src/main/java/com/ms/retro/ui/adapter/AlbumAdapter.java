/*
 * Binds album photos into data-binding tiles from a private list. Each bind sets the image and its
 * frame drawable and wires click and long click. A click first moves the shared ImageSelector to
 * the row, then calls the click listener.
 */
package com.ms.retro.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import camera.lomography.instant.R;

import com.ms.retro.databinding.SelectableImageBinding;
import com.ms.retro.core.ImageSelector;
import com.ms.retro.data.entity.Image;
import com.ms.retro.mvvm.util.IdGenerator;

import java.util.ArrayList;
import java.util.List;

/**
 * The album's tiles: each photo in its frame with its sign, its develop mask fading with it. A tap
 * makes the tapped photo the shared selector's current one before the listener hears of it.
 */
public class AlbumAdapter extends RecyclerView.Adapter<AlbumAdapter.ViewHolder> {

    private final DataBindingComponent component;
    private final ImageSelector<Image> imageSelector;
    private final List<Image> items = new ArrayList<>();
    private OnItemClickListener onItemClickListener;
    private OnItemLongClickListener onItemLongClickListener;

    public AlbumAdapter(DataBindingComponent component, ImageSelector<Image> imageSelector) {
        this.component = component;
        this.imageSelector = imageSelector;
    }

    public void setItems(List<Image> images) {
        // Replaces the list without notifying the adapter, so rows change on screen only after a
        // notify call.
        items.clear();
        items.addAll(images);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        this.onItemLongClickListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The layout is inflated with the data-binding component passed in, which supplies the
        // binding adapters the layout uses.
        SelectableImageBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                R.layout.item_album_image, parent, false, component);
        return new ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Image image = items.get(position);
        holder.binding.setImage(image);
        holder.binding.setDrawable(IdGenerator.getFrameDrawable(holder.itemView.getContext(), image));
        // Listeners are set again on each bind, so they hold the holder shown now. The position is
        // read at click time with getAdapterPosition rather than the bound position, so a row that
        // moved reports where it is now.
        holder.itemView.setOnClickListener(view -> {
            imageSelector.setPosition(holder.getAdapterPosition());
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(holder, view, holder.getAdapterPosition());
            }
        });
        // Without a long-click listener this returns false, which leaves the long press
        // unconsumed.
        holder.itemView.setOnLongClickListener(view -> onItemLongClickListener != null
                && onItemLongClickListener.onItemLongClick(holder, view, holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public interface OnItemClickListener {
        void onItemClick(ViewHolder holder, View view, int position);
    }

    public interface OnItemLongClickListener {
        boolean onItemLongClick(ViewHolder holder, View view, int position);
    }

    /**
     * Public so that listeners outside the package can receive it; its binding stays
     * package-private.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        final SelectableImageBinding binding;

        ViewHolder(SelectableImageBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
