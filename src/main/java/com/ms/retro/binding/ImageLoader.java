/*
 * Loads URLs, URIs, drawables and resources into ImageViews through Glide requests tied to one
 * fragment, so they follow that fragment's lifecycle.
 */
package com.ms.retro.binding;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Priority;
import com.ms.basepack.util.StringUtils;
import com.ms.retro.view.GlideApp;

/**
 * Wrapper class: Load an image into a given ImageView
 */
public class ImageLoader {

	final Fragment fragment;

	public ImageLoader(Fragment fragment) {
		this.fragment = fragment;
	}

	public void loadUrl(ImageView imageView, String url) {
		// Null or empty input returns early and leaves the view as it is; the URI and drawable
		// loaders do the same.
		if (StringUtils.isEmpty(url)) {
			return;
		}
		GlideApp.with(fragment).load(url).priority(Priority.NORMAL).into(imageView);
	}

	public void loadUriString(ImageView imageView, String uri) {
		if (StringUtils.isEmpty(uri)) {
			return;
		}
		loadUri(imageView, Uri.parse(uri));
	}

	public void loadUri(ImageView imageView, Uri uri) {
		if (uri == null) {
			return;
		}
		// URIs load at high priority and are center-cropped, unlike the other loaders here.
		GlideApp.with(fragment).load(uri).priority(Priority.HIGH).apply(com.bumptech.glide.request.RequestOptions.centerCropTransform()).into(imageView);
	}

	public void loadDrawable(ImageView imageView, Drawable drawable) {
		if (drawable == null) {
			return;
		}
		GlideApp.with(fragment).load(drawable).priority(Priority.HIGH).into(imageView);
	}

	public void loadResource(ImageView imageView, int resId) {
		// No guard here: every resId, including 0, is passed to Glide.
		GlideApp.with(fragment).load(resId).priority(Priority.HIGH).into(imageView);
	}
}
