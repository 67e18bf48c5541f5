/*
 * Serves a fixed list of fragments to a FragmentPagerAdapter by index.
 */
package com.ms.retro.ui.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * The main screen's pages, in the given order. Each page is told through its user-visible hint
 * whether it is the current one, which starts and stops the camera page.
 */
public class MainPagerAdapter extends FragmentPagerAdapter {

    private final List<Fragment> fragments;

    /**
     * The suppression covers the deprecated BEHAVIOR_SET_USER_VISIBLE_HINT mode, under which the
     * pager calls setUserVisibleHint on pages as they become current or stop being current.
     */
    @SuppressWarnings("deprecation")
    public MainPagerAdapter(FragmentManager fragmentManager, List<Fragment> fragments, List<String> titles) {
        super(fragmentManager, BEHAVIOR_SET_USER_VISIBLE_HINT);
        // The list is kept as given, so its order is the page order.
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
