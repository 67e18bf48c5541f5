/*
 * Wraps an EditText inside a LinearLayout and caps its length with an input filter. After every
 * text change it tells a listener whether the trimmed text is non-empty.
 */
package com.ms.retro.mvvm.widget;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * A text field limited to MAX_LENGTH characters. It reports whether its text can be sent: some
 * non-blank text.
 */
public class LimitEditText extends LinearLayout {

    public static final int MAX_LENGTH = 140;

    private final EditText editText;

    private OnInputAvailableListener onInputAvailableListener;

    public LimitEditText(Context context) {
        this(context, null);
    }

    public LimitEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        editText = new EditText(context);
        // LengthFilter cuts off typed or pasted text at 140 characters instead of rejecting the
        // whole edit.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_LENGTH)});
        // A width of 0 with weight 1 makes the field take the row's full width.
        addView(editText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (onInputAvailableListener != null) {
                    // Example: "  " trims to empty and gives false, while " a " gives true. The
                    // listener is first called at the first text change, not when it is set.
                    onInputAvailableListener.onInputAvailable(s.toString().trim().length() > 0);
                }
            }
        });
    }

    public EditText getEditText() {
        return editText;
    }

    public void setOnInputAvailableListener(OnInputAvailableListener listener) {
        this.onInputAvailableListener = listener;
    }

    public interface OnInputAvailableListener {
        void onInputAvailable(boolean available);
    }
}
