/*
 * A plain value holder for a photo's id and path that can travel in a Parcel. writeToParcel and
 * the Parcel constructor must stay in the same field order, id then path.
 */
package com.ms.retro.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A photo of a post: its document id and the Storage path of the uploaded image.
 */
public class Photo implements Parcelable {

    private String id;

    private String path;

    public Photo() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The id goes first, then the path, the order Photo(Parcel) reads them back; swapping them
        // would exchange the two strings.
        dest.writeString(this.id);
        dest.writeString(this.path);
    }

    protected Photo(Parcel in) {
        this.id = in.readString();
        this.path = in.readString();
    }

    /**
     * Used by the platform to rebuild photos and photo arrays from a Parcel.
     */
    public static final Creator<Photo> CREATOR = new Creator<Photo>() {
        @Override
        public Photo createFromParcel(Parcel source) {
            return new Photo(source);
        }

        @Override
        public Photo[] newArray(int size) {
            return new Photo[size];
        }
    };
}
