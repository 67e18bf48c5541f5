/*
 * Photo record for the remote store, holding the author, storage path, thumbnail path and creation
 * time, plus a client-side id. The public constructor creates a new photo with a random UUID id.
 * fromMap rebuilds a photo from a stored map through the private constructor, and because the map
 * has no id key, photoId stays null. toMap writes the same four keys that fromMap reads.
 */
package com.ms.retro.net.model;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class PhotoData implements Model {
    private String photoPath;
    private String thumbPath;
    private String authorUid;
    private String photoId;
    private Long createTime;

    public static PhotoData fromMap(final Map<String, Object> map) {
        final PhotoData photoData = new PhotoData();
        for (final Map.Entry<String, Object> item : map.entrySet()) {
            switch (item.getKey()) {
                case "author_uid":
                    photoData.setAuthorUid((String) item.getValue());
                    break;
                case "photo_path":
                    photoData.setPhotoPath((String) item.getValue());
                    break;
                case "create_time":
                    // Assigned directly because there is no setter. A stored number that is not a
                    // Long throws ClassCastException here.
                    photoData.createTime = (Long) item.getValue();
                    break;
                case "thumb_path":
                    photoData.setThumbPath((String) item.getValue());
                    break;
                default:
                    break;
            }
        }
        return photoData;
    }

    private PhotoData() {
    }

    public PhotoData(final String authorUid, final String photoPath) {
        this.authorUid = authorUid;
        this.photoPath = photoPath;
        this.photoId = UUID.randomUUID().toString();
    }

    /**
     * Same value as getPhotoId, so it is null for instances built by fromMap.
     */
    public String getPhotoKey() {
        return this.getPhotoId();
    }

    public String getAuthorUid() {
        return authorUid;
    }

    public void setAuthorUid(String authorUid) {
        this.authorUid = authorUid;
    }

    public void setPhotoPath(final String photoPath) {
        this.photoPath = photoPath;
    }

    public void setThumbPath(final String thumbPath) {
        this.thumbPath = thumbPath;
    }

    public String getPhotoId() {
        return this.photoId;
    }

    public String getPhotoPath() {
        return this.photoPath;
    }

    public String getThumbPath() {
        return this.thumbPath;
    }

    public Long getCreateTime() {
        // An unset time reads as the current clock, so repeated calls can return different values.
        // toMap stores whichever value it reads.
        return this.createTime == null ? System.currentTimeMillis() : this.createTime;
    }

    public Map<String, Object> toMap() {
        final Map<String, Object> photoMap = new HashMap<>();
        photoMap.put("author_uid", this.getAuthorUid());
        photoMap.put("photo_path", this.getPhotoPath());
        photoMap.put("create_time", this.getCreateTime());
        photoMap.put("thumb_path", this.getThumbPath());
        return photoMap;
    }
}
