/*
 * Runs SocialActivity's feed, like, comment and compose screens against the in-memory Firestore,
 * controlled by system properties: the uid and name properties give the signed-in user, and the
 * offline property makes post loads fail. setUp clears the model registry and the Firestore
 * collections by reflection, then stores user u2 as "Bob"; post stores posts written by u2.
 * Results arrive asynchronously, so each test opens the activity and then polls with waitFor,
 * which advances the main looper in 20 ms steps. tearDown destroys the activity and clears both
 * properties so they do not carry into the next test.
 */
package com.ms.retro.fragment;

import static com.ms.retro.repository.SocialDataTest.doc;
import static com.ms.retro.repository.SocialDataTest.put;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import camera.lomography.instant.R;

import com.google.firebase.firestore.FirebaseFirestore;
import com.ms.basepack.AppContext;
import com.ms.basepack.ModelProvider;
import com.ms.retro.databinding.BaseCommentInputBinding;
import com.ms.retro.databinding.ServiceHostBinding;
import com.ms.retro.data.entity.Image;
import com.ms.retro.data.repository.db.ImageDao;
import com.ms.retro.mvvm.activity.SocialActivity;
import com.ms.retro.ui.NetworkUtils;
import com.ms.retro.ui.adapter.SocialListAdapter;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/**
 * The social screens from SocialActivity on posts put into the in-memory Firestore, signed in as
 * "u1": feed, like, comment, compose and publish, no network.
 */
@RunWith(RobolectricTestRunner.class)
public class SocialScreensTest {
    /**
     * Read as the signed-in user's uid; when it is cleared, no one is signed in, as in the comment
     * test's second round.
     */
    private static final String UID = "com.google.firebase.auth.uid";
    /**
     * While set to "true", post loads fail, as the feed test's first screen shows.
     */
    private static final String OFFLINE = "com.google.firebase.firestore.offline";
    private ActivityController<SocialActivity> controller;

    @Before
    public void setUp() throws Exception {
        // Each entry gives the class, the field name and the owner, with null for the static
        // registry and the Firestore instance for its collections.
        for (Object[] state : new Object[][] {{ModelProvider.class, "models", null},
                {FirebaseFirestore.class, "collections", FirebaseFirestore.getInstance()}}) {
            Field field = ((Class<?>) state[0]).getDeclaredField((String) state[1]);
            field.setAccessible(true);
            ((Map<?, ?>) field.get(state[2])).clear();
        }
        System.setProperty(UID, "u1");
        System.setProperty("com.google.firebase.auth.name", "Ann");
        put("test_user", "u2", "user_name", "Bob");
    }

    @After
    public void tearDown() {
        // Assumes every test called open.
        controller.pause().stop().destroy();
        System.clearProperty(UID);
        System.clearProperty(OFFLINE);
    }

