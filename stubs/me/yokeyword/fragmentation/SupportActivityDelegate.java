// Stand-in for Fragmentation's SupportActivityDelegate (not served): the activity side of the
// library. It loads the root fragment into a container of the activity, offers a back press to the
// visible fragments first and, when none used it, pops the top fragment or finishes the activity
// with the root one.
package me.yokeyword.fragmentation;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

public class SupportActivityDelegate {

    private final ISupportActivity support;
    private final FragmentActivity activity;

    public SupportActivityDelegate(ISupportActivity support) {
        this.support = support;
        this.activity = (FragmentActivity) support;
    }

    /** The root fragment goes on the back stack, so that the fragments started over it pop back to it. */
    public void loadRootFragment(int containerId, ISupportFragment toFragment) {
        SupportHelper.loadRoot(activity.getSupportFragmentManager(), containerId, toFragment, true);
    }

    public void onBackPressed() {
        if (!SupportHelper.dispatchBackPressed(activity.getSupportFragmentManager())) {
            support.onBackPressedSupport();
        }
    }

    public void onBackPressedSupport() {
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        if (fragmentManager.getBackStackEntryCount() > 1) {
            fragmentManager.popBackStack();
        } else {
            ActivityCompat.finishAfterTransition(activity);
        }
    }
}
