/*
 * Static helpers that set view properties for data binding: visibility toggles, Firebase Storage
 * image loading with an optional thumbnail, date text and checked image state.
 */
package com.ms.retro.binding;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import camera.lomography.instant.R;

import com.bumptech.glide.Priority;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.ms.basepack.util.StringUtils;
import com.ms.retro.view.GlideApp;
import com.ms.retro.view.GlideRequest;

import java.text.SimpleDateFormat;

/**
 * Data Binding Adapters: bridge between XML properties and View
 */
public class BindingAdapters {
	/**
	 * Image state arrays for setCheckedState; the empty one clears state_checked, so a state-list
	 * drawable falls back to its default item.
	 */
	private static final int[] STATE_CHECKED = { android.R.attr.state_checked };
	private static final int[] STATE_EMPTY = {};

	public static void setGoneOrVisible(View v, boolean gone) {
		v.setVisibility(gone ? View.GONE : View.VISIBLE);
	}

	public static void setInvisibleOrVisible(View v, boolean invisible) {
		v.setVisibility(invisible ? View.INVISIBLE : View.VISIBLE);
	}

	public static void loadFirebaseImage(ImageView imageView, String imageUri, String thumbUri) {

		// An empty image path leaves the view untouched, keeping whatever image it already shows.
		if (StringUtils.isEmpty(imageUri)) {
			return;
		}

		// Stays null without a thumbnail path, which thumbnail() below takes as no thumbnail.
		GlideRequest<Drawable> thumbnailRequest = null;
		if (thumbUri != null) {
			StorageReference thumbRef = FirebaseStorage.getInstance().getReference().child(thumbUri);
			thumbnailRequest = GlideApp
				.with(imageView)
				.load(thumbRef)
				.priority(Priority.NORMAL);
		}

		StorageReference imageRef = FirebaseStorage.getInstance().getReference().child(imageUri);
		Context context = imageView.getContext();
		GlideApp
			.with(context)
			.load(imageRef)
			.thumbnail(thumbnailRequest)
			.priority(Priority.LOW)
			.placeholder(new ColorDrawable(context.getResources().getColor(R.color.bg_color)))
			.into(imageView);
	}

	public static void setFormattedDate(TextView view, Long date) {
		if (date == null) {
			return;
		}

		// The year is dropped, so only month, day, hour and minute show, in the device's default
		// time zone.
		view.setText(new SimpleDateFormat("MM-dd' 'HH:mm").format(date));
	}

	public static void setCheckedState(ImageView view, boolean checked) {
		int[] state = checked ? STATE_CHECKED : STATE_EMPTY;
		view.setImageState(state, true);
	}
}
