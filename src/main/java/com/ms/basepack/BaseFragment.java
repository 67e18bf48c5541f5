/*
 * Template for pages. onCreate makes the view model through getViewModelProvider and then calls
 * initData. onCreateView inflates the layout through inflateBinding. onViewCreated hands the
 * binding to initView and the view model to observeViewModel. Subclasses override these hooks
 * rather than the lifecycle methods, so the fields are always set before the hook that reads them.
 */
package com.ms.basepack;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

/**
 * Base page: its view model and data are made in onCreate, its layout is inflated into a binding
 * with the page's DataBindingComponent, then initView and observeViewModel run, in that order, once
 * the view exists.
 */
public abstract class BaseFragment<DB extends ViewDataBinding, VM extends BaseViewModel> extends Fragment {

    private DB binding;
    private VM viewModel;

    protected abstract int getLayoutId();

    protected abstract Class<VM> getViewModelClass();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view model is made first so initData can already use getViewModel.
        onCreateViewModel(getArguments(), savedInstanceState);
        initData(getArguments(), savedInstanceState);
    }

    protected void onCreateViewModel(Bundle args, Bundle savedInstanceState) {
        // A provider returns the same instance for the same class and store, so a page recreated
        // in the same store gets its earlier view model back.
        viewModel = getViewModelProvider().get(getViewModelClass());
    }

    /** Where the view model comes from: this page's own store unless a page shares another one. */
    protected ViewModelProvider getViewModelProvider() {
        return ViewModelProviders.of(this);
    }

    protected void initData(Bundle args, Bundle savedInstanceState) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The binding is stored before the root is returned, so onViewCreated, which follows
        // onCreateView, can pass it to initView.
        binding = inflateBinding(inflater, container, savedInstanceState);
        return binding.getRoot();
    }

    protected DB inflateBinding(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With the null component from getDataBindingComponent, the bindings use the default
        // component.
        return DataBindingUtil.inflate(inflater, getLayoutId(), container, false, getDataBindingComponent());
    }

    /** The component the bindings reach their adapters through; none unless the page gives one. */
    public DataBindingComponent getDataBindingComponent() {
        return null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(binding);
        // The view model was made in onCreate, which runs before onViewCreated, so it is never
        // null here.
        observeViewModel(viewModel);
    }

    protected void initView(DB binding) {
    }

    protected void observeViewModel(VM viewModel) {
    }

    /** True when the page used the back press itself. */
    public boolean onBackPressed() {
        return false;
    }

    public DB getBinding() {
        return binding;
    }

    public VM getViewModel() {
        return viewModel;
    }

    public FragmentActivity getHostActivity() {
        // getActivity returns null while the fragment is not attached to an activity.
        return getActivity();
    }
}
