// Stand-in for Fragmentation's ISupportFragment (me.yokeyword.fragmentation, not served): what a
// fragment that the Fragmentation delegates host answers. The one-letter names are the ones the app
// implements; onSupportVisible, onSupportInvisible and onBackPressedSupport keep their real names,
// which the app's pages override.
package me.yokeyword.fragmentation;

import android.os.Bundle;

import me.yokeyword.fragmentation.anim.FragmentAnimator;

public interface ISupportFragment {

    /** onFragmentResult */
    void a(int requestCode, int resultCode, Bundle data);

    /** onEnterAnimationEnd */
    void b(Bundle savedInstanceState);

    /** onLazyInitView */
    void c(Bundle savedInstanceState);

    /** onNewBundle */
    void a(Bundle args);

    /** isSupportVisible */
    boolean r();

    /** getSupportDelegate */
    SupportFragmentDelegate m();

    /** onCreateFragmentAnimator */
    FragmentAnimator l();

    /** The fragment became visible to the user. */
    void onSupportVisible();

    /** The fragment is no longer visible to the user. */
    void onSupportInvisible();

    /** True when the fragment used the back press. */
    boolean onBackPressedSupport();
}
