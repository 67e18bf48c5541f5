// Stand-in for Fragmentation's ISupportFragment (me.yokeyword.fragmentation, not served): what a
// fragment that the Fragmentation delegates host answers.
package me.yokeyword.fragmentation;

import android.os.Bundle;

import me.yokeyword.fragmentation.anim.FragmentAnimator;

public interface ISupportFragment {

    void onFragmentResult(int requestCode, int resultCode, Bundle data);

    void onEnterAnimationEnd(Bundle savedInstanceState);

    void onLazyInitView(Bundle savedInstanceState);

    void onNewBundle(Bundle args);

    boolean isSupportVisible();

    SupportFragmentDelegate getSupportDelegate();

    FragmentAnimator onCreateFragmentAnimator();

    /** The fragment became visible to the user. */
    void onSupportVisible();

    /** The fragment is no longer visible to the user. */
    void onSupportInvisible();

    /** True when the fragment used the back press. */
    boolean onBackPressedSupport();
}
