/*
 * Binds lenses into data-binding cells from its own list. setData replaces the list and refreshes
 * every cell. Each bind sets a click listener that reports the cell's binding, its view and its
 * current position.
 */
package com.ms.retro.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import camera.lomography.instant.R;

import com.ms.retro.databinding.LensBinding;
import com.ms.retro.data.entity.Len;

import java.util.ArrayList;
import java.util.List;

/**
 * The lens picker's cells, one lens each; a tap tells the listener the cell and its position.
 */
public class LensAdapter extends RecyclerView.Adapter<LensAdapter.ViewHolder> {

    private final DataBindingComponent component;
    private final List<Len> lenses = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    public LensAdapter(DataBindingComponent component) {
        this.component = component;
    }

    public void setData(List<Len> data) {
        lenses.clear();
        lenses.addAll(data);
        // Redraws every cell, since the adapter does not work out which lenses changed.
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with the given data-binding component, which provides the binding adapters the
        // cell layout uses.
        LensBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                R.layout.item_lens, parent, false, component);
        return new ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.binding.setLen(lenses.get(position));
        // Set again on every bind so that a recycled cell reports its current lens.
        // getAdapterPosition is read at tap time and can be RecyclerView.NO_POSITION (-1) while
        // the cell is being removed.
        holder.itemView.setOnClickListener(view -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(holder.binding, view, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return lenses.size();
    }

    /**
     * The listener gets the binding rather than the holder, since ViewHolder is package-private.
     */
    public interface OnItemClickListener {
        void onItemClick(LensBinding item, View view, int position);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final LensBinding binding;

        ViewHolder(LensBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
