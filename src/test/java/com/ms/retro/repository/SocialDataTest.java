/*
 * Runs the social view models against an in-memory Firestore, with the signed-in user set through
 * system properties, and checks what they write and what they report. setUp clears the cached
 * models and the stored collections, builds a plain activity to attach as the app context,
 * registers the test on EventBus and stores a second user. put, doc and all write and read
 * documents directly, and waitFor idles the main looper until a condition holds, because results
 * are posted back to the main thread. Results come back in three ways: as LiveData on the view
 * models, through callbacks handed in, and as ResultEvent or FailedUploadsEvent collected in
 * events.
 */
package com.ms.retro.repository;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.Parcel;

import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.FileUtils;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.ms.basepack.AppContext;
import com.ms.basepack.ModelProvider;
import com.ms.retro.data.entity.Image;
import com.ms.retro.data.entity.Post;
import com.ms.retro.event.FailedUploadsEvent;
import com.ms.retro.event.ResultEvent;
import com.ms.retro.mvvm.common.PhotoManager;
import com.ms.retro.mvvm.util.IdGenerator;
import com.ms.retro.ui.callback.CommentCallback;
import com.ms.retro.ui.callback.ExportCallback;
import com.ms.retro.viewmodel.ImageExportViewModel;
import com.ms.retro.viewmodel.PostDetailViewModel;
import com.ms.retro.viewmodel.PostFeedViewModel;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The social jobs through the view models as the screens call them, on data put into the in-memory
 * Firestore, signed in as "u1" through the auth settings.
 */
