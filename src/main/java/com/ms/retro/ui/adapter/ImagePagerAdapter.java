/*
 * Feeds a FragmentStatePagerAdapter. The held images set the page count, and each page is a
 * PreviewFragment built from its position alone.
 */
package com.ms.retro.ui.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.ms.retro.data.entity.Image;
import com.ms.retro.fragment.PreviewFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The preview pager's pages: one PreviewFragment a photo, made from its position, which the page
 * looks up in the shared image list. Pages the pager lets go keep only their saved state.
 */
public class ImagePagerAdapter extends FragmentStatePagerAdapter {

    private final List<Image> images = new ArrayList<>();

    public ImagePagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    public boolean isEmpty() {
        return images.isEmpty();
    }

    public void setData(List<Image> data) {
        // Replaces the list without notifying, so the pager sees the new count only after
        // notifyDataSetChanged.
        images.clear();
        images.addAll(data);
    }

    @Override
    public Fragment getItem(int position) {
        // The image itself is not passed in; the fragment receives only the index.
        return PreviewFragment.newInstance(position);
    }

    @Override
    public int getCount() {
        return images.size();
    }
}
