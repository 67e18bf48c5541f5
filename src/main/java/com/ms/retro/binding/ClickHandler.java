/*
 * A View.OnClickListener with the single onClick method, usable as a lambda in bindings.
 */
package com.ms.retro.binding;

import android.view.View;

public interface ClickHandler extends View.OnClickListener {
	@Override
	void onClick(View view);
}
