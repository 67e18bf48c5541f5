/*
 * Event carrying the wrapped exceptions of photos whose upload failed.
 */
package com.ms.retro.event;

import java.util.List;

import com.ms.retro.net.error.WrappedException;

public class FailedUploadsEvent {
	public List<WrappedException> uploads;

	public FailedUploadsEvent(List<WrappedException> failedPhotos) {
		uploads = failedPhotos;
	}
}
