/*
 * Immutable pairing of an Image with the View that shows it, passed together as one event.
 */
package com.ms.retro.event;

import android.view.View;

import com.ms.retro.data.entity.Image;

public class ImageViewPair {
	private final Image image;
	private final View view;

	public ImageViewPair(Image image, View view) {
		this.image = image;
		this.view = view;
	}

	public Image getImage() {
		return image;
	}

	public View getView() {
		return view;
	}
}
