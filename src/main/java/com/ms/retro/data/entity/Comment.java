/*
 * A Comment is a mutable record that data binding can observe and that can be passed inside a
 * Parcel. Setters for the bindable fields notify their property ids so that bound views refresh.
 * The id is created lazily by getId, and parcelling writes the fields in a fixed order that the
 * Parcel constructor reads back in the same order.
 */
package com.ms.retro.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.databinding.BaseObservable;

import java.util.UUID;

/**
 * A comment on a post (toType names the collection of the commented document, toId its id). Body
 * and user are bindable (properties 6 and 33), as on Post.
 */
public class Comment extends BaseObservable implements Parcelable {

    private String id;

    private String body;

    private User user;

    private String toId;

    private String toType;

    private Long createTime;

    private Long updateTime;

    public Comment() {
    }

    /**
     * Assigns a random UUID on first read and keeps it, so the id can name a new document before
     * it is stored.
     */
    public String getId() {
        if (this.id == null) {
            // Goes through setId, so a subclass overriding setId sees the generated value too.
            this.setId(UUID.randomUUID().toString());
        }
        return this.id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
        // Notifies only property 6; views bound to other fields are left alone.
        notifyPropertyChanged(6);
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
        notifyPropertyChanged(33);
    }

    public String getToId() {
        return toId;
    }

    public void setToId(String toId) {
        this.toId = toId;
    }

    public String getToType() {
        return toType;
    }

    public void setToType(String toType) {
        this.toType = toType;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public Long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Long updateTime) {
        this.updateTime = updateTime;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order here must match the read order in Comment(Parcel). Swapping two strings
     * would silently exchange their values on the receiving side.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The field is written directly, not through getId, so a comment whose id was never read
        // arrives with a null id and gets a fresh UUID on its first read on the other side.
        dest.writeString(this.id);
        dest.writeString(this.body);
        dest.writeParcelable(this.user, flags);
        dest.writeString(this.toId);
        dest.writeString(this.toType);
        // writeValue tags each value with its type, so a null Long comes back as null, which
        // writeLong could not carry.
        dest.writeValue(this.createTime);
        dest.writeValue(this.updateTime);
    }

    protected Comment(Parcel in) {
        this.id = in.readString();
        this.body = in.readString();
        // The User class loader is needed so the nested Parcelable can find User's CREATOR.
        this.user = in.readParcelable(User.class.getClassLoader());
        this.toId = in.readString();
        this.toType = in.readString();
        this.createTime = (Long) in.readValue(Long.class.getClassLoader());
        this.updateTime = (Long) in.readValue(Long.class.getClassLoader());
    }

    /**
     * Parcelable looks up this static CREATOR to rebuild comments and comment arrays from a
     * Parcel.
     */
    public static final Creator<Comment> CREATOR = new Creator<Comment>() {
        @Override
        public Comment createFromParcel(Parcel source) {
            return new Comment(source);
        }

        @Override
        public Comment[] newArray(int size) {
            return new Comment[size];
        }
    };
}