@RunWith(RobolectricTestRunner.class)
public class SocialDataTest {
    /**
     * Prefix of the system properties from which the auth layer reads the signed-in user's uid and
     * name.
     */
    private static final String AUTH = "com.google.firebase.auth.";
    /**
     * When set to true, the store acts as offline. tearDown clears it.
     */
    private static final String OFFLINE = "com.google.firebase.firestore.offline";
    private FragmentActivity activity;
    private Application app;
    /**
     * Filled by the two EventBus subscribers in delivery order. The export test reads the first
     * entry.
     */
    private final List<Object> events = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // Each row holds a class, a field name and an owner: ModelProvider's static models map,
        // with a null owner, and the collections map of the Firestore instance. Clearing both
        // starts every test with no cached models and an empty store.
        for (Object[] state : new Object[][] {{ModelProvider.class, "models", null},
                {FirebaseFirestore.class, "collections", FirebaseFirestore.getInstance()}}) {
            Field field = ((Class<?>) state[0]).getDeclaredField((String) state[1]);
            field.setAccessible(true);
            ((Map<?, ?>) field.get(state[2])).clear();
        }
        System.setProperty(AUTH + "uid", "u1");
        System.setProperty(AUTH + "name", "Ann");
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        app = activity.getApplication();
        // Attached before any view model is built in the tests.
        AppContext.attach(activity);
        EventBus.getDefault().register(this);
        // u2 is the author of every post these tests create, so its user document is stored once
        // here for all of them.
        put("test_user", "u2", "user_name", "Bob");
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        for (String key : new String[] {AUTH + "uid", AUTH + "name", OFFLINE}) {
            System.clearProperty(key);
        }
    }

    @Subscribe
    public void onResult(ResultEvent event) {
        events.add(event);
    }

    @Subscribe
    public void onFailedUploads(FailedUploadsEvent event) {
        events.add(event);
    }

    /**
     * fields alternate name and value, so an odd count reads past the end of the array.
     */
    public static void put(String collection, String id, Object... fields) {
        Map<String, Object> data = new HashMap<>();
        for (int i = 0; i < fields.length; i += 2) {
            data.put((String) fields[i], fields[i + 1]);
        }
        // The write is a transaction set, which replaces the whole document.
        FirebaseFirestore.getInstance().runTransaction(transaction -> transaction.set(FirebaseFirestore.getInstance().collection(collection).document(id), data));
    }

    /** A post by u2 with one photo and one comment. */
    private static void post(String id, long createTime) {
        // Each post has exactly one photo id and one comment, keyed c1, which is what filled
        // checks for.
        put("test_post", id, "body", id, "author_uid", "u2", "photos_id", Collections.singletonList("ph"),
                "likes_uid", null, "comments_id", Collections.singletonMap("c1", true), "create_time", createTime);
    }

    public static Map<String, Object> doc(String collection, String id) {
        // Takes the result straight off the read task, so it relies on the in-memory store having
        // finished the read by the time get returns.
        return FirebaseFirestore.getInstance().collection(collection).document(id).get().getResult().getData();
    }

    private static List<DocumentSnapshot> all(String collection) {
        return FirebaseFirestore.getInstance().collection(collection).get().getResult().getDocuments();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Idles first and then checks, for up to 1000 rounds of 10 ms, about ten seconds.
        for (int i = 0; ; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", i < 1000);
            Thread.sleep(10);
        }
    }

    /** The feed shows this many posts, each with its user, photo and comment loaded. */
    private static boolean filled(PostFeedViewModel feed, int count) {
        List<Post> posts = feed.getPosts().getValue();
        if (posts == null || posts.size() != count) {
            return false;
        }
        for (Post post : posts) {
            if (post.getUser() == null || post.getPhotos().size() != 1 || post.getComments().size() != 1) {
                return false;
            }
        }
        return true;
    }

    @Test
    public void feedPagesNewestFirstWithUsersPhotosAndComments() throws Exception {
        put("test_user", "u1", "user_name", "Ann");
        put("test_photo", "ph", "photo_path", "/u2/photo/ph");
        put("test_comment", "c1", "body", "Nice", "author_uid", "u1", "create_time", 5L);
        // Posts p1 to p25 get create times 1001 to 1025. Newest first, a first page of 20
        // therefore runs from p25 down to p6.
        for (int i = 1; i <= 25; i++) {
            post("p" + i, 1000 + i);
        }
        PostFeedViewModel feed = new PostFeedViewModel(app);
        feed.refresh();
        waitFor(() -> filled(feed, 20));
        Post newest = feed.getPosts().getValue().get(0);
        assertEquals("p25", newest.getId());
        assertEquals("p6", feed.getPosts().getValue().get(19).getId());
        // The post's author and the comment's author are each resolved from their own user
        // documents.
        assertEquals("Bob", newest.getUser().getName());
        assertEquals("/u2/photo/ph", newest.getPhotos().get(0).getPath());
        assertEquals("Nice", newest.getComments().get(0).getBody());
        assertEquals("Ann", newest.getComments().get(0).getUser().getName());
        // 0 is the page state after a full first page.
        assertEquals(Integer.valueOf(0), feed.getPageState().getValue());

        // The next page holds the remaining five posts, ending with p1, the oldest.
        feed.loadMore();
        waitFor(() -> filled(feed, 25));
        assertEquals("p1", feed.getPosts().getValue().get(24).getId());
        // an empty next page says so and keeps its place: an older post comes with the next call
        feed.loadMore();
        waitFor(() -> Integer.valueOf(13).equals(feed.getPageState().getValue()));
        // p0, with time 1000, is older than p1, so the next page picks it up after the empty one.
        post("p0", 1000);
        feed.loadMore();
        waitFor(() -> filled(feed, 26));

        feed.refresh();
        waitFor(() -> filled(feed, 20));
        assertEquals("p25", feed.getPosts().getValue().get(0).getId());
        // After a refresh, loading more while offline reports state 12 and leaves the first page
        // of 20 unchanged.
        System.setProperty(OFFLINE, "true");
        feed.loadMore();
        waitFor(() -> Integer.valueOf(12).equals(feed.getPageState().getValue()));
        assertEquals(20, feed.getPosts().getValue().size());
    }

    @Test
    public void aRefreshedFeedReadsTheLikeBackFromTheStore() throws Exception {
        // the branch the screen test does not reach: a refresh reads the stored like back
        post("p1", 1001);
        PostFeedViewModel feed = new PostFeedViewModel(app);
        // The like is made before the refresh, so the refreshed post can only show it by reading
        // it from the store: liked, with a count of 1.
        feed.like("p1");
        feed.refresh();
        waitFor(() -> feed.getPosts().getValue() != null && feed.getPosts().getValue().get(0).isLike());
        assertEquals(1, feed.getPosts().getValue().get(0).getLikeCount());
    }

    @Test
    public void commentIsStoredInOneTransactionOnlyWhenSignedIn() throws Exception {
        post("p1", 1001);
        // u1's user document gets a create_time of 7, which is used below to check that the
        // comment transaction leaves existing user fields in place.
        put("test_user", "u1", "user_name", "Ann", "create_time", 7L);
        Post post = new Post();
        post.setId("p1");
        post.setCommentCount(1);
        // handed to the comment dialog in a Parcel
        Parcel parcel = Parcel.obtain();
        // setDataPosition(0) rewinds the parcel before it is read back; without it,
        // createFromParcel would start reading at the end of the written data.
        post.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Post handed = Post.CREATOR.createFromParcel(parcel);
        assertEquals(1, handed.getCommentCount());
        PostDetailViewModel detail = new PostDetailViewModel(app);
        detail.setPost(handed);
        List<String> calls = new ArrayList<>();
        CommentCallback callback = new CommentCallback() {
            @Override
            public void onSuccess() {
                calls.add("success");
            }

            @Override
            public void showError(String message) {
                calls.add("error");
            }
        };
        shadowOf(Looper.getMainLooper()).idle();
        detail.submitComment("Hello", callback);
        waitFor(() -> !calls.isEmpty());
        assertEquals(Collections.singletonList("success"), calls);
        // The only stored comment carries the body, the post id as to_id and the signed-in uid as
        // its author.
        DocumentSnapshot comment = all("test_comment").get(0);
        assertEquals("Hello", comment.getData().get("body"));
        assertEquals("p1", comment.getData().get("to_id"));
        assertEquals("u1", comment.getData().get("author_uid"));
        // The post's comments map gains the new comment's id, set to true, next to c1.
        assertEquals(true, ((Map<?, ?>) doc("test_post", "p1").get("comments_id")).get(comment.getId()));
        assertEquals("Ann", doc("test_user", "u1").get("user_name"));
        assertEquals(7L, doc("test_user", "u1").get("create_time"));

        // Without a uid, the submit reports an error. No second comment is stored, and the post
        // still maps two comments.
        System.clearProperty(AUTH + "uid");
        calls.clear();
        detail.submitComment("Again", callback);
        waitFor(() -> !calls.isEmpty());
        assertEquals(Collections.singletonList("error"), calls);
        assertEquals(1, all("test_comment").size());
        assertEquals(2, ((Map<?, ?>) doc("test_post", "p1").get("comments_id")).size());
    }

    @Test
    public void publishWithoutPhotosCompletesAndAFailedUploadCommitsNothing() throws Exception {
        // the screen test publishes photos; these are the branches it does not reach
        // built while its screen is being created, as the screens build it
        ActivityController<FragmentActivity> screen = Robolectric.buildActivity(FragmentActivity.class);
        PhotoManager photos = new PhotoManager(screen.get());
        screen.setup();
        List<String> errors = new ArrayList<>();
        ExportCallback callback = new ExportCallback() {
            @Override
            public PhotoManager getPhotoManager() {
                return photos;
            }

            @Override
            public void showError(String message) {
                errors.add(message);
            }
        };
        // A real 64 by 48 JPEG on disk, used as the image being exported.
        File shot = new File(app.getFilesDir(), "shot.jpg");
        try (FileOutputStream out = new FileOutputStream(shot)) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Image image = new Image();
        image.setName("shot");
        image.setPath(shot.getPath());
        ImageExportViewModel export = new ImageExportViewModel(app);
        // With an empty photo list, only the text is published. Success arrives as a ResultEvent,
        // and one post is stored.
        export.exportImages(callback, "Text only", Collections.emptyList());
        waitFor(() -> !events.isEmpty());
        assertTrue(((ResultEvent) events.get(0)).result.isSuccess());
        assertEquals(1, all("test_post").size());

        // the share cache is emptied (as when the screen goes) before the upload starts
        events.clear();
        export.exportImages(callback, "Lost", Arrays.asList(image));
        // Spins while the main looper has nothing queued, that is, until the export has posted
        // work to it, so the cache is cleared only once the export is under way.
        for (int i = 0; shadowOf(Looper.getMainLooper()).isIdle(); i++) {
            assertTrue("timed out", i < 1000);
            Thread.sleep(10);
        }
        // With the share cache emptied, the upload has no file left to send.
        FileUtils.deleteAllInDir(IdGenerator.getShareCacheDir(app));
        waitFor(() -> !events.isEmpty());
        // The failure arrives as a FailedUploadsEvent rather than through showError, and neither a
        // second post nor any photo document is written.
        assertTrue(events.get(0) instanceof FailedUploadsEvent);
        assertEquals(1, all("test_post").size());
        assertEquals(0, all("test_photo").size());
        assertTrue(errors.isEmpty());
    }
}
