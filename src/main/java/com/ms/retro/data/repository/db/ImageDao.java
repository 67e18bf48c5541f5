/*
 * Keeps the saved photos in two places, a JPEG file under files/photos and a row in the images
 * table, and keeps the in-memory ImageModel list in step when a photo is added. savePhoto writes
 * the file, fills in the image, inserts the row and only then hands the image to ImageModel.
 * updateImage and deleteImage find the row by the image's id, so they need an image that came from
 * savePhoto or loadImages. The database is opened lazily on first use and shared by every call.
 */
package com.ms.retro.data.repository.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Bitmap;

import com.blankj.utilcode.util.ImageUtils;
import com.ms.basepack.AppContext;
import com.ms.basepack.ModelProvider;
import com.ms.basepack.log.Logger;
import com.ms.retro.data.entity.Image;
import com.ms.retro.modles.impl.ImageModel;
import com.ms.retro.mvvm.util.IdGenerator;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The saved photos on the device: each one a JPEG in the app's files and a row of the images table
 * in the app's SQLite database. One instance, made by ModelProvider; callers run it on their pools.
 */
public class ImageDao {
    private static final String TAG = "ImageDao";
    private static final String TABLE = "images";
    private static final String BY_ID = "id = ?";

    /**
     * Created on the first db() call and reused afterwards; the helper caches the open database.
     */
    private SQLiteOpenHelper helper;

    /**
     * The method is synchronized so that two pool threads making their first call at the same time
     * build only one helper, and with it one database connection.
     */
    private synchronized SQLiteDatabase db() {
        if (helper == null) {
            // Version 1 with an empty onUpgrade means onCreate runs only when images.db does not
            // exist yet.
            helper = new SQLiteOpenHelper(AppContext.get(), "images.db", null, 1) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                    db.execSQL("CREATE TABLE " + TABLE + " (id INTEGER PRIMARY KEY AUTOINCREMENT,"
                            + " name TEXT, type TEXT, path TEXT, add_time INTEGER, flash INTEGER,"
                            + " facing_back INTEGER, double_exposure INTEGER, frame_id INTEGER,"
                            + " filter_name TEXT, completed INTEGER, sign TEXT)");
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                }
            };
        }
        return helper.getWritableDatabase();
    }

    /**
     * Writes the bitmap as a new photo file and adds its row; the image gets its id, name, path
     * and the time now, and goes first in ImageModel's list. Nothing is listed if the file or the
     * row cannot be written.
     */
    public void savePhoto(Bitmap bitmap, Image image) {
        // The generated id is used for both the file name and the stored name, so the file and the
        // row carry the same name.
        String name = IdGenerator.generateId();
        File file = new File(new File(AppContext.get().getFilesDir(), "photos"), name + ".jpg");
        // On failure the method returns before the image is touched, so its name, path and time
        // keep their old values.
        if (!ImageUtils.save(bitmap, file, Bitmap.CompressFormat.JPEG)) {
            Logger.e(TAG, "photo not written: " + file);
            return;
        }
        // Name, path and time are set before the insert so that toValues writes them into the new
        // row.
        image.setName(name);
        image.setPath(file.getAbsolutePath());
        image.setAddTime(System.currentTimeMillis());
        long id = db().insert(TABLE, null, toValues(image));
        // SQLiteDatabase.insert returns -1 on error. In that case the image gets no id and is not
        // added to ImageModel.
        if (id < 0) {
            Logger.e(TAG, "row not added for " + file);
            return;
        }
        image.setId((int) id);
        // ImageModel is told only after the row exists, so every image it receives here has a
        // database id.
        ModelProvider.get(ImageModel.class).addImage(image);
    }

    /** Rewrites the image's row: sign, name, completed, frame, filter and the rest. */
    public void updateImage(Image image) {
        // Matches on id and rewrites every column toValues produces; an image whose id does not
        // match any row changes nothing.
        db().update(TABLE, toValues(image), BY_ID, new String[] {String.valueOf(image.getId())});
    }

    /** Drops the row and the photo file. */
    public void deleteImage(Image image) {
        // The row goes first, then the file. A null path skips the file step, and a failed file
        // delete is only logged.
        db().delete(TABLE, BY_ID, new String[] {String.valueOf(image.getId())});
        if (image.getPath() != null && !new File(image.getPath()).delete()) {
            Logger.e(TAG, "photo file not deleted: " + image.getPath());
        }
    }

    /** Every stored image, newest first. */
    public List<Image> loadImages() {
        List<Image> images = new ArrayList<>();
        // Ties on add_time are broken by id, so of two photos saved in the same millisecond, the
        // later insert (the higher id) comes first. try-with-resources closes the cursor even if a
        // column lookup throws.
        try (Cursor cursor = db().query(TABLE, null, null, null, null, null, "add_time DESC, id DESC")) {
            while (cursor.moveToNext()) {
                Image image = new Image();
                // getColumnIndexOrThrow throws IllegalArgumentException if the table lacks a
                // column, which aborts the whole load.
                image.setId(cursor.getInt(cursor.getColumnIndexOrThrow("id")));
                // setSignString renames the image, so the stored name is set after it
                image.setSignString(cursor.getString(cursor.getColumnIndexOrThrow("sign")));
                image.setName(cursor.getString(cursor.getColumnIndexOrThrow("name")));
                image.setType(cursor.getString(cursor.getColumnIndexOrThrow("type")));
                image.setPath(cursor.getString(cursor.getColumnIndexOrThrow("path")));
                image.setAddTime(cursor.getLong(cursor.getColumnIndexOrThrow("add_time")));
                // The flag columns hold 0 or 1, so any nonzero value reads as true.
                image.setFlash(cursor.getInt(cursor.getColumnIndexOrThrow("flash")) != 0);
                image.setFacingBack(cursor.getInt(cursor.getColumnIndexOrThrow("facing_back")) != 0);
                image.setDoubleExposure(cursor.getInt(cursor.getColumnIndexOrThrow("double_exposure")) != 0);
                image.setFrameId(cursor.getInt(cursor.getColumnIndexOrThrow("frame_id")));
                image.setFilterName(cursor.getString(cursor.getColumnIndexOrThrow("filter_name")));
                image.setCompleted(cursor.getInt(cursor.getColumnIndexOrThrow("completed")) != 0);
                images.add(image);
            }
        }
        return images;
    }

    /**
     * The id is left out, so insert lets AUTOINCREMENT assign it and update never changes it.
     * Booleans are stored as 1 or 0.
     */
    private static ContentValues toValues(Image image) {
        ContentValues values = new ContentValues();
        values.put("name", image.getName());
        values.put("type", image.getType());
        values.put("path", image.getPath());
        values.put("add_time", image.getAddTime());
        values.put("flash", image.isFlash());
        values.put("facing_back", image.isFacingBack());
        values.put("double_exposure", image.isDoubleExposure());
        values.put("frame_id", image.getFrameId());
        values.put("filter_name", image.getFilterName());
        values.put("completed", image.isCompleted());
        values.put("sign", image.getSignString());
        return values;
    }
}
