// Stand-in for Fragmentation's SupportFragmentDelegate (not served): the fragment side of the
// library, under the shortened names the app calls. It loads a root fragment into a container of
// the fragment's view, starts a fragment over this one (in its container, this one hidden, on the
// back stack), pops, and tells the fragment when it becomes visible or invisible to the user: on
// resume and pause, on hide and show, on a pager's user-visible hint, and whenever its parent does.
// The fragment's other callbacks need nothing from it.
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

    /** getActivity: the activity the fragment was attached to. */
    public FragmentActivity a() {
        return activity;
    }

    /** onAttach */
    public void a(Activity activity) {
        this.activity = (FragmentActivity) activity;
    }

    /** onCreate */
    public void b(Bundle savedInstanceState) {
    }

    /** onActivityCreated */
    public void a(Bundle savedInstanceState) {
    }

    /** onSaveInstanceState */
    public void f(Bundle outState) {
    }

    /** onDestroyView */
    public void j() {
    }

    /** onDestroy */
    public void i() {
    }

    /** onFragmentResult */
    public void a(int requestCode, int resultCode, Bundle data) {
    }

    /** onEnterAnimationEnd */
    public void c(Bundle savedInstanceState) {
    }

    /** onLazyInitView */
    public void d(Bundle savedInstanceState) {
    }

    /** onNewBundle */
    public void e(Bundle args) {
    }

    /** onSupportVisible */
    public void n() {
    }

    /** onSupportInvisible */
    public void m() {
    }

    /** onBackPressedSupport: the fragment leaves the back press to its host. */
    public boolean g() {
        return false;
    }

    /** onCreateFragmentAnimator */
    public FragmentAnimator h() {
        return new DefaultNoAnimator();
    }

    /** onCreateAnimation: no transition is animated. */
    public Animation a(int transit, boolean enter, int nextAnim) {
        return null;
    }

    /** onResume */
    public void l() {
        updateVisibility();
    }

    /** onPause */
    public void k() {
        updateVisibility();
    }

    /** onHiddenChanged */
    public void a(boolean hidden) {
        updateVisibility();
    }

    /** setUserVisibleHint */
    public void b(boolean isVisibleToUser) {
        updateVisibility();
    }

    /** isSupportVisible */
    public boolean f() {
        return supportVisible;
    }

    /** loadRootFragment into a container of this fragment's view. */
    public void a(int containerId, ISupportFragment toFragment, boolean addToBackStack, boolean allowAnimation) {
        SupportHelper.loadRoot(fragment.getChildFragmentManager(), containerId, toFragment, addToBackStack);
    }

    /** start(toFragment, launchMode); the app starts every fragment in the standard mode, 0. */
    public void a(ISupportFragment toFragment, int launchMode) {
        Fragment to = (Fragment) toFragment;
        String tag = to.getClass().getName();
        fragment.getParentFragmentManager().beginTransaction()
                .add(fragment.getId(), to, tag)
                .hide(fragment)
                .addToBackStack(tag)
                .commitAllowingStateLoss();
    }

    /** pop: the last fragment started in this fragment's manager goes, the one under it shows. */
    public void o() {
        fragment.getParentFragmentManager().popBackStack();
    }

    /**
     * Visible: resumed, not hidden, the pager's current page, and under a visible parent. Children
     * follow their parent: they show after it and hide before it.
     */
    void updateVisibility() {
        Fragment parent = fragment.getParentFragment();
        boolean visible = fragment.isResumed() && !fragment.isHidden() && fragment.getUserVisibleHint()
                && (!(parent instanceof ISupportFragment) || ((ISupportFragment) parent).r());
        if (visible == supportVisible) {
            return;
        }
        supportVisible = visible;
        if (visible) {
            support.onSupportVisible();
        }
        FragmentManager children = fragment.getChildFragmentManager();
        for (Fragment child : children.getFragments()) {
            if (child instanceof ISupportFragment) {
                ((ISupportFragment) child).m().updateVisibility();
            }
        }
        if (!visible) {
            support.onSupportInvisible();
        }
    }
}
