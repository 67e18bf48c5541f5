package com.ms.retro.net.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.junit.Test;

public class ModelMapsTest {

    @Test
    public void postKeepsTheKeysOfLikeAndCommentMaps() {
        Map<String, Boolean> likes = new LinkedHashMap<>();
        likes.put("u1", true);
        likes.put("u2", true);
        Map<String, Object> map = new HashMap<>();
        map.put("body", "hello");
        map.put("author_uid", "me");
        map.put("photos_id", Arrays.asList("p1"));
        map.put("likes_uid", likes);
        map.put("comments_id", null);
        map.put("create_time", 5L);
        map.put("unknown", 1);

        PostData post = PostData.fromMap(map);
        assertEquals("hello", post.getBody());
        assertEquals(Arrays.asList("u1", "u2"), post.getLikes());
        assertEquals(Collections.emptyList(), post.getComments());
        assertEquals(Long.valueOf(5L), post.getUpdateTime());

        Map<String, Object> out = post.toMap();
        assertEquals(Arrays.asList("p1"), out.get("photos_id"));
        assertEquals(5L, out.get("update_time"));
        assertEquals(7, out.size());
    }

    @Test(expected = ClassCastException.class)
    public void postRejectsAWrongType() {
        Map<String, Object> map = new HashMap<>();
        map.put("create_time", "yesterday");
        PostData.fromMap(map);
    }

    @Test
    public void commentAddsItsTarget() {
        Map<String, Object> map = new HashMap<>();
        map.put("body", "nice");
        map.put("to_id", "post1");
        map.put("to_type", "post");
        map.put("comments_id", Arrays.asList("c1"));
        map.put("update_time", 9L);

        CommentData comment = CommentData.fromMap(map);
        assertEquals("post1", comment.getToId());
        assertEquals(Arrays.asList("c1"), comment.getComments());
        Map<String, Object> out = comment.toMap();
        assertEquals("post", out.get("to_type"));
        assertEquals("nice", out.get("body"));
        assertEquals(9L, out.get("update_time"));
        assertEquals(9, out.size());
    }

    @Test
    public void photoFromMapHasNoIdAndFillsTheTime() {
        Map<String, Object> map = new HashMap<>();
        map.put("author_uid", "me");
        map.put("photo_path", "a/b.jpg");
        map.put("thumb_path", "a/b_t.jpg");
        PhotoData photo = PhotoData.fromMap(map);
        assertNull(photo.getPhotoId());
        assertEquals("a/b_t.jpg", photo.getThumbPath());
        assertNotNull(photo.toMap().get("create_time"));
        assertNotNull(new PhotoData("me", "x.jpg").getPhotoKey());
    }

    @Test
    public void userRoundTrip() {
        Map<String, Object> map = new HashMap<>();
        map.put("user_name", "Ann");
        map.put("user_avatar", "http://a/img");
        map.put("uid", "u1");
        map.put("create_time", 3L);
        UserData user = UserData.fromMap(map);
        assertEquals("u1", user.getUserId());
        Map<String, Object> out = user.toMap();
        assertEquals("http://a/img", out.get("user_avatar"));
        assertEquals(3L, out.get("update_time"));
        List<String> keys = Arrays.asList("user_name", "user_avatar", "uid", "create_time", "update_time");
        assertTrue(out.keySet().containsAll(keys));
    }

    @Test
    public void onlyCodeZeroIsSuccess() {
        assertTrue(Result.success().isSuccess());
        assertEquals("success", Result.success().getMessage());
        Result failed = Result.of(-1, "error");
        assertFalse(failed.isSuccess());
        assertEquals(-1, failed.getCode());
    }
}
