package com.ms.retro.binding;

import androidx.databinding.DataBindingComponent;
import androidx.fragment.app.Fragment;

/**
 * Supplies one ImageLoader per fragment. getImageLoader() returns that same instance on every call.
 */
public class BindingComponent implements DataBindingComponent {
	private final ImageLoader imageLoader;

	public BindingComponent(Fragment fragment) {
		this.imageLoader = new ImageLoader(fragment);
	}

	@Override
	public ImageLoader getImageLoader() {
		return imageLoader;
	}
}
