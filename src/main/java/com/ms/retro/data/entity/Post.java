/*
 * Observable view model for a feed post: author, text, photos, comments, like state and counts,
 * and timestamps. The photo and comment lists are ObservableLists that setPhotos and setComments
 * clear and refill in place, so views bound to the list objects see the new content. It also
 * implements Parcelable. writeToParcel and the Parcel constructor must read and write in the same
 * field order, which differs from the declaration order because isLike goes last.
 */
package com.ms.retro.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.databinding.BaseObservable;
import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableList;

import java.util.List;
import java.util.UUID;

public class Post extends BaseObservable implements Parcelable {

    private String id;

    private String body;

    private User user;

    /**
     * Outside the Parcel constructor this is never reassigned, so anyone holding the list from
     * getPhotos sees later setPhotos content.
     */
    private ObservableList<Photo> photos = new ObservableArrayList<>();

    private int likeCount;

    private int commentCount;

    private boolean isLike = false;

    private ObservableList<Comment> comments = new ObservableArrayList<>();

    private Long createTime;

    private Long updateTime;

    public Post() {
    }

    public String getBody() {
        return this.body;
    }

    public void setBody(String body) {
        this.body = body;
        notifyPropertyChanged(6);
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
        notifyPropertyChanged(29);
    }

    public ObservableList<Comment> getComments() {
        return comments;
    }

    public void setComments(List<Comment> comments) {
        this.comments.clear();
        // addAll throws on a null argument, so callers clear the comments by passing an empty
        // list, not null.
        this.comments.addAll(comments);
        notifyPropertyChanged(18);
    }

    public Long getCreateTime() {
        return this.createTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public String getId() {
        // Assigns a random UUID on the first read, so the id stays stable from then on. A post
        // parcelled before any getId call writes null, and the Parcel constructor restores it as
        // null.
        if (this.id == null) {
            this.setId(UUID.randomUUID().toString());
        }
        return this.id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public boolean isLike() {
        return isLike;
    }

    public void setLike(boolean like) {
        isLike = like;
        notifyPropertyChanged(22);
    }

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
        notifyPropertyChanged(4);
    }

    public ObservableList<Photo> getPhotos() {
        return this.photos;
    }

    public void setPhotos(List<Photo> photos) {
        this.photos.clear();
        // Unlike setComments, this raises no property change, but listeners on the list itself
        // still get the clear and add events.
        this.photos.addAll(photos);
    }

    public Long getUpdateTime() {
        return this.updateTime;
    }

    public void setUpdateTime(Long updateTime) {
        this.updateTime = updateTime;
    }

    public User getUser() {
        return this.user;
    }

    public void setUser(User user) {
        this.user = user;
        notifyPropertyChanged(33);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.body);
        // The user is written as a Parcelable and read back with User's class loader.
        dest.writeParcelable(this.user, flags);
        // writeList records each Photo by its runtime type, which is why readList needs Photo's
        // class loader to rebuild them.
        dest.writeList(this.photos);
        dest.writeInt(this.likeCount);
        dest.writeInt(this.commentCount);
        dest.writeList(this.comments);
        // writeValue keeps null, which writeLong cannot, so a missing timestamp comes back as
        // null.
        dest.writeValue(this.createTime);
        dest.writeValue(this.updateTime);
        // The boolean is stored as one byte: 1 for true and 0 for false.
        dest.writeByte(this.isLike ? (byte) 1 : (byte) 0);
    }

    protected Post(Parcel in) {
        this.id = in.readString();
        this.body = in.readString();
        this.user = in.readParcelable(User.class.getClassLoader());
        this.photos = new ObservableArrayList<>();
        in.readList(this.photos, Photo.class.getClassLoader());
        this.likeCount = in.readInt();
        this.commentCount = in.readInt();
        this.comments = new ObservableArrayList<>();
        in.readList(this.comments, Comment.class.getClassLoader());
        this.createTime = (Long) in.readValue(Long.class.getClassLoader());
        this.updateTime = (Long) in.readValue(Long.class.getClassLoader());
        this.isLike = in.readByte() != 0;
    }

    public static final Creator<Post> CREATOR = new Creator<Post>() {
        @Override
        public Post createFromParcel(Parcel source) {
            return new Post(source);
        }

        @Override
        public Post[] newArray(int size) {
            return new Post[size];
        }
    };
}
