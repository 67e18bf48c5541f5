package com.ms.retro;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.fragment.app.FragmentManager;

import camera.lomography.instant.R;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.bumptech.glide.Glide;
import com.ms.basepack.BaseViewModel;
import com.ms.retro.binding.BindingComponent;
import com.ms.retro.binding2.ActivityToolbarBinding;
import com.ms.retro.binding2.BaseCommentInputBinding;
import com.ms.retro.binding2.BaseToolbarBinding;
import com.ms.retro.binding2.LensBinding;
import com.ms.retro.data.entity.Len;
import com.ms.retro.fragment.LoadingDialogFragment;
import com.ms.retro.ui.base.BaseToolbarFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The screen base layer: pages hosted, started, popped and backed out of; the toolbar page; the
 * loading dialog; permission requests.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreenBaseTest {

    /** A screen whose container is the toolbar layout's frame, with a Page as its root. */
    public static class Host extends SupportActivity<ActivityToolbarBinding, BaseViewModel> {
        @Override protected int getLayoutId() {
            return R.layout.fragment_base_toolbar;
        }

        @Override protected Class<BaseViewModel> getPresenterClass() {
            return BaseViewModel.class;
        }

        @Override protected void setupContainer(Intent intent, Bundle savedInstanceState) {
            super.setupContainer(intent, savedInstanceState);
            loadRootFragment(R.id.include, new Page());
        }
    }

    /** A page showing a lens cell, recording its callbacks. */
    public static class Page extends BaseSupportFragment<LensBinding, BaseViewModel> {
        final List<String> calls = new ArrayList<>();
        boolean keepBack;

        @Override protected int getLayoutId() {
            return R.layout.item_lens;
        }

        @Override protected Class<BaseViewModel> getViewModelClass() {
            return BaseViewModel.class;
        }

        @Override public DataBindingComponent getDataBindingComponent() {
            return new BindingComponent(this);
        }

        @Override protected void initView(LensBinding binding) {
            calls.add("initView");
            binding.setLen(new Len<>(R.drawable.bg_box, R.drawable.bg_box, "Fish", Page.class));
        }

        @Override protected void observeViewModel(BaseViewModel viewModel) {
            calls.add("observe " + (viewModel == getViewModel()));
        }

        @Override public void onSupportVisible() {
            super.onSupportVisible();
            calls.add("visible");
        }

        @Override public void onSupportInvisible() {
            super.onSupportInvisible();
            calls.add("invisible");
        }

        @Override public boolean onBackPressed() {
            return keepBack;
        }
    }

    public static class ToolbarPage extends BaseToolbarFragment<BaseCommentInputBinding, BaseViewModel> {
        @Override protected int getLayoutId() {
            return R.layout.fragment_comment_dialog;
        }

        @Override protected Class<BaseViewModel> getViewModelClass() {
            return BaseViewModel.class;
        }

        BaseToolbarBinding toolbar() {
            return getToolbarBinding();
        }
    }

    @After
    public void tearDown() {
        Glide.tearDown();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String last(List<String> calls) {
        return calls.get(calls.size() - 1);
    }

    @Test
    public void pageIsHostedStartedPoppedAndBackedOutOf() {
        ActivityController<Host> controller = Robolectric.buildActivity(Host.class).setup();
        Host host = controller.get();
        idle();
        Page root = host.findFragment(Page.class);
        assertEquals(Arrays.asList("initView", "observe true", "visible"), root.calls);
        assertSame(root.getView(), host.getBinding().frameLayout.getChildAt(0));
        assertEquals("Fish", root.getBinding().nameText.getText().toString());

        root.setUserVisibleHint(false);
        assertEquals("invisible", last(root.calls));
        root.setUserVisibleHint(true);
        controller.pause();
        assertEquals("invisible", last(root.calls));
        controller.resume();
        assertEquals("visible", last(root.calls));

        Page top = new Page();
        root.startFragment(top);
        idle();
        assertTrue(root.isHidden());
        assertEquals("invisible", last(root.calls));
        assertEquals("visible", last(top.calls));

        top.keepBack = true;
        host.onBackPressed();
        idle();
        assertTrue(top.isAdded());
        top.keepBack = false;
        host.onBackPressed();
        idle();
        assertFalse(top.isAdded());
        assertEquals("visible", last(root.calls));

        Page released = new Page();
        root.startFragment(released);
        idle();
        released.releaseFragment();
        idle();
        assertFalse(released.isAdded());
        assertTrue(root.r());

        host.onBackPressed();
        assertTrue(host.isFinishing());
    }

    @Test
    public void toolbarPageWrapsItsPageAndItsBackArrowPops() {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        idle();
        Page root = host.findFragment(Page.class);
        ToolbarPage page = new ToolbarPage();
        root.startFragment(page);
        idle();
        assertSame(page.toolbar().getRoot(), page.getView());
        assertSame(page.getBinding().getRoot(), page.toolbar().frameLayout.getChildAt(0));
        Page child = new Page();
        page.loadRootFragment(R.id.include, child, false, false);
        idle();
        assertEquals("visible", last(child.calls));

        Toolbar toolbar = page.toolbar().toolbar;
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        idle();
        assertFalse(page.isAdded());
        assertEquals("invisible", last(child.calls));
        assertTrue(root.r());
        assertFalse(host.isFinishing());
    }

    @Test
    public void loadingDialogShowsItsTextAndTurnsCancelableAfterTenSeconds() throws Exception {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        LoadingDialogFragment loading = LoadingDialogFragment.newInstance("Saving");
        long start = System.nanoTime();
        loading.show(fragmentManager);
        idle();
        loading.show(fragmentManager);
        idle();
        assertEquals(1, fragmentManager.getFragments().size());
        SweetAlertDialog dialog = (SweetAlertDialog) loading.getDialog();
        assertTrue(dialog.isShowing());
        assertEquals(SweetAlertDialog.PROGRESS_TYPE, dialog.getAlertType());
        TextView title = dialog.findViewById(cn.pedant.SweetAlert.R.id.title_text);
        assertEquals("Saving", title.getText().toString());
        assertFalse(loading.isCancelable());

        while (!loading.isCancelable() && System.nanoTime() - start < 15_000_000_000L) {
            Thread.sleep(100);
        }
        assertTrue(loading.isCancelable());
        assertTrue(System.nanoTime() - start >= 10_000_000_000L);
    }

    /** Android's answer to the permission request the activity made. */
    private static void answer(AppCompatActivity activity, String[] asked, int... results) {
        assertArrayEquals(asked, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", asked)
                        .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results));
    }

    @Test
    public void permissionRequestEmitsWhetherAndroidGrantedAll() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        c.d.a.b_2 permissions = new c.d.a.b_2(activity);
        List<Boolean> answers = new ArrayList<>();
        String[] asked = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};

        permissions.b(asked).subscribe(answers::add);
        answer(activity, asked, PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED);
        permissions.b(asked).subscribe(answers::add);
        answer(activity, asked, PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED);
        assertEquals(Arrays.asList(false, true), answers);
    }
}
