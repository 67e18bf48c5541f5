/*
 * Keeps a checked flag, toggles it on click and adds state_checked to the drawable state, so the
 * drawable's state list picks the matching image. setChecked is the one path through which a
 * change reaches both the drawable and the listener.
 */
package com.ms.retro.mvvm.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * A round check box: an image view with a checked state that a click toggles. Its drawable shows
 * the state through state_checked.
 */
public class CircleCheckBox extends AppCompatImageView {

    private static final int[] CHECKED_STATE_SET = {android.R.attr.state_checked};

    private boolean checked;

    private OnCheckedChangeListener onCheckedChangeListener;

    public CircleCheckBox(Context context) {
        this(context, null);
    }

    public CircleCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Made clickable so that a tap reaches performClick even when no click listener is set.
        setClickable(true);
    }

    public boolean isChecked() {
        return checked;
    }

    /** Tells the listener only when the state changes. */
    public void setChecked(boolean checked) {
        if (this.checked == checked) {
            return;
        }
        this.checked = checked;
        // Triggers onCreateDrawableState, which reads the new flag, before the listener hears of
        // the change.
        refreshDrawableState();
        if (onCheckedChangeListener != null) {
            onCheckedChangeListener.onCheckedChanged(this, checked);
        }
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.onCheckedChangeListener = listener;
    }

    @Override
    public boolean performClick() {
        // Toggles before super.performClick, so a click listener already sees the new state.
        setChecked(!checked);
        return super.performClick();
    }

    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        // One extra slot is reserved for the state_checked entry merged below.
        int[] state = super.onCreateDrawableState(extraSpace + 1);
        if (checked) {
            mergeDrawableStates(state, CHECKED_STATE_SET);
        }
        return state;
    }

    public interface OnCheckedChangeListener {
        void onCheckedChanged(CircleCheckBox view, boolean checked);
    }
}
