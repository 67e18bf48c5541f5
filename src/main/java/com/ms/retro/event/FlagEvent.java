/*
 * Event with one boolean payload whose meaning is set by its users.
 */
package com.ms.retro.event;

public class FlagEvent {
	public boolean flag;

	public FlagEvent(boolean flag) {
		this.flag = flag;
	}
}
