package com.ms.retro.event;

public class FlagBuilder {
	public int count = 0;

	/**
	 * Returns this for chaining. Any int is accepted, including negatives.
	 */
	public FlagBuilder withCount(int count) {
		this.count = count;
		return this;
	}
}
