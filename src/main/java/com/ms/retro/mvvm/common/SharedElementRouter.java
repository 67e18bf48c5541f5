/*
 * Starts an activity with a scene-transition animation built from a map of transition names to
 * views. A router is made for one source activity class, and start pairs each view with its name.
 */
package com.ms.retro.mvvm.common;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.core.app.ActivityOptionsCompat;
import androidx.core.util.Pair;

import java.util.Map;

/**
 * Starts screens from one activity with a scene transition: each mapped view is shared under its
 * map key as transition name, so the started screen can map the same names to its own views.
 */
public class SharedElementRouter {

    /** The views of a position to share, by transition name. */
    public interface SharedElementMapper {
        Map<String, View> map(int position);
    }

    private final Class<? extends Activity> from;

    private SharedElementRouter(Class<? extends Activity> from) {
        this.from = from;
    }

    /** A router for screens started from activities of that class. */
    public static SharedElementRouter of(Class<? extends Activity> from) {
        return new SharedElementRouter(from);
    }

    /**
     * The unchecked warning comes from creating a generic Pair array.
     */
    @SuppressWarnings("unchecked")
    public void start(Activity activity, Intent intent, Map<String, View> views) {
        Pair<View, String>[] pairs = new Pair[views.size()];
        int i = 0;
        for (Map.Entry<String, View> entry : views.entrySet()) {
            // Pair order follows the map's iteration order; each pair holds the view first and its
            // transition name second.
            pairs[i++] = Pair.create(entry.getValue(), entry.getKey());
        }
        // cast throws ClassCastException when the activity is not of the router's class, so
        // nothing is started in that case.
        ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(from.cast(activity), pairs);
        activity.startActivity(intent, options.toBundle());
    }
}
