/*
 * Gives photos random ids and names, and locates the gallery and share folders. Every save helper
 * ends in PhotoManager.saveToGallery.
 */
package com.ms.retro.mvvm.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Environment;

import androidx.core.content.ContextCompat;

import camera.lomography.instant.R;

import com.ms.basepack.AppContext;
import com.ms.retro.data.entity.Image;
import com.ms.retro.mvvm.common.PhotoManager;

import java.io.File;
import java.util.UUID;

/**
 * Names and places of the app's photos, and the save helpers the screens call.
 */
public class IdGenerator {

    /** A fresh name, unlike every other one given. */
    public static String generateId() {
        // A random version 4 UUID in its 36-character text form.
        return UUID.randomUUID().toString();
    }

    /** The name the photo's copies are written under; a new sign gives a new name. */
    public static String getFileName(Image image) {
        return image.getName();
    }

    /** The app's folder in the shared Pictures folder. */
    public static File getGalleryDir() {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                AppContext.get().getString(R.string.app_name));
        // mkdirs creates the folder and any missing parents, and does nothing when the folder
        // exists. Its result is not checked, so the path is returned either way.
        dir.mkdirs();
        return dir;
    }

    /** The cache folder of the copies handed to other apps, served by the app's FileProvider. */
    public static File getShareCacheDir(Context context) {
        // This folder sits under the app's cache folder, which the system may clear.
        File dir = new File(context.getCacheDir(), "share");
        dir.mkdirs();
        return dir;
    }

    public static Drawable getFrameDrawable(Context context, Image image) {
        // The image is not read, so every photo gets the same frame drawable.
        return ContextCompat.getDrawable(context, R.drawable.photo_frame);
    }

    public static boolean saveToGallery(PhotoManager photoManager, Image image) {
        return photoManager.saveToGallery(image);
    }

    public static boolean saveImage(PhotoManager photoManager, Image image) {
        // saveImage and bindPhoto both end in PhotoManager.saveToGallery and return its result.
        return saveToGallery(photoManager, image);
    }

    /** The image a shake hands over goes to the gallery. */
    public static boolean bindPhoto(PhotoManager photoManager, Image image) {
        return saveToGallery(photoManager, image);
    }
}
