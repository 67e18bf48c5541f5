/*
 * Event holding a set of system UI visibility flags, with two preset combinations.
 */
package com.ms.retro.event;

import android.view.View;

public class UiVisibility {
	public final int flags;

	public UiVisibility(int flags) {
		this.flags = flags;
	}

	/**
	 * Lets content lay out behind the status and navigation bars while both stay visible.
	 */
	public static UiVisibility layoutFlags() {
		return new UiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
	}

	/**
	 * Hides both bars in sticky immersive mode; a swipe shows them briefly before they hide again.
	 */
	public static UiVisibility immersiveFlags() {
		return new UiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
				| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
				| View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
				| View.SYSTEM_UI_FLAG_LOW_PROFILE);
	}
}
