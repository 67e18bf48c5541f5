/*
 * Inflates the app's layouts with DataBindingUtil and a BindingComponent built for a fragment
 * added in setUp, sets entities on the bindings, and checks the views. Images come through Glide
 * from an 8x8 red PNG written to the cache directory, and loadedPixel waits for a load to finish.
 * After an entity changes, idle() runs the rebinds posted to the main looper before anything is
 * asserted. The last test calls BindingAdapters directly and fills the in-memory object map of
 * FirebaseStorage through reflection.
 */
package com.ms.retro.binding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;

import camera.lomography.instant.R;

import com.bumptech.glide.Glide;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.firebase.storage.FirebaseStorage;
import com.ms.retro.databinding.BaseCheckableImageBinding;
import com.ms.retro.databinding.BaseImageContainerBinding;
import com.ms.retro.databinding.BaseLensSheetBinding;
import com.ms.retro.databinding.BasePhotoFrameBinding;
import com.ms.retro.databinding.ItemBaseBinding;
import com.ms.retro.data.entity.Image;
import com.ms.retro.data.entity.Post;
import com.ms.retro.data.entity.User;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's layouts inflated into their bindings as the screens do it (DataBindingUtil with the
 * fragment's BindingComponent), the entities set on them, images loaded through Glide.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BindingLayerTest {

    private AppCompatActivity activity;
    private BindingComponent component;
    private FrameLayout content;
    /**
     * Bytes of the red PNG, reused as a stored object in the storage test.
     */
    private byte[] redPng;
    /**
     * The entity most tests bind: path to the red file, alpha 0.5, sign "Hi".
     */
    private Image image;

    @Before
    public void setUp() throws Exception {
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        Fragment fragment = new Fragment();
        // commitNow adds the fragment at once, so it is attached before the component built for it
        // is used.
        activity.getSupportFragmentManager().beginTransaction().add(fragment, "page").commitNow();
        component = new BindingComponent(fragment);
        content = new FrameLayout(activity);
        activity.setContentView(content);

        // An 8x8 solid red bitmap, so pixel (0,0) of any loaded copy is red.
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        redPng = out.toByteArray();
        File file = new File(activity.getCacheDir(), "red.png");
        try (FileOutputStream stream = new FileOutputStream(file)) {
            stream.write(redPng);
        }
        image = new Image();
        image.setPath(file.getPath());
        image.setAlpha(0.5f);
        image.setSignString("Hi");
    }

    @After
    public void tearDown() {
        Glide.tearDown();
    }

    private <T extends ViewDataBinding> T inflate(int layoutId) {
        // Inflated without attaching to the parent, then added by hand so the root sits in the
        // activity's content.
        T binding = DataBindingUtil.inflate(activity.getLayoutInflater(), layoutId, content, false, component);
        content.addView(binding.getRoot());
        return binding;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The pixel Glide put into the view, once it has. */
    private static int loadedPixel(ImageView view) throws InterruptedException {
        // Up to 500 rounds of advancing the looper 10 ms and sleeping 10 ms; if no bitmap arrives,
        // the cast below fails the test.
        for (int i = 0; i < 500 && !(view.getDrawable() instanceof BitmapDrawable); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
        return ((BitmapDrawable) view.getDrawable()).getBitmap().getPixel(0, 0);
    }

    @Test
    public void previewPageShowsPhotoMaskSignAndShareOnceDeveloped() throws Exception {
        BaseImageContainerBinding binding = inflate(R.layout.view_preview_item);
        binding.setImage(image);
        idle();

        BasePhotoFrameBinding photo = binding.photoFrame;
        assertEquals("Hi", photo.signView.getText().toString());
        // A delta of 0 demands that the mask alpha equals the image's alpha exactly.
        assertEquals(0.5f, photo.maskingView.getAlpha(), 0f);
        assertEquals(Color.RED, loadedPixel(photo.photoView));
        // the share icon stays away while the photo develops
        assertEquals(View.GONE, binding.shareView.getVisibility());

        // Alpha changes on the image must reach the mask after a rebind.
        image.setAlpha(0.2f);
        idle();
        assertEquals(0.2f, photo.maskingView.getAlpha(), 0f);
        // Marking the image completed brings the share icon back.
        image.setCompleted(true);
        idle();
        assertEquals(View.VISIBLE, binding.shareView.getVisibility());
    }

    @Test
    public void cameraScreenShowsThumbnailAndRoutesTheSevenClicks() throws Exception {
        BaseLensSheetBinding binding = inflate(R.layout.fragment_camera_v2);
        List<Integer> clicked = new ArrayList<>();
        binding.setClickHandler(view -> clicked.add(view.getId()));
        binding.setImage(image);
        // executePendingBindings applies the bindings at once instead of waiting for the looper.
        binding.executePendingBindings();

        assertSame(image, binding.getImage());
        assertEquals(0.5f, binding.maskImage.getAlpha(), 0f);
        assertEquals(Color.RED, loadedPixel(binding.shapesImage));
        // BottomSheetBehavior.from throws when the view has no such behavior, so this checks the
        // scroll view is a bottom sheet.
        assertNotNull(BottomSheetBehavior.from(binding.scrollView));
        List<Integer> ids = Arrays.asList(R.id.fl_gallery, R.id.iv_double_exposure,
                R.id.iv_camera_switcher, R.id.iv_flashlight, R.id.iv_slide_up, R.id.v_dim, R.id.iv_capture);
        // Clicks in list order; the handler must see the same ids in the same order.
        for (int id : ids) {
            binding.getRoot().findViewById(id).performClick();
        }
        assertEquals(ids, clicked);
    }

    @Test
    public void albumTileBindsBothWaysWithTheCheckBox() throws Exception {
        BaseCheckableImageBinding binding = inflate(R.layout.item_album_image);
        ObservableBoolean editMode = new ObservableBoolean(false);
        binding.setImage(image);
        binding.setEditMode(editMode);
        // The checked value is true, yet the box reads false below: the box follows editMode, not
        // checked.
        binding.setChecked(new ObservableBoolean(true));
        idle();

        assertEquals("Hi", binding.textView.getText().toString());
        assertEquals(0.5f, binding.maskingView.getAlpha(), 0f);
        assertEquals(Color.RED, loadedPixel(binding.photoView));
        assertFalse(binding.checkBox.isChecked());

        // A click checks the box and writes true back into editMode, the reverse direction of the
        // binding.
        binding.checkBox.performClick();
        assertTrue(editMode.get());
        // Turning editMode off again must clear the box after a rebind.
        editMode.set(false);
        idle();
        assertFalse(binding.checkBox.isChecked());
    }

    @Test
    public void signTypedIntoThePhotoGoesToTheImageAndBack() {
        BasePhotoFrameBinding binding = inflate(R.layout.view_photo);
        binding.setImage(image);
        idle();
        // Name kept to show that editing the sign changes it.
        String name = image.getName();

        // Typing reaches the image at once, before any idle, and also gives the image a new name.
        binding.signView.setText("Hello");
        assertEquals("Hello", image.getSignString());
        assertNotEquals(name, image.getName());
        idle();
        assertEquals("Hello", binding.signView.getText().toString());

        // A change made on the image side must show in the text after a rebind.
        image.setSignString("Bye");
        idle();
        assertEquals("Bye", binding.signView.getText().toString());
    }

    @Test
    public void postRowShowsAuthorAndBodyAndFollowsTheAuthor() {
        ItemBaseBinding binding = inflate(R.layout.item_post);
        User user = new User();
        user.setName("Ann");
        Post post = new Post();
        post.setUser(user);
        post.setBody("First light");
        binding.setPost(post);
        idle();
        assertEquals("Ann", binding.nameView.getText().toString());
        assertEquals("First light", binding.bodyView.getText().toString());

        // Renaming the user after binding must update the row, so the row follows the nested user.
        user.setName("Bob");
        idle();
        assertEquals("Bob", binding.nameView.getText().toString());
    }

    @Test
    public void bindingAdaptersSetVisibilityDateCheckedStateAndStorageImages() throws Exception {
        TextView text = new TextView(activity);
        // true means gone or invisible; false means visible.
        BindingAdapters.setGoneOrVisible(text, true);
        assertEquals(View.GONE, text.getVisibility());
        BindingAdapters.setInvisibleOrVisible(text, true);
        assertEquals(View.INVISIBLE, text.getVisibility());
        BindingAdapters.setGoneOrVisible(text, false);
        assertEquals(View.VISIBLE, text.getVisibility());

        Calendar date = Calendar.getInstance();
        // Local time, so the expected text is month-day hour:minute, "03-07 14:05", without the
        // year.
        date.set(2021, Calendar.MARCH, 7, 14, 5);
        BindingAdapters.setFormattedDate(text, date.getTimeInMillis());
        assertEquals("03-07 14:05", text.getText().toString());
        // A null time leaves the earlier text in place.
        BindingAdapters.setFormattedDate(text, null);
        assertEquals("03-07 14:05", text.getText().toString());

        ImageView box = new ImageView(activity);
        // A selector drawable, whose state set shows whether it is checked.
        box.setImageResource(R.drawable.selector_check_box);
        BindingAdapters.setCheckedState(box, true);
        assertTrue(isChecked(box.getDrawable().getState()));
        BindingAdapters.setCheckedState(box, false);
        assertFalse(isChecked(box.getDrawable().getState()));

        @SuppressWarnings("unchecked")
        Map<String, byte[]> bucket = (Map<String, byte[]>) field(FirebaseStorage.class, "objects").get(FirebaseStorage.getInstance());
        bucket.put("uid1/photo/p1", redPng);
        ImageView stored = new ImageView(activity);
        ImageView missing = new ImageView(activity);
        content.addView(stored, 40, 40);
        content.addView(missing, 40, 40);
        BindingAdapters.loadFirebaseImage(stored, "uid1/photo/p1", null);
        // Neither the object nor the thumb path exists, so this view keeps its placeholder.
        BindingAdapters.loadFirebaseImage(missing, "uid1/photo/none", "uid1/photo/thumb_none");
        assertEquals(Color.RED, loadedPixel(stored));
        // a missing object leaves the bg_color placeholder
        assertEquals(activity.getColor(R.color.bg_color), ((ColorDrawable) missing.getDrawable()).getColor());
    }

    /**
     * True when state_checked is anywhere in the drawable's state array.
     */
    private static boolean isChecked(int[] state) {
        for (int s : state) {
            if (s == android.R.attr.state_checked) {
                return true;
            }
        }
        return false;
    }

    /**
     * setAccessible lets the test read a private field.
     */
    private static Field field(Class<?> type, String name) throws NoSuchFieldException {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }
}
