/*
 * Carries a page number, starting at 0, for whoever receives the event.
 */
package com.ms.retro.event;

public class PageEvent {
	public int page = 0;

	/**
	 * Returns this for chaining. Any int is accepted, including negatives.
	 */
	public PageEvent withPage(int page) {
		this.page = page;
		return this;
	}
}
