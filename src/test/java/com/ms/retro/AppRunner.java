/*
 * Runs the whole app under Robolectric as a JUnit test that also has a main entry: main runs it
 * through JUnitCore and exits with 0 or 1. Before the app's own onCreate, LocalStart starts the
 * local server and writes a host map into host_pref so that every host name carries that server's
 * URL. The test then registers two cameras, grants the runtime permissions, launches MainActivity
 * visible, pumps the main looper for about two seconds, prints the view tree and writes a PNG when
 * app.screenshot is set.
 */
package com.ms.retro;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.Camera;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ms.retro.mvvm.activity.MainActivity;

import java.io.FileOutputStream;

import localserver.LocalServer;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCamera;

/**
 * Starts the app from the command line (mvn -q test-compile exec:exec): Robolectric is the device.
 * The app starts against the local replacement server, which its host cache setting points the SDK
 * at; the device's two cameras are registered and the permissions the user would grant are
 * granted; then MainActivity is launched as the launcher does, its view tree printed and a
 * screenshot written to -Dapp.screenshot.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = AppRunner.LocalStart.class)
public class AppRunner {

    /** The app's start, its SDK's host cache (host_pref) pointing at the local server. */
    public static class LocalStart extends RetroApplication {
        @Override
        public void onCreate() {
            try {
                String url = LocalServer.start().url();
                JsonObject hosts = new JsonObject();
                // Each of the four names gets an object holding that name and the same server URL,
                // stored in the map under the name.
                for (String name : new String[]{"host", "config", "mediation", "statistic"}) {
                    JsonObject host = new JsonObject();
                    host.addProperty("name", name);
                    host.addProperty("url", url);
                    hosts.add(name, host);
                }
                // commit writes synchronously, so the cache is on disk before super.onCreate
                // starts the app.
                getSharedPreferences("host_pref", MODE_PRIVATE).edit().putString("host_cache_key", hosts.toString()).commit();
                System.out.println("local server " + url);
            } catch (Exception e) {
                // A failure starting the server or writing the cache stops the application from
                // being created.
                throw new IllegalStateException(e);
            }
            // Called last so the host cache is in place before the app's own start-up runs.
            super.onCreate();
        }
    }

    public static void main(String[] args) {
        // Runs only this class; any failure trace goes to stderr.
        Result result = new JUnitCore().run(AppRunner.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        // Exit code 0 on success and 1 otherwise, for the shell.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        addCamera(0, Camera.CameraInfo.CAMERA_FACING_BACK, 90);
        // Same camera layout as the camera tests: back at id 0 turned 90 degrees, front at id 1
        // turned 270.
        addCamera(1, Camera.CameraInfo.CAMERA_FACING_FRONT, 270);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // visible() attaches the window, so views are measured and laid out and have real sizes
        // for the dump and the screenshot.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        // the SDK's answers and the ads they bring arrive on the main looper
        for (int i = 0; i < 40; i++) {
            // Forty rounds of running queued main-looper work with a 50 ms pause between, about
            // two seconds, so work from other threads can post its results.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }

        View root = activity.getWindow().getDecorView();
        dump(root, 0);
        // The screenshot is written only when the property names a file.
        String png = System.getProperty("app.screenshot");
        if (png != null) {
            // The bitmap takes the decor view's size, and the whole tree is drawn into it.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("screenshot " + root.getWidth() + "x" + root.getHeight() + " -> " + png);
        }
    }

    private static void addCamera(int id, int facing, int orientation) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = facing;
        info.orientation = orientation;
        ShadowCamera.addCameraInfo(id, info);
    }

    /**
     * Prints one line per view, indented two spaces per level, for example a TextView with an id
     * named title inside a FrameLayout as "  TextView #title "Hi" [100x40]".
     */
    private static void dump(View view, int depth) {
        StringBuilder line = new StringBuilder();
        for (int i = 0; i < depth; i++) {
            line.append("  ");
        }
        line.append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID) {
            try {
                // getResourceEntryName throws for ids that have no resource name, such as ones set
                // in code, so those views print without a #name.
                line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (RuntimeException e) {
                // an id without a name
            }
        }
        if (view instanceof TextView) {
            line.append(" \"").append(((TextView) view).getText()).append('"');
        }
        line.append(" [").append(view.getWidth()).append('x').append(view.getHeight()).append(']');
        if (view.getVisibility() != View.VISIBLE) {
            // Only views that are not visible get a tag; visible views print none.
            line.append(view.getVisibility() == View.GONE ? " gone" : " invisible");
        }
        System.out.println(line);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                // Recurses depth-first, so children print right under their parent, one level
                // deeper.
                dump(group.getChildAt(i), depth + 1);
            }
        }
    }
}
