/*
 * Frame layout that holds a native ad's media. The media is either a platform media view or an
 * image that Glide loads from a URI, and each is stretched to fill the frame. Each call adds
 * another child and none removes earlier ones, so repeated calls stack views on top of each other.
 */
package com.elbefen.mediation_common;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class NativeAdMediaView extends FrameLayout {

    public NativeAdMediaView(Context context) {
        super(context);
    }

    public NativeAdMediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NativeAdMediaView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setFBMediaView(View fbMediaView) {
        // A null view adds nothing and leaves the frame as it was.
        if(fbMediaView == null)
            return ;

        addView(fbMediaView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.FILL));
    }

    public void setGPMediaView(View gpMediaView) {
        if(gpMediaView == null)
            return ;

        addView(gpMediaView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.FILL));
    }

    public void setImageUrl(Uri imageUri) {
        // The ImageView is added before the load starts, so the frame keeps an empty image if the
        // load never completes.
        ImageView imageView = new ImageView(getContext());

        // FIT_CENTER keeps the image's aspect ratio inside the frame.
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(imageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.FILL));

        // Any exception from the Glide call is swallowed, and the empty ImageView stays in place.
        try {
            com.bumptech.glide.Glide.with(getContext()).load(imageUri).into(imageView);
        } catch (Exception e) {

        }
    }
}
