/*
 * Comment record for the remote store, extending PostData with the id and type of the item the
 * comment is attached to. fromMap reads a document map key by key into PostData's fields plus
 * to_id and to_type, and skips unknown keys. A value of the wrong type throws ClassCastException.
 * toMap writes PostData's keys and adds the two target keys.
 */
package com.ms.retro.net.model;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CommentData extends PostData {
    private String toId;
    private String toType;

    public static CommentData fromMap(final Map<String, Object> map) {
        final CommentData commentData = new CommentData();
        for (final Map.Entry<String, Object> item : map.entrySet()) {
            switch (item.getKey()) {
                case "body":
                    commentData.setBody((String) item.getValue());
                    break;
                case "author_uid":
                    commentData.setAuthorUid((String) item.getValue());
                    break;
                case "photos_id":
                    // The stored list is kept as is, not copied.
                    commentData.setPhotos((List<String>) item.getValue());
                    break;
                case "likes_uid":
                    // Likes arrive as a map keyed by user id. Only the keys are kept, and a null
                    // or empty map gives an empty list.
                    final Map<String, Boolean> likes = (Map<String, Boolean>) item.getValue();
                    final List<String> likeList = new ArrayList<>();
                    if (likes != null && likes.size() != 0) {
                        for (final Map.Entry<String, Boolean> entry : likes.entrySet()) {
                            likeList.add(entry.getKey());
                        }
                    }
                    commentData.setLikes(likeList);
                    break;
                // Replies arrive as a map keyed by id, as for a post. Only the keys are kept.
                case "comments_id":
                    final Map<String, Boolean> comments = (Map<String, Boolean>) item.getValue();
                    commentData.setComments(comments == null ? new ArrayList<>() : new ArrayList<>(comments.keySet()));
                    break;
                case "create_time":
                    // setCreateTime and setUpdateTime are package-private in PostData and
                    // reachable here only because both classes share a package.
                    commentData.setCreateTime((Long) item.getValue());
                    break;
                case "update_time":
                    commentData.setUpdateTime((Long) item.getValue());
                    break;
                case "to_id":
                    commentData.setToId((String) item.getValue());
                    break;
                case "to_type":
                    commentData.setToType((String) item.getValue());
                    break;
                default:
                    break;
            }
        }
        return commentData;
    }

    public void setToId(String postId) {
        this.toId = postId;
    }

    public void setToType(String parentType) {
        this.toType = parentType;
    }

    @Override
    public Map<String, Object> toMap() {
        // Starts from PostData's map, so unset creation and update times are already filled with
        // the current time there.
        final Map<String, Object> commentMap = super.toMap();
        commentMap.put("to_id", getToId());
        commentMap.put("to_type", getToType());
        return commentMap;
    }

    public String getToId() {
        return this.toId;
    }

    public String getToType() {
        return this.toType;
    }
}
