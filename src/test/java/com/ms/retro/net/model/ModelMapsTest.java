/*
 * Checks how the social data classes turn a stored map into an object and back. Keyed maps of
 * likes and replies become id lists, a null map becomes an empty list, unknown keys drop out, and
 * a value of the wrong type makes the conversion fail.
 */
package com.ms.retro.net.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import org.junit.Test;

public class ModelMapsTest {

    @Test
    public void postKeepsTheKeysOfLikeAndCommentMaps() {
        // A LinkedHashMap keeps the like ids in insertion order, so the list compares as u1, u2.
        Map<String, Boolean> likes = new LinkedHashMap<>();
        likes.put("u1", true);
        likes.put("u2", true);
        Map<String, Object> map = new HashMap<>();
        map.put("body", "hello");
        map.put("author_uid", "me");
        map.put("photos_id", Arrays.asList("p1"));
        map.put("likes_uid", likes);
        // A null comments map reads back as an empty list, not as null.
        map.put("comments_id", null);
        map.put("create_time", 5L);
        map.put("unknown", 1);

        PostData post = PostData.fromMap(map);
        assertEquals("hello", post.getBody());
        assertEquals(Arrays.asList("u1", "u2"), post.getLikes());
        assertEquals(Collections.emptyList(), post.getComments());
        // create_time is read into the update time, and toMap writes it back out under
        // update_time.
        assertEquals(Long.valueOf(5L), post.getUpdateTime());

        Map<String, Object> out = post.toMap();
        assertEquals(Arrays.asList("p1"), out.get("photos_id"));
        assertEquals(5L, out.get("update_time"));
        // The unknown key is not carried into the output, which has seven entries.
        assertEquals(7, out.size());
    }

    @Test(expected = ClassCastException.class)
    public void postRejectsAWrongType() {
        Map<String, Object> map = new HashMap<>();
        // A string where a number is expected makes fromMap throw ClassCastException instead of
        // skipping the field.
        map.put("create_time", "yesterday");
        PostData.fromMap(map);
    }

    @Test
    public void commentAddsItsTarget() {
        Map<String, Object> map = new HashMap<>();
        map.put("body", "nice");
        map.put("to_id", "post1");
        map.put("to_type", "post");
        // replies are stored as a map keyed by id, as a post's comments are
        map.put("comments_id", Collections.singletonMap("c1", true));
        map.put("update_time", 9L);

        CommentData comment = CommentData.fromMap(map);
        assertEquals("post1", comment.getToId());
        assertEquals(Arrays.asList("c1"), comment.getComments());
        Map<String, Object> out = comment.toMap();
        assertEquals("post", out.get("to_type"));
        assertEquals("nice", out.get("body"));
        assertEquals(9L, out.get("update_time"));
        // A comment's map has nine entries, two more than a post's seven.
        assertEquals(9, out.size());
    }

    @Test
    public void photoFromMapHasNoIdAndFillsTheTime() {
        Map<String, Object> map = new HashMap<>();
        map.put("author_uid", "me");
        map.put("photo_path", "a/b.jpg");
        map.put("thumb_path", "a/b_t.jpg");
        PhotoData photo = PhotoData.fromMap(map);
        // No id is read from the map, and toMap fills in create_time even though the input had
        // none.
        assertNull(photo.getPhotoId());
        assertEquals("a/b_t.jpg", photo.getThumbPath());
        assertNotNull(photo.toMap().get("create_time"));
    }
}
