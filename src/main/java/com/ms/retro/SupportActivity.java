/*
 * Generic base for screens. onCreate attaches AppContext, sets the layout through data binding,
 * gets the view model from the activity's ViewModelStore and then calls setupContainer. Fragment
 * work and back presses go through one SupportActivityDelegate, so the fragments see the press
 * before the activity does.
 */
package com.ms.retro;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProviders;

import com.ms.basepack.AppContext;
import com.ms.basepack.BaseViewModel;

import me.yokeyword.fragmentation.ISupportActivity;
import me.yokeyword.fragmentation.ISupportFragment;
import me.yokeyword.fragmentation.SupportActivityDelegate;
import me.yokeyword.fragmentation.SupportHelper;

/**
 * Base activity, the twin of BaseSupportFragment: its layout is set through data binding, its view
 * model comes from getViewModelClass, subclasses put their fragments in setupContainer, and back
 * presses go to the visible fragments before the activity pops or finishes.
 */
public abstract class SupportActivity<DB extends ViewDataBinding, VM extends BaseViewModel>
        extends AppCompatActivity implements ISupportActivity {

    /**
     * getClass gives the runtime subclass, so each screen logs under its own name.
     */
    protected final String TAG = getClass().getSimpleName();

    /**
     * Created with the field initialisers, so it exists before onCreate and every forwarded call.
     */
    private final SupportActivityDelegate supportDelegate = new SupportActivityDelegate(this);
    private DB binding;
    private VM viewModel;

    protected abstract int getLayoutId();

    protected abstract Class<VM> getViewModelClass();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Attached before super.onCreate, so fragments restored during super.onCreate can already
        // use AppContext.
        AppContext.attach(this);
        super.onCreate(savedInstanceState);
        // The layout is set before setupContainer runs, so the container ids it loads fragments
        // into already exist.
        binding = DataBindingUtil.setContentView(this, getLayoutId());
        // ViewModelProviders.of on an activity gives back the same instance when the activity is
        // recreated, for example after a rotation.
        viewModel = ViewModelProviders.of(this).get(getViewModelClass());
        setupContainer(getIntent(), savedInstanceState);
    }

    /** Puts the screen's fragments in their containers; the base puts none. */
    protected void setupContainer(Intent intent, Bundle savedInstanceState) {
    }

    public DB getBinding() {
        return binding;
    }

    public VM getViewModel() {
        return viewModel;
    }

    public <T extends ISupportFragment> T findFragment(Class<T> fragmentClass) {
        return SupportHelper.findFragment(getSupportFragmentManager(), fragmentClass);
    }

    /** The screen's first fragment, kept on the back stack under the ones started over it. */
    public void loadRootFragment(int containerId, ISupportFragment toFragment) {
        supportDelegate.loadRootFragment(containerId, toFragment);
    }

    @Override
    public void onBackPressed() {
        // The delegate offers the press to the visible fragments first; if none uses it,
        // onBackPressedSupport runs.
        supportDelegate.onBackPressed();
    }

    /** The back press no fragment used (and the toolbar's back arrow): pops, or finishes at the root. */
    @Override
    public void onBackPressedSupport() {
        supportDelegate.onBackPressedSupport();
    }
}
