/*
 * Two-way binding for a CircleCheckBox's checked state: a getter, a setter, and a listener hook
 * that also tells data binding when the value changes.
 */
package com.ms.retro.binding;

import androidx.databinding.InverseBindingListener;

import com.ms.retro.mvvm.widget.CircleCheckBox;

public class CheckBoxBindingAdapters {
	public static boolean getChecked(CircleCheckBox checkBox) {
		return checkBox.isChecked();
	}

	public static void setChecked(CircleCheckBox checkBox, boolean checked) {
		checkBox.setChecked(checked);
	}

	public static void setCheckedChangeListener(final CircleCheckBox checkBox,
	                                            final CircleCheckBox.OnCheckedChangeListener listener,
	                                            final InverseBindingListener inverseBindingListener) {
		if (inverseBindingListener == null) {
			checkBox.setOnCheckedChangeListener(listener);
		} else {
			// Wraps the caller's listener so the inverse binding listener fires after it on each
			// change, letting data binding read the new value back through getChecked.
			checkBox.setOnCheckedChangeListener((view, checked) -> {
				if (listener != null) {
					listener.onCheckedChanged(view, checked);
				}
				inverseBindingListener.onChange();
			});
		}
	}
}
