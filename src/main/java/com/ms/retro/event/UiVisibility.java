package com.ms.retro.event;

public class UiVisibility {
	public final int flags;

	public UiVisibility(int flags) {
		this.flags = flags;
	}

	public static UiVisibility layoutFlags() {
		return new UiVisibility(1536);
	}

	public static UiVisibility immersiveFlags() {
		return new UiVisibility(5895);
	}
}
