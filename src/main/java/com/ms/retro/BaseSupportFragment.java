package com.ms.retro;

import android.app.Activity;
import android.os.Bundle;
import android.view.animation.Animation;

import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentActivity;

import com.ms.basepack.BaseFragment;
import com.ms.basepack.BaseViewModel;

import me.yokeyword.fragmentation.ISupportFragment;
import me.yokeyword.fragmentation.c_2;
import me.yokeyword.fragmentation.SupportFragmentDelegate;
import me.yokeyword.fragmentation.SupportHelper;
import me.yokeyword.fragmentation.anim.FragmentAnimator;

/**
 * Base fragment that forwards lifecycle and support callbacks to the Fragmentation delegate.
 */
public abstract class BaseSupportFragment<DB extends ViewDataBinding, VM extends BaseViewModel>
	extends BaseFragment<DB, VM> implements ISupportFragment, c_2 {
	/**
	 * Routes all Fragmentation support behaviour through this one delegate, which is created with
	 * the fragment itself.
	 */
	final SupportFragmentDelegate supportDelegate = new SupportFragmentDelegate(this);

	protected FragmentActivity getSupportActivity() {
		return this.supportDelegate.a();
	}

	/**
	 * Callbacks that do not call super leave all of the handling to the delegate.
	 */
	@Override
	public void a(int requestCode, int resultCode, Bundle data) {
		this.supportDelegate.a(requestCode, resultCode, data);
	}

	@Override
	public void b(Bundle bundle) {
		this.supportDelegate.c(bundle);
	}

	@Override
	public void c(Bundle bundle) {
		this.supportDelegate.d(bundle);
	}

	@Override
	public boolean onBackPressedSupport() {
		return onBackPressed() || this.supportDelegate.g();
	}

	/**
	 * For onCreate, onSaveInstanceState, setUserVisibleHint, onPause, onResume, onActivityCreated,
	 * onHiddenChanged and onAttach, the base class runs first and the delegate runs second.
	 */
	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		this.supportDelegate.b(bundle);
	}

	@Override
	public void onSaveInstanceState(Bundle bundle) {
		super.onSaveInstanceState(bundle);
		this.supportDelegate.f(bundle);
	}

	@Override
	public void setUserVisibleHint(boolean isVisible) {
		super.setUserVisibleHint(isVisible);
		this.supportDelegate.b(isVisible);
	}

	@Override
	public void onDestroy() {
		// Here the order is reversed: the delegate runs before the base class. onDestroyView does the same.
		this.supportDelegate.i();
		super.onDestroy();
	}

	@Override
	public final boolean r() {
		return this.supportDelegate.f();
	}

	@Override
	public void onDestroyView() {
		this.supportDelegate.j();
		super.onDestroyView();
	}

	@Override
	public void onSupportInvisible() {
		this.supportDelegate.m();
	}

	@Override
	public void onPause() {
		super.onPause();
		this.supportDelegate.k();
	}

	@Override
	public void onResume() {
		super.onResume();
		this.supportDelegate.l();
	}

	@Override
	public void onSupportVisible() {
		this.supportDelegate.n();
	}

	@Override
	public void a(Bundle bundle) {
		this.supportDelegate.e(bundle);
	}

	@Override
	public void onActivityCreated(Bundle bundle) {
		super.onActivityCreated(bundle);
		this.supportDelegate.a(bundle);
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		this.supportDelegate.a(hidden);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.supportDelegate.a(activity);
	}

	@Override
	public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
		return this.supportDelegate.a(transit, enter, nextAnim);
	}

	@Override
	public SupportFragmentDelegate m() {
		// Returns the field itself, so callers share this fragment's delegate.
		return this.supportDelegate;
	}

	@Override
	public FragmentAnimator l() {
		return this.supportDelegate.h();
	}

	/**
	 * @param containerID Container ID
	 * @param toFragment The target Fragment
	 */
	public void loadRootFragment(int containerID, ISupportFragment toFragment, boolean addToBackStack,
	                             boolean allowAnimation) {
		this.supportDelegate.a(containerID, toFragment, addToBackStack, allowAnimation);
	}

	public void startFragment(ISupportFragment toFragment) {
		// Same as startFragmentWithPop with a pop depth of 0.
		this.startFragmentWithPop(toFragment, 0);
	}

	public void startFragmentWithPop(ISupportFragment toFragment, int popDepth) {
		this.supportDelegate.a(toFragment, popDepth);
	}

	public void releaseFragment() {
		this.supportDelegate.o();
	}

	public <T extends ISupportFragment> T findFragment(Class<T> fragmentClass) {
		return SupportHelper.a(this.getFragmentManager(), fragmentClass);
	}
}
