// Stand-in for Fragmentation's SupportFragmentDelegate (not served): the fragment side of the
// library. It loads a root fragment into a container of the fragment's view, starts a fragment
// over this one (in its container, this one hidden, on the back stack), pops, and tells the
// fragment when it becomes visible or invisible to the user: on resume and pause, on hide and
// show, on a pager's user-visible hint, and whenever its parent does. The fragment's other
// callbacks need nothing from it.
package me.yokeyword.fragmentation;

import android.app.Activity;
import android.os.Bundle;
import android.view.animation.Animation;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import me.yokeyword.fragmentation.anim.DefaultNoAnimator;
import me.yokeyword.fragmentation.anim.FragmentAnimator;

public class SupportFragmentDelegate {

    private final ISupportFragment support;
    private final Fragment fragment;
    private FragmentActivity activity;
    private boolean supportVisible;

    public SupportFragmentDelegate(ISupportFragment support) {
        this.support = support;
        this.fragment = (Fragment) support;
    }

    /** The activity the fragment was attached to. */
    public FragmentActivity getActivity() {
        return activity;
    }

    public void onAttach(Activity activity) {
        this.activity = (FragmentActivity) activity;
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onActivityCreated(Bundle savedInstanceState) {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onDestroyView() {
    }

    public void onDestroy() {
    }

    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
    }

    public void onEnterAnimationEnd(Bundle savedInstanceState) {
    }

    public void onLazyInitView(Bundle savedInstanceState) {
    }

    public void onNewBundle(Bundle args) {
    }

    public void onSupportVisible() {
    }

    public void onSupportInvisible() {
    }

    /** The fragment leaves the back press to its host. */
    public boolean onBackPressedSupport() {
        return false;
    }

    public FragmentAnimator onCreateFragmentAnimator() {
        // Fragmentation returns the host activity's animator here, a vertical one by default; this
        // stub always gives one without animation.
        return new DefaultNoAnimator();
    }

    /** No transition is animated. */
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        return null;
    }

    public void onResume() {
        updateVisibility();
    }

    public void onPause() {
        updateVisibility();
    }

    public void onHiddenChanged(boolean hidden) {
        updateVisibility();
    }

    public void setUserVisibleHint(boolean isVisibleToUser) {
        updateVisibility();
    }

    public boolean isSupportVisible() {
        return supportVisible;
    }

    /** Loads the root fragment into a container of this fragment's view. */
    public void loadRootFragment(int containerId, ISupportFragment toFragment, boolean addToBackStack, boolean allowAnimation) {
        // allowAnimation is ignored here; Fragmentation uses it to decide whether the root
        // fragment enters with its animation.
        SupportHelper.loadRoot(fragment.getChildFragmentManager(), containerId, toFragment, addToBackStack);
    }

    /** The app starts every fragment in the standard mode, 0. */
    public void start(ISupportFragment toFragment, int launchMode) {
        // launchMode is ignored, so every start adds a new instance; Fragmentation honors
        // SINGLETOP and SINGLETASK by reusing one already in the stack.
        Fragment to = (Fragment) toFragment;
        String tag = to.getClass().getName();
        fragment.getParentFragmentManager().beginTransaction()
                .add(fragment.getId(), to, tag)
                .hide(fragment)
                .addToBackStack(tag)
                .commitAllowingStateLoss();
    }

    /** The last fragment started in this fragment's manager goes, the one under it shows. */
    public void pop() {
        fragment.getParentFragmentManager().popBackStack();
    }

    /**
     * Visible: resumed, not hidden, the pager's current page, and under a visible parent. Children
     * follow their parent: they show after it and hide before it.
     */
    void updateVisibility() {
        Fragment parent = fragment.getParentFragment();
        boolean visible = fragment.isResumed() && !fragment.isHidden() && fragment.getUserVisibleHint()
                && (!(parent instanceof ISupportFragment) || ((ISupportFragment) parent).isSupportVisible());
        if (visible == supportVisible) {
            return;
        }
        supportVisible = visible;
        if (visible) {
            // Fragmentation also calls onLazyInitView the first time a fragment becomes visible;
            // this stub never does.
            support.onSupportVisible();
        }
        FragmentManager children = fragment.getChildFragmentManager();
        for (Fragment child : children.getFragments()) {
            if (child instanceof ISupportFragment) {
                ((ISupportFragment) child).getSupportDelegate().updateVisibility();
            }
        }
        if (!visible) {
            support.onSupportInvisible();
        }
    }
}
