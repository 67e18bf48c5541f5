/*
 * Describes one selectable lens option: fixed icon resources and a display name, a selection flag
 * that notifies data binding when it changes, and the fragment class to show for the lens.
 * getLenFragment builds a new fragment instance by reflection on each call.
 */
package com.ms.retro.data.entity;

import androidx.databinding.BaseObservable;

import me.yokeyword.fragmentation.ISupportFragment;

public class Len<F extends ISupportFragment> extends BaseObservable {
    private final int iconRes;
    private final int selectedIconRes;
    private final String name;
    private boolean isSelected = false;
    private final Class<F> lenFragmentClazz;

    public Len(int iconRes, int selectedIconRes, String name, Class<F> lenFragmentClazz) {
        this.iconRes = iconRes;
        this.selectedIconRes = selectedIconRes;
        this.name = name;
        this.lenFragmentClazz = lenFragmentClazz;
    }

    public int getIconRes() {
        return iconRes;
    }

    public F getLenFragment() {
        try {
            // Needs an accessible no-argument constructor; any failure prints the stack trace and
            // returns null, so callers must handle null.
            return lenFragmentClazz.getDeclaredConstructor().newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public Class<F> getLenFragmentClazz() {
        return lenFragmentClazz;
    }

    public String getName() {
        return name;
    }

    public int getSelectedIconRes() {
        return selectedIconRes;
    }

    public boolean isSelected() {
        return isSelected;
    }

    /**
     * Returns this for chaining, typed as the raw Len, which drops the fragment type parameter.
     */
    public Len setSelected(boolean selected) {
        isSelected = selected;
        notifyPropertyChanged(14);
        return this;
    }
}
