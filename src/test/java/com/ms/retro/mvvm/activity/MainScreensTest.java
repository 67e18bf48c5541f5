/*
 * Drives the main activity under Robolectric through what a user does on its screens: launching
 * with or without permissions, switching lenses and toggles, shooting, browsing the album, opening
 * a preview, filling the survey and using the navigation header. Each test starts from setUp's
 * cleared model cache and two registered cameras, then calls launch, which grants the permissions
 * and brings the activity up visible. The helpers reach fragments through MainFragment's child
 * manager, press views and then idle the main looper so that posted work lands before the
 * assertions. Anything done on other threads is polled with await. shoot hands a JPEG to the
 * engine's stored picture callback itself and then drains the save and database pools.
 */
package com.ms.retro.mvvm.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import camera.lomography.instant.R;

import com.garvilin.android.GarviLin;
import com.garvilin.android.MediationSdkTest;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.ixnono.magicfilter.camera.CameraEngine;
import com.ms.basepack.ModelProvider;
import com.ms.basepack.concurrent.ThreadPools;
import com.ms.retro.databinding.AlbumBinding;
import com.ms.retro.databinding.BaseLensSheetBinding;
import com.ms.retro.databinding.MainFragmentBinding;
import com.ms.retro.databinding.SurveyBinding;
import com.ms.retro.data.entity.CameraViewEvent;
import com.ms.retro.data.entity.MidasInfo;
import com.ms.retro.fragment.AlbumFragment;
import com.ms.retro.fragment.CameraFragment;
import com.ms.retro.fragment.FishEyeLensFragment;
import com.ms.retro.fragment.FixedLensFragment;
import com.ms.retro.fragment.LoadingDialogFragment;
import com.ms.retro.fragment.MainFragment;
import com.ms.retro.fragment.RandomLensFragment;
import com.ms.retro.fragment.SurveyFragment;
import com.ms.retro.modles.impl.AuthModel;
import com.ms.retro.modles.impl.ImageModel;
import com.ms.retro.mvvm.common.ImageProcessor;
import com.ms.retro.mvvm.util.FilterManager;
import com.ms.retro.mvvm.util.IdGenerator;
import com.ms.retro.ui.fragment.RatingDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import me.yokeyword.fragmentation.ISupportFragment;
import me.yokeyword.fragmentation.SupportHelper;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * The main screens as the start launches them: a fresh app process whose SDK talks to the local
 * server, the device's two cameras, the camera and storage permissions granted. Pictures are
 * handed to the camera engine as the device hands them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MediationSdkTest.LocalApp.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainScreensTest {
    /**
     * Granted in launch and denied in the launch test. The order matters for the denial, where
     * index 0, the camera, is refused and the two storage entries are granted.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    /**
     * Kept in a field because tearDown pauses, stops and destroys whichever activity was built
     * last, so every test must have set it before it ends.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        ((Map<?, ?>) field(null, ModelProvider.class, "models")).clear();
        // The engine is a process-wide singleton. Closing its camera first means the preview and
        // camera-id assertions reflect only what this test's activity opened.
        CameraEngine.getInstance().closeCamera();
        // Registers camera 0 as back-facing with orientation 90 and camera 1 as front-facing with
        // orientation 270 (90 + 180 * 1), so switching to the front camera opens id 1.
        for (int id = 0; id < 2; id++) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            info.facing = id;
            info.orientation = 90 + 180 * id;
            ShadowCamera.addCameraInfo(id, info);
        }
        // Waits, for at most await's ten seconds, until the SDK reports that its initialization
        // has finished, so the ad checks in the tests start from a ready SDK.
        await(() -> GarviLin.initialized);
    }

    @After
    public void tearDown() {
        // This ends only the last controller, which is why the launch test destroys its first
        // activity itself. Stopping the local server and clearing the signed-in uid keep them from
        // carrying into the next test.
        controller.pause().stop().destroy();
        System.clearProperty("com.google.firebase.auth.uid");
        MediationSdkTest.server.stop();
    }

    private void launch() throws Exception {
        // The permissions must be granted before the activity is built, because the denial test
        // shows it asks for them while it is being created.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        // setup runs create, start, resume and post-resume. visible attaches the window, so views
        // lay out and clicks on them reach their listeners.
        controller = Robolectric.buildActivity(MainActivity.class).setup().visible();
        activity = controller.get();
        idle();
    }

    private static void idle() {
        // Runs every task queued on the paused main looper. The tests call it after each action
        // because Robolectric holds posted work until the looper is idled.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void await(Callable<Boolean> done) throws Exception {
        // The condition is checked before each wait, so one that is already true returns at once.
        // Otherwise the loop sleeps 20 ms and idles the main looper, letting results posted back
        // to the main thread arrive, and fails with "timed out" after 10000 ms.
        for (long end = System.currentTimeMillis() + 10000; !done.call(); idle()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    private void click(int id) {
        // The click runs its listener synchronously, but anything the listener posts, such as a
        // fragment transaction, needs the idle that follows.
        activity.findViewById(id).performClick();
        idle();
    }

    private MainFragment main() {
        return activity.findFragment(MainFragment.class);
    }

    /**
     * The camera and album pages live in MainFragment's child fragment manager, not in the
     * activity's, so they are looked up there.
     */
    private <T extends ISupportFragment> T page(Class<T> type) {
        return SupportHelper.findFragment(main().getChildFragmentManager(), type);
    }

    private Fragment lens() {
        // The current lens is whichever fragment sits in the camera page's len_container, so its
        // class tells which lens the sheet or the album menu chose.
        return page(CameraFragment.class).getChildFragmentManager().findFragmentById(R.id.len_container);
    }

    /**
     * Reads a declared field by reflection. owner is null for a static field, and the field must
     * be declared on type itself, not inherited.
     */
    private static Object field(Object owner, Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    private static boolean logged(String interstitialEvent) {
        // True once any message logged under the interstitialAd tag equals the event name exactly,
        // such as onAdLoaded or onAdShow.
        return ShadowLog.getLogsForTag("interstitialAd").stream().anyMatch(log -> log.msg.equals(interstitialEvent));
    }

    private int icon(int id) {
        // Returns the resource id that the ImageView's current drawable was created from, which
        // tells a toggle's on and off selectors apart.
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /** The shutter pressed, the device's JPEG handed back, the photo saved. */
    private void shoot() throws Exception {
        click(R.id.iv_capture);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        // The picture is delivered by calling the engine's private pictureCallback directly, with
        // an 80 by 60 JPEG at quality 90 and the engine's own camera object, as the device would
        // after the shutter click above.
        Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        ((Camera.PictureCallback) field(CameraEngine.getInstance(), CameraEngine.class, "pictureCallback")).onPictureTaken(
                jpeg.toByteArray(), (Camera) field(CameraEngine.getInstance(), CameraEngine.class, "camera"));
        // A marker task is queued first on the save pool and then on the database pool, and each
        // must run within ten seconds. This relies on each pool running its tasks in the order
        // they were given, so the marker runs after the work the picture queued.
        for (Executor pool : new Executor[] {ThreadPools.SAVE, ThreadPools.DB}) {
            CountDownLatch done = new CountDownLatch(1);
            pool.execute(done::countDown);
            assertTrue(done.await(10, TimeUnit.SECONDS));
        }
        idle();
    }

    /** A long press on the tile, then the menu's entry (delete, share, save, fix lens). */
    private static void menuItem(RecyclerView grid, int position, int entry) {
        // The long press opens a popup whose content is a ListView, and the application's latest
        // popup window is taken to be that menu.
        grid.findViewHolderForAdapterPosition(position).itemView.performLongClick();
        idle();
        ListView list = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // performItemClick needs a row view, so one is built from the adapter for the entry. The
        // position and the id are both the entry index.
        list.performItemClick(list.getAdapter().getView(entry, null, list), entry, entry);
        idle();
    }

    @Test
    public void launchOpensTheCameraWithTheDefaultLensOrFinishesWhenDenied() throws Exception {
        launch();
        assertEquals(0, main().getBinding().viewPager.getCurrentItem());
        assertTrue(lens() instanceof RandomLensFragment);
        assertTrue(CameraEngine.getInstance().isPreviewing());
        // the store info shows the loading dialog
        ((MutableLiveData<MidasInfo>) AuthModel.getInstance().getMidasInfoLiveData()).setValue(new MidasInfo());
        idle();
        // The dialog is found in MainFragment's child manager, under its class name as its tag.
        assertTrue(main().getChildFragmentManager().findFragmentByTag(LoadingDialogFragment.class.getName()).isAdded());
        // Destroyed here because controller is reassigned below and tearDown only ends the last
        // activity.
        controller.pause().stop().destroy();

        // With the permissions denied, the activity asks for them, camera first, by starting the
        // platform's request activity. That activity is the next started one and receives the
        // result below.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(PERMISSIONS);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        Activity denied = controller.get();
        idle();
        assertEquals(Manifest.permission.CAMERA, shadowOf(denied).getLastRequestedPermission().requestedPermissions[0]);
        // Answers the request with the platform's extras: result -1 (denied) for the camera and 0
        // (granted) for both storage permissions. A single camera refusal is enough for the
        // activity to finish.
        shadowOf(denied).receiveResult(shadowOf(denied).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", PERMISSIONS)
                        .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[] {-1, 0, 0}));
        idle();
        assertTrue(denied.isFinishing());
    }

    @Test
    public void lensSheetSwitchesTheLensPageAndHides() throws Exception {
        launch();
        BaseLensSheetBinding sheet = page(CameraFragment.class).getBinding();
        // The sheet's behavior is attached to its scroll view, and its state shows whether the
        // slide-up button opened the sheet and the posted event closed it.
        BottomSheetBehavior<View> behavior = BottomSheetBehavior.from(sheet.scrollView);
        click(R.id.iv_slide_up);
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, behavior.getState());
        // Tile 1 of the lens list picks the fish-eye lens and tile 2 the fixed lens, and the
        // preview keeps running through both switches.
        sheet.recyclerView.findViewHolderForAdapterPosition(1).itemView.performClick();
        idle();
        assertTrue(lens() instanceof FishEyeLensFragment);
        sheet.recyclerView.findViewHolderForAdapterPosition(2).itemView.performClick();
        idle();
        assertTrue(lens() instanceof FixedLensFragment);
        assertTrue(CameraEngine.getInstance().isPreviewing());
        // what the page posts when the GL view draws the new lens's first frame
        EventBus.getDefault().post(new CameraViewEvent(true, true));
        idle();
        assertEquals(BottomSheetBehavior.STATE_COLLAPSED, behavior.getState());
    }

    @Test
    public void togglesChangeTheirIconsAndTheCamera() throws Exception {
        launch();
        click(R.id.iv_flashlight);
        // Each toggle is checked twice: by the icon resource its ImageView now shows, and by the
        // state it changes behind that icon.
        assertEquals(R.drawable.selector_flash_on, icon(R.id.iv_flashlight));
        // The engine's private camera field holds the open camera, whose parameters carry the
        // flash mode the toggle set.
        Camera camera = (Camera) field(CameraEngine.getInstance(), CameraEngine.class, "camera");
        assertEquals(Camera.Parameters.FLASH_MODE_ON, camera.getParameters().getFlashMode());
        click(R.id.iv_camera_switcher);
        assertEquals(R.drawable.selector_camera_front, icon(R.id.iv_camera_switcher));
        // The switch reopens the camera as id 1, which setUp registered as front-facing.
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        click(R.id.iv_double_exposure);
        assertEquals(R.drawable.selector_double_exposure_on, icon(R.id.iv_double_exposure));
        assertTrue(page(CameraFragment.class).getViewModel().isDoubleExposureOn());
    }

    @Test
    public void shutterSavesTheFilteredPhotoShowsItAndTheInterstitial() throws Exception {
        launch();
        // Waits for the ad to load before shooting. The onAdShow wait below then sees the
        // interstitial appear after the photo is saved.
        await(() -> logged("onAdLoaded"));
        shoot();
        ImageModel images = ImageModel.getInstance();
        assertEquals(1, images.getImagesLiveData().getValue().size());
        // The type follows the lens in use, here the default random lens. The filter name must be
        // one that the image processor accepts.
        assertEquals("random_filter", images.getImage(0).getType());
        assertTrue(ImageProcessor.isValidFilter(images.getImage(0).getFilterName()));
        assertTrue(new File(images.getImage(0).getPath()).isFile());
        // The camera page's binding holds the image that was just saved.
        assertEquals(images.getImage(0), page(CameraFragment.class).getBinding().getImage());
        await(() -> logged("onAdShow"));

        // With double exposure on, the first shot adds nothing and the second adds one combined
        // photo. That photo is read at index 0, where the newest image sits.
        click(R.id.iv_double_exposure);
        shoot();
        assertEquals(1, images.getImagesLiveData().getValue().size());
        shoot();
        assertEquals(2, images.getImagesLiveData().getValue().size());
        assertTrue(images.getImage(0).isDoubleExposure());
    }

    @Test
    public void galleryThumbOpensTheAlbumAndTakePhotoOrBackReturns() throws Exception {
        launch();
        MainFragmentBinding binding = main().getBinding();
        click(R.id.fl_gallery);
        // The gallery thumb shows page 1, the album, and stops the preview. Taking a photo from
        // the album goes back to page 0 and restarts the preview.
        assertEquals(1, binding.viewPager.getCurrentItem());
        assertFalse(CameraEngine.getInstance().isPreviewing());
        click(R.id.iv_take_photo);
        assertEquals(0, binding.viewPager.getCurrentItem());
        assertTrue(CameraEngine.getInstance().isPreviewing());
        click(R.id.fl_gallery);
        // Back from the album returns to the camera page instead of finishing the activity.
        activity.onBackPressed();
        idle();
        assertEquals(0, binding.viewPager.getCurrentItem());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void albumShowsPhotosBannerAndItsItemMenu() throws Exception {
        launch();
        click(R.id.fl_gallery);
        AlbumBinding album = page(AlbumFragment.class).getBinding();
        // With no photos yet, the album shows its empty view.
        assertEquals(View.VISIBLE, album.emptyView.getVisibility());
        // Waits until the banner container holds a child view, that is, until an ad view has been
        // put into it.
        await(() -> ((ViewGroup) activity.findViewById(R.id.banner_ad)).getChildCount() > 0);
        // The shutter is on the camera page, so the test goes back there before shooting.
        click(R.id.iv_take_photo);
        shoot();
        shoot();
        click(R.id.fl_gallery);
        RecyclerView grid = album.recyclerView;
        assertEquals(View.GONE, album.emptyView.getVisibility());
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals(2, grid.getAdapter().getItemCount());

        ImageModel images = ImageModel.getInstance();
        // The save entry is run on a photo that is marked completed.
        images.getImage(0).setCompleted(true);
        // Entry 2 saves a copy into the gallery directory, named with IdGenerator's file name plus
        // .jpg.
        menuItem(grid, 0, 2);
        assertTrue(new File(IdGenerator.getGalleryDir(), IdGenerator.getFileName(images.getImage(0)) + ".jpg").isFile());
        // Entry 3 makes this photo's filter the default, announces it with a toast and switches
        // the camera page to the fixed lens.
        menuItem(grid, 0, 3);
        assertEquals(images.getImage(0).getFilterName(), FilterManager.getDefaultFilter());
        assertEquals("The fixed lens now uses this filter", ShadowToast.getTextOfLatestToast());
        assertTrue(lens() instanceof FixedLensFragment);
        // Entry 1 shares the photo. The copy lands in the share cache under the bare file name,
        // with no extension, and is written off the main thread, hence the await.
        menuItem(grid, 0, 1);
        File shared = new File(IdGenerator.getShareCacheDir(activity), IdGenerator.getFileName(images.getImage(0)));
        await(shared::isFile);
        // Entry 0 deletes the photo at position 1, which leaves one tile.
        menuItem(grid, 1, 0);
        assertEquals(1, grid.getAdapter().getItemCount());
    }

    @Test
    public void photoTapOpensThePreviewWhoseClosingShowsTheRatingDialogOnTheSecondLaunch() throws Exception {
        // the first launch was before
        RuntimeEnvironment.getApplication().getSharedPreferences("filter", 0).edit().putInt("rate_stage", 1).commit();
        launch();
        shoot();
        shoot();
        click(R.id.fl_gallery);
        // Tapping tile 1 starts the preview activity, and the tile's adapter position travels in
        // the intent's position extra.
        page(AlbumFragment.class).getBinding().recyclerView.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent preview = shadowOf(activity).getNextStartedActivity();
        assertEquals(PreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(1, preview.getIntExtra("position", 0));

        // The preview is run through its whole lifecycle. Closing it, followed by the idle, is
        // what makes the main activity show the rating dialog.
        Robolectric.buildActivity(PreviewActivity.class, preview).setup().pause().stop().destroy();
        idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag(RatingDialog.class.getName()).isAdded());
        // FilterManager also records that the dialog has been shown.
        assertTrue(FilterManager.isDialogShown());
    }

    @Test
    public void surveyFromTheDrawerRecordsTheAnswersAndCloses() throws Exception {
        launch();
        main().getBinding().drawerLayout.openDrawer(Gravity.START);
        click(R.id.tv_nav_feedback);
        // The survey is added to the activity's own fragments, not to MainFragment's child
        // manager. While it is open, the window's system UI visibility is set to the value
        // asserted next.
        SurveyFragment survey = activity.findFragment(SurveyFragment.class);
        assertEquals(1536, activity.getWindow().getDecorView().getSystemUiVisibility());
        SurveyBinding form = survey.getBinding();
        // The first question's text is also the key its answer is stored under in the work file
        // checked below.
        assertEquals("I like the lenses", form.questionOneCheck.getText().toString());
        form.questionOneCheck.performClick();
        form.otherText.setText("more film");
        form.submitButton.performClick();
        idle();
        // Submitting removes the survey, shows the thanks toast and sets the window's system UI
        // visibility to another value.
        assertFalse(survey.isAdded());
        assertEquals("Thank you for your feedback", ShadowToast.getTextOfLatestToast());
        assertEquals(5895, activity.getWindow().getDecorView().getSystemUiVisibility());
        // The answers are written to a statistics work file under the app's files directory on
        // another thread. await rereads the file until the survey_content event with the checked
        // answer appears, and the free-text answer is then checked under its question.
        File work = new File(activity.getFilesDir(), "statistic/EPD/work");
        await(() -> work.exists() && new String(Files.readAllBytes(work.toPath())).contains(
                "\"eventObject\":\"survey_content\",\"I like the lenses\":\"true\""));
        assertTrue(new String(Files.readAllBytes(work.toPath())).contains("\"Anything else?\":\"more film\""));
    }

    @Test
    public void navHeaderShowsTheUserAndOpensTheFeed() throws Exception {
        // The signed-in user comes from system properties that the auth layer reads, and tearDown
        // clears the uid.
        System.setProperty("com.google.firebase.auth.uid", "u1");
        System.setProperty("com.google.firebase.auth.name", "Ada");
        launch();
        assertEquals("Ada", ((TextView) activity.findViewById(R.id.tv_nav_user)).getText().toString());
        // The social entry in the drawer starts SocialActivity, which shows up as the next started
        // intent.
        click(R.id.tv_nav_social);
        assertEquals(SocialActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
