/*
 * Turns an Image into a framed photo bitmap and uses it to share or save. renderPhoto inflates the
 * frame layout, fills in the frame drawable, the signature text and font, and the photo, then
 * draws it at its natural size onto white. exportPhoto writes this JPEG to the share cache for
 * sharePhoto, which sends it through a FileProvider URI in a chooser. saveToGallery writes it to
 * the gallery folder and asks the media scanner to index it. The manager follows its owner's
 * lifecycle and empties the share cache on a background thread when the owner is destroyed.
 */
package com.ms.retro.mvvm.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import camera.lomography.instant.R;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.ms.basepack.AppContext;
import com.ms.basepack.log.Logger;
import com.ms.basepack.concurrent.ThreadPools;
import com.ms.retro.data.entity.Image;
import com.ms.retro.mvvm.util.FontUtils;
import com.ms.retro.mvvm.util.IdGenerator;

import java.io.File;

public class PhotoManager implements LifecycleObserver {
    /**
     * Taken from the owner in the constructor. It is null when the owner is neither a
     * FragmentActivity nor a Fragment, or when the fragment has no context yet; the public methods
     * then return false or null.
     */
    private Context context;
    private View frameView;
    private static final String TAG = "PhotoManager";

    /**
     * Adding the observer here means ON_CREATE is still delivered even when the owner is already
     * past it, because a new observer is brought up to the owner's current state.
     */
    public PhotoManager(LifecycleOwner owner) {
        owner.getLifecycle().addObserver(this);

        if(owner instanceof FragmentActivity) {
            context = (Activity) owner;
        } else if(owner instanceof Fragment) {
            context = ((Fragment) owner).getContext();
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void onCreate() {
        inflateFrame();
    }

    private void inflateFrame() {
        frameView = LayoutInflater.from(context).inflate(R.layout.view_photo_frame, null, false);
        ImageView frameImage = frameView.findViewById(R.id.iv_photo_frame);
        TextView signView = frameView.findViewById(R.id.tv_sign);
        ImageView photoView = frameView.findViewById(R.id.iv_photo);
    }
    
    /**
     * Returns false when there is no context or the export fails. True means the chooser was
     * started, not that anything was shared.
     */
    public boolean sharePhoto(Image image) {
        if(context == null)
            return false;

        File imageFilePath = exportPhoto(image);
        if(imageFilePath != null) {
            Intent share = new Intent();
            share.setAction(Intent.ACTION_SEND);

            // The authority is the package name plus a fixed suffix, and it must match the
            // authority of the declared FileProvider or getUriForFile throws.
            Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".mvvm.util.GenericFileProvider", imageFilePath);

            share.putExtra(Intent.EXTRA_STREAM, uri);
            share.setType("image/*");
            ActivityUtils.startActivity(Intent.createChooser(share, AppContext.get().getString(R.string.preview_share_image_tip)));

            return true;
        } else {
            return false;
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        // Deletion runs off the main thread. Afterwards the context is cleared, so any later
        // share, save or export returns false or null.
        ThreadPools.BACKGROUND.execute(() -> {
            Context ctx = context;
            if (ctx == null) return;

            FileUtils.deleteAllInDir(IdGenerator.getShareCacheDir(ctx));
            context = null;
        });
        frameView = null;
    }


    /**
     * Compresses the bitmap as JPEG, then recycles it whatever the result, so callers must not use
     * the bitmap again.
     */
    private boolean saveBitmap(File fileToSave, Bitmap bitmap) {
        boolean result = ImageUtils.save(bitmap, fileToSave, Bitmap.CompressFormat.JPEG);
        bitmap.recycle();
        return result;
    }

    public boolean saveToGallery(Image image) {
        if(context == null)
            return false;

        // Gallery files get a ".jpg" suffix; exportPhoto uses the bare name from IdGenerator.
        String pictureName = IdGenerator.getFileName(image) + ".jpg";
        File pictureFile = new File(IdGenerator.getGalleryDir(), pictureName);

        Bitmap renderedBitmap = renderPhoto(context, image);
        if(renderedBitmap != null && saveBitmap(pictureFile, renderedBitmap)) {
            // The scan broadcast indexes the new file so gallery apps can list it.
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(pictureFile));
            context.sendBroadcast(intent);

            return true;
        } else {
            return false;
        }
    }

    /**
     * A static helper that needs no manager. Any Throwable thrown while filling, measuring or
     * drawing is logged and yields null.
     */
    public static Bitmap renderPhoto(Context context, Image image) {
        Bitmap bitmap = null;
        LayoutInflater inflater = LayoutInflater.from(context);
        View rootView = inflater.inflate(R.layout.view_photo_frame, null, false);

        ImageView photoFrame = rootView.findViewById(R.id.iv_photo_frame);
        ImageView photoView = rootView.findViewById(R.id.iv_photo);
        TextView signView = rootView.findViewById(R.id.tv_sign);

        if(context != null) {
            try {
                photoFrame.setImageDrawable(IdGenerator.getFrameDrawable(context, image));
                signView.setText(image.getSignString());

                FontUtils.applyFont(signView, context.getAssets());
                photoView.setImageURI(Uri.parse(image.getPath()));

                // UNSPECIFIED specs let the layout take its natural size from its content; it is
                // then laid out at that size from the origin.
                rootView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
                rootView.layout(0, 0, rootView.getMeasuredWidth(), rootView.getMeasuredHeight());
                // The white background set before drawing fills any transparent areas, which JPEG
                // could not store.
                rootView.setBackgroundColor(Color.WHITE);

                // ARGB_8888 uses 4 bytes per pixel, so a 1000×1200 layout needs 4.8 MB.
                bitmap = Bitmap.createBitmap(rootView.getMeasuredWidth(), rootView.getMeasuredHeight(), Bitmap.Config.ARGB_8888);

                Canvas canvas = new Canvas(bitmap);
                rootView.draw(canvas);
            } catch (Throwable e) {
                Logger.e(TAG, e.getMessage());
            }
        }

        return bitmap;
    }

    /**
     * Returns null for a missing context or image, or when rendering or saving fails. The file
     * goes to the share cache, which is emptied on destroy.
     */
    public File exportPhoto(Image image) {
        if(context == null || image == null)
            return null;

        String imageName = IdGenerator.getFileName(image);
        File fileToSave = new File(IdGenerator.getShareCacheDir(context), imageName);

        Bitmap renderedBitmap = renderPhoto(context, image);
        if(renderedBitmap != null && saveBitmap(fileToSave, renderedBitmap)) {
            return fileToSave;
        } else {
            return null;
        }
    }
}
