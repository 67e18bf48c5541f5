/*
 * A User is an observable, parcelable record of a uid, a display name and an avatar. Only setName
 * notifies data binding, so a bound name view refreshes on its own while the other fields are
 * picked up on the next full binding pass. It is written into and read back from a Parcel field by
 * field, uid then name then avatar.
 */
package com.ms.retro.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.databinding.BaseObservable;

/**
 * Author of a post or a comment. The name is bindable (property 30) and the user travels in a
 * Parcel inside its Post.
 */
public class User extends BaseObservable implements Parcelable {

    private String uid;

    private String name;

    private String avatar;

    public User() {
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
        // Property id 30 must match the id the bound layouts use for the name, or a change will
        // not reach them.
        notifyPropertyChanged(30);
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order uid, name, avatar must match the reads in User(Parcel).
        dest.writeString(this.uid);
        dest.writeString(this.name);
        dest.writeString(this.avatar);
    }

    protected User(Parcel in) {
        this.uid = in.readString();
        this.name = in.readString();
        this.avatar = in.readString();
    }

    /**
     * Looked up by the platform, and by readParcelable in Comment, to rebuild users from a Parcel.
     */
    public static final Creator<User> CREATOR = new Creator<User>() {
        @Override
        public User createFromParcel(Parcel source) {
            return new User(source);
        }

        @Override
        public User[] newArray(int size) {
            return new User[size];
        }
    };
}
