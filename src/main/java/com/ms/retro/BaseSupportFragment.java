/*
 * Adapts a data-binding fragment base to the Fragmentation library. It owns one
 * SupportFragmentDelegate and sends every ISupportFragment callback and most lifecycle callbacks
 * to it. Lifecycle methods also call the base class, in the order the comments below give, while
 * support-only callbacks such as visibility, lazy init and new bundles go to the delegate alone.
 * Navigation helpers for loading a root fragment, starting, popping and finding fragments wrap the
 * delegate or SupportHelper, so subclasses need not touch either.
 */
package com.ms.retro;

import android.app.Activity;
import android.os.Bundle;
import android.view.animation.Animation;

import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentActivity;

import com.ms.basepack.BaseFragment;
import com.ms.basepack.BaseViewModel;

import me.yokeyword.fragmentation.ISupportFragment;
import me.yokeyword.fragmentation.SupportFragmentDelegate;
import me.yokeyword.fragmentation.SupportHelper;
import me.yokeyword.fragmentation.anim.FragmentAnimator;

/**
 * Base fragment that forwards lifecycle and support callbacks to the Fragmentation delegate.
 */
public abstract class BaseSupportFragment<DB extends ViewDataBinding, VM extends BaseViewModel>
	extends BaseFragment<DB, VM> implements ISupportFragment {
	/**
	 * Built with this fragment at construction, so it exists before any lifecycle callback;
	 * getSupportDelegate hands out this same instance.
	 */
	final SupportFragmentDelegate supportDelegate = new SupportFragmentDelegate(this);

	protected FragmentActivity getSupportActivity() {
		return this.supportDelegate.getActivity();
	}

	@Override
	public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
		this.supportDelegate.onFragmentResult(requestCode, resultCode, data);
	}

	@Override
	public void onEnterAnimationEnd(Bundle bundle) {
		this.supportDelegate.onEnterAnimationEnd(bundle);
	}

	@Override
	public void onLazyInitView(Bundle bundle) {
		this.supportDelegate.onLazyInitView(bundle);
	}

	@Override
	public boolean onBackPressedSupport() {
		// The fragment's own onBackPressed gets the first chance; the delegate is asked only when
		// it returns false, and true from either means the press was consumed.
		return onBackPressed() || this.supportDelegate.onBackPressedSupport();
	}

	/**
	 * For onCreate, onSaveInstanceState, setUserVisibleHint, onPause, onResume, onActivityCreated,
	 * onHiddenChanged and onAttach, the base class runs first and the delegate runs second.
	 */
	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		this.supportDelegate.onCreate(bundle);
	}

	@Override
	public void onSaveInstanceState(Bundle bundle) {
		super.onSaveInstanceState(bundle);
		this.supportDelegate.onSaveInstanceState(bundle);
	}

	@Override
	public void setUserVisibleHint(boolean isVisible) {
		super.setUserVisibleHint(isVisible);
		this.supportDelegate.setUserVisibleHint(isVisible);
	}

	@Override
	public void onDestroy() {
		// Here the order is reversed: the delegate runs before the base class. onDestroyView does the same.
		this.supportDelegate.onDestroy();
		super.onDestroy();
	}

	/**
	 * Final so subclasses cannot override it; visibility is whatever the delegate tracks from the
	 * resume, pause, hidden and user-visible-hint calls forwarded here.
	 */
	@Override
	public final boolean isSupportVisible() {
		return this.supportDelegate.isSupportVisible();
	}

	@Override
	public void onDestroyView() {
		this.supportDelegate.onDestroyView();
		super.onDestroyView();
	}

	@Override
	public void onSupportInvisible() {
		this.supportDelegate.onSupportInvisible();
	}

	@Override
	public void onPause() {
		super.onPause();
		this.supportDelegate.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		this.supportDelegate.onResume();
	}

	@Override
	public void onSupportVisible() {
		this.supportDelegate.onSupportVisible();
	}

	@Override
	public void onNewBundle(Bundle bundle) {
		this.supportDelegate.onNewBundle(bundle);
	}

	@Override
	public void onActivityCreated(Bundle bundle) {
		super.onActivityCreated(bundle);
		this.supportDelegate.onActivityCreated(bundle);
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		this.supportDelegate.onHiddenChanged(hidden);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.supportDelegate.onAttach(activity);
	}

	/**
	 * The delegate's animation is returned in place of the base class's, so transitions follow the
	 * Fragmentation animator.
	 */
	@Override
	public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
		return this.supportDelegate.onCreateAnimation(transit, enter, nextAnim);
	}

	@Override
	public SupportFragmentDelegate getSupportDelegate() {
		return this.supportDelegate;
	}

	@Override
	public FragmentAnimator onCreateFragmentAnimator() {
		return this.supportDelegate.onCreateFragmentAnimator();
	}

	/**
	 * @param containerID Container ID
	 * @param toFragment The target Fragment
	 */
	public void loadRootFragment(int containerID, ISupportFragment toFragment, boolean addToBackStack,
	                             boolean allowAnimation) {
		this.supportDelegate.loadRootFragment(containerID, toFragment, addToBackStack, allowAnimation);
	}

	/**
	 * Passes 0 as the second start argument; use startFragmentWithPop to give another value.
	 */
	public void startFragment(ISupportFragment toFragment) {
		this.startFragmentWithPop(toFragment, 0);
	}

	/**
	 * Hands popDepth unchanged to the delegate's start, which does the navigation.
	 */
	public void startFragmentWithPop(ISupportFragment toFragment, int popDepth) {
		this.supportDelegate.start(toFragment, popDepth);
	}

	public void releaseFragment() {
		this.supportDelegate.pop();
	}

	public <T extends ISupportFragment> T findFragment(Class<T> fragmentClass) {
		// Searches getFragmentManager, the manager that holds this fragment, so it finds fragments
		// beside this one rather than its children.
		return SupportHelper.findFragment(this.getFragmentManager(), fragmentClass);
	}
}
