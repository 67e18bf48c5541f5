/*
 * Post record for the remote store, matching document keys such as body, author_uid, photos_id,
 * likes_uid and comments_id. fromMap turns a document map into a PostData and collapses the likes
 * and comments maps into lists of their keys. toMap goes the other way and writes those fields as
 * lists of ids. Ids and times are filled in lazily: the post id becomes a random UUID on first
 * read, and missing times fall back to the current clock.
 */
package com.ms.retro.net.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class PostData implements Model {
    private String postId;
    private String body;
    private String authorUid;
    private List<String> photos;
    /**
     * User ids of likers, taken from the keys of the stored likes_uid map.
     */
    private List<String> likes;
    private List<String> comments;
    private Long createTime;
    private Long updateTime;

    @SuppressWarnings({"unchecked", "ConstantConditions"})
    public static PostData fromMap(final Map<String, Object> map) throws ClassCastException {
        final PostData postData = new PostData();
        for (final Map.Entry<String, Object> item : map.entrySet()) {
            switch (item.getKey()) {
                case "body":
                    postData.setBody((String) item.getValue());
                    break;
                case "author_uid":
                    postData.setAuthorUid((String) item.getValue());
                    break;
                case "photos_id":
                    // The list from the map is kept as is, so later changes to it show in this
                    // object.
                    postData.setPhotos((List<String>) item.getValue());
                    break;
                case "likes_uid":
                    final Map<String, Boolean> likes = (Map<String, Boolean>) item.getValue();
                    final List<String> likeList = new ArrayList<>(0);
                    // A null map and an empty map both give an empty list. Map values are ignored
                    // and only the keys count.
                    if (likes != null && likes.size() != 0) {
                        for (final Map.Entry<String, Boolean> entry : likes.entrySet()) {
                            likeList.add(entry.getKey());
                        }
                    }
                    postData.setLikes(likeList);
                    break;
                case "comments_id":
                    final Map<String, Boolean> comments = (Map<String, Boolean>) item.getValue();
                    final List<String> commentList = new ArrayList<>(0);
                    if (comments != null && comments.size() != 0) {
                        for (final Map.Entry<String, Boolean> entry : comments.entrySet()) {
                            commentList.add(entry.getKey());
                        }
                    }
                    postData.setComments(commentList);
                    break;
                case "create_time":
                    postData.createTime = (Long) item.getValue();
                    break;
                case "update_time":
                    postData.updateTime = (Long) item.getValue();
                    break;
                default:
                    break;
            }
        }
        return postData;
    }

    public String getBody() {
        return this.body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setPhotos(List<String> photos) {
        this.photos = photos;
    }

    public Long getCreateTime() {
        return this.createTime == null
                ? System.currentTimeMillis()
                : this.createTime;
    }

    /**
     * Package-private, so CommentData.fromMap can set it but code in other packages cannot.
     */
    void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public String getPostKey() {
        return this.getPostId();
    }

    public String getPostId() {
        // Generates and keeps a random UUID on the first call so later calls agree. Instances from
        // fromMap have no id until this is read.
        return this.postId == null ? (this.postId = UUID.randomUUID().toString()) : this.postId;
    }

    public String getAuthorUid() {
        return authorUid;
    }

    public void setAuthorUid(String authorUid) {
        this.authorUid = authorUid;
    }

    public List<String> getLikes() {
        return this.likes;
    }

    public void setLikes(List<String> likes) {
        this.likes = likes;
    }

    public List<String> getComments() {
        return comments;
    }

    public void setComments(List<String> comments) {
        this.comments = comments;
    }

    public List<String> getPhotos() {
        return photos;
    }

    public Long getUpdateTime() {
        // With no update time this equals the creation time. If that is unset too, it reads the
        // clock again.
        return this.updateTime == null ? this.getCreateTime() : this.updateTime;
    }

    void setUpdateTime(Long updateTime) {
        this.updateTime = updateTime;
    }

    public Map<String, Object> toMap() {
        final Map<String, Object> postMap = new HashMap<>();
        postMap.put("body", this.getBody());
        postMap.put("author_uid", this.getAuthorUid());
        // photos_id, likes_uid and comments_id are written as lists of ids.
        postMap.put("photos_id", this.getPhotos());
        postMap.put("likes_uid", this.getLikes());
        postMap.put("comments_id", this.getComments());
        // Both getters substitute a time when unset, so the written map never holds a null
        // creation or update time.
        postMap.put("create_time", this.getCreateTime());
        postMap.put("update_time", this.getUpdateTime());
        return postMap;
    }
}