    private static void post(String id, long createTime) {
        // Posts start with no likes, no comments and no photos; create_time orders the feed newest
        // first.
        put("test_post", id, "body", id, "author_uid", "u2", "likes_uid", null, "comments_id", null,
                "photos_id", Collections.emptyList(),
                "create_time", createTime);
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Up to 500 rounds of 20 ms looper time plus a 10 ms real sleep that lets Firestore
        // callbacks post.
        for (int i = 0; ; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (done.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", i < 500);
            Thread.sleep(10);
        }
    }

    private SocialActivity open() {
        controller = Robolectric.buildActivity(SocialActivity.class).setup();
        // Attached after setup, so later calls through AppContext see the social activity.
        AppContext.attach(controller.get());
        return controller.get();
    }

    private SocialListFragment feed() {
        return controller.get().findFragment(SocialListFragment.class);
    }

    private RecyclerView list() {
        // The binding's recyclerView field is a container whose first child is the refresh layout;
        // the list is found among that layout's children, which also hold the refresh indicator.
        SwipeRefreshLayout pull = (SwipeRefreshLayout) feed().getBinding().recyclerView.getChildAt(0);
        for (int i = 0; ; i++) {
            if (pull.getChildAt(i) instanceof RecyclerView) {
                return (RecyclerView) pull.getChildAt(i);
            }
        }
    }

    private SocialListAdapter.ViewHolder row(int position) {
        return (SocialListAdapter.ViewHolder) list().findViewHolderForAdapterPosition(position);
    }

    private String text(int position, int slot) {
        SocialListAdapter.ViewHolder row = row(position);
        // Slot 0 is the author's name and slot 1 the body; null if the row is not laid out yet.
        return row == null ? null : ((TextView) ((ViewGroup) row.itemView).getChildAt(slot)).getText().toString();
    }

    /** Pulled down: the listener the gesture ends in. */
    private SwipeRefreshLayout pull() throws Exception {
        SwipeRefreshLayout pull = (SwipeRefreshLayout) feed().getBinding().recyclerView.getChildAt(0);
        // The listener is private, and a drag gesture is not simulated, so the spinner is turned
        // on and the listener is called directly.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        pull.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(pull)).onRefresh();
        return pull;
    }

    private static <T extends Fragment> T find(FragmentManager manager, Class<T> type) {
        // Screens are looked up by tag, and the tag is the fragment's class name.
        return type.cast(manager.findFragmentByTag(type.getName()));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void feedListsNewestFirstRefreshesAndLoadsTheNextPage() throws Exception {
        // 25 posts p1 to p25 with create_time 1001 to 1025, so p25 is newest.
        for (int i = 1; i <= 25; i++) {
            post("p" + i, 1000 + i);
        }
        // Set before opening, so the first load fails and row 0 is the failure footer.
        System.setProperty(OFFLINE, "true");
        SocialActivity activity = open();
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        assertEquals("Moments", toolbar.getTitle().toString());
        waitFor(() -> row(0) != null);
        assertEquals("Could not load posts, pull to retry", ((TextView) row(0).itemView).getText().toString());

        // back online, a full page ends the failure footer
        System.clearProperty(OFFLINE);
        SwipeRefreshLayout first = pull();
        // A page is 20 posts, p25 down to p6, with Bob's name above each body.
        waitFor(() -> list().getAdapter().getItemCount() == 20 && !first.isRefreshing()
                && "Bob".equals(text(0, 0)) && "p25".equals(text(0, 1)));
        assertEquals("p24", text(1, 1));

        // p26 at 2000 is the newest, and a refresh puts it on top; the page is now p26 down to p7.
        post("p26", 2000);
        SwipeRefreshLayout pull = pull();
        waitFor(() -> "p26".equals(text(0, 1)) && !pull.isRefreshing());

        // Scrolling to the end loads the next page, the last six posts p6 to p1, for 26 items; the
        // next scroll adds only a footer row, for 27.
        list().scrollBy(0, 100000);
        waitFor(() -> list().getAdapter().getItemCount() == 26);
        list().scrollBy(0, 100000);
        waitFor(() -> list().getAdapter().getItemCount() == 27);
        list().scrollToPosition(26);
        waitFor(() -> row(26) != null);
        // Row 26, after the 26 posts, is the end footer.
        assertEquals("No more posts", ((TextView) row(26).itemView).getText().toString());
    }

    @Test
    public void likeAndUnlikeChangeCountIconAndStore() throws Exception {
        post("p1", 1001);
        open();
        waitFor(() -> row(0) != null);
        TextView like = row(0).likeView;
        assertEquals("0", like.getText().toString());
        like.performClick();
        waitFor(() -> "1".equals(like.getText().toString()));
        assertTrue(like.isSelected());
        // A like stores the user's uid mapped to true; unliking leaves an empty map, not null.
        assertEquals(Collections.singletonMap("u1", true), doc("test_post", "p1").get("likes_uid"));
        like.performClick();
        waitFor(() -> "0".equals(like.getText().toString()));
        assertFalse(like.isSelected());
        assertEquals(Collections.emptyMap(), doc("test_post", "p1").get("likes_uid"));
    }

    @Test
    public void commentSendsThenRefreshesOrShowsTheError() throws Exception {
        post("p1", 1001);
        open();
        // Two rounds on the same post: the first signed in as u1, the second with no uid, so the
        // send fails.
        for (String user : new String[] {"u1", null}) {
            if (user == null) {
                System.clearProperty(UID);
            }
            waitFor(() -> "Bob".equals(text(0, 0)));
            row(0).commentView.performClick();
            waitFor(() -> find(feed().getChildFragmentManager(), CommentDialogFragment.class) != null);
            CommentDialogFragment dialog = find(feed().getChildFragmentManager(), CommentDialogFragment.class);
            waitFor(() -> dialog.getBinding() != null);
            BaseCommentInputBinding input = dialog.getBinding();
            // The hint names the post's author, and send stays disabled until text is typed.
            assertEquals("Reply to Bob", input.editText.getEditText().getHint().toString());
            assertFalse(input.replyText.isEnabled());
            input.editText.getEditText().setText("Hello");
            assertTrue(input.replyText.isEnabled());
            input.replyText.performClick();
            dialog.getChildFragmentManager().executePendingTransactions();
            // Sending shows a loading dialog inside the comment dialog straight away.
            assertTrue(find(dialog.getChildFragmentManager(), LoadingDialogFragment.class).isAdded());
            if (user != null) {
                // Signed in, the dialog closes and the comment count rises to 1.
                waitFor(() -> !dialog.isAdded() && "1".equals(row(0).commentView.getText().toString()));
                assertEquals("Done", ShadowToast.getTextOfLatestToast());
            } else {
                waitFor(() -> find(dialog.getChildFragmentManager(), LoadingDialogFragment.class) == null);
                assertEquals("Could not send the comment", ShadowToast.getTextOfLatestToast());
                // With no user, the loading dialog goes away, an error toast shows and the comment
                // dialog stays open.
                assertTrue(dialog.isAdded());
            }
        }
    }

    @Test
    public void composePicksTwoSavedPhotosAndPublishes() throws Exception {
        post("p1", 1001);
        SocialActivity activity = open();
        for (int i = 0; i < 3; i++) {
            // Three photos are saved on the test thread after the feed opened, and the compose
            // picker lists them.
            ModelProvider.get(ImageDao.class).savePhoto(
                    Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888), new Image());
        }
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        toolbar.getMenu().performIdentifierAction(R.id.toolbar_social_compose, 0);
        waitFor(() -> find(activity.getSupportFragmentManager(), ServiceHostFragment.class) != null);
        ServiceHostFragment compose = find(activity.getSupportFragmentManager(), ServiceHostFragment.class);
        ServiceHostBinding page = compose.getBinding();
        waitFor(() -> page.photoList.findViewHolderForAdapterPosition(2) != null);
        // Picks positions 0 and 2; with text typed, publish is enabled.
        page.photoList.findViewHolderForAdapterPosition(0).itemView.performClick();
        page.photoList.findViewHolderForAdapterPosition(2).itemView.performClick();
        page.editText.getEditText().setText("Trip");
        assertTrue(page.publishButton.isEnabled());
        page.publishButton.performClick();
        waitFor(() -> !compose.isAdded() && "Trip".equals(text(0, 1)));
        assertEquals("Done", ShadowToast.getTextOfLatestToast());
        // The published post is found by its body, since its id is made by the store.
        String id = FirebaseFirestore.getInstance().collection("test_post").get().getResult().getDocuments().stream()
                .filter(d -> "Trip".equals(d.getData().get("body"))).findFirst().get().getId();
        assertEquals(2, ((List<?>) doc("test_post", id).get("photos_id")).size());
    }

    @Test
    public void withoutNetworkLikeCommentAndComposeSaySoAndDoNothing() throws Exception {
        post("p1", 1001);
        SocialActivity activity = open();
        waitFor(() -> row(0) != null);
        ConnectivityManager network = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network makes each action below show the no-network dialog instead of doing
        // its work.
        shadowOf(network).setActiveNetworkInfo(null);
        FragmentManager children = feed().getChildFragmentManager();
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        for (Runnable action : new Runnable[] {() -> row(0).likeView.performClick(),
                () -> row(0).commentView.performClick(),
                () -> toolbar.getMenu().performIdentifierAction(R.id.toolbar_social_compose, 0)}) {
            action.run();
            waitFor(() -> find(children, NetworkUtils.NoNetworkDialog.class) != null);
            find(children, NetworkUtils.NoNetworkDialog.class).dismiss();
            // Each dialog is dismissed and confirmed gone before the next action, so the next
            // lookup cannot find a stale one.
            waitFor(() -> find(children, NetworkUtils.NoNetworkDialog.class) == null);
        }
        assertEquals("0", row(0).likeView.getText().toString());
        // The like never reached the store: likes_uid is still the null the post started with.
        assertNull(doc("test_post", "p1").get("likes_uid"));
        assertNull(find(children, CommentDialogFragment.class));
        assertNull(find(activity.getSupportFragmentManager(), ServiceHostFragment.class));
    }
}
