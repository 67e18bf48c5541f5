/*
 * Exercises the screen base classes through small subclasses: Host loads a Page as root into the
 * toolbar layout's include frame, and ToolbarPage exposes its toolbar binding. The first test
 * pushes a ToolbarPage from the root, taps the toolbar's navigation button, then checks that back
 * at the root finishes the activity unless the page keeps it. The second shows the loading dialog
 * twice and waits in real time for it to become cancelable. Fragment transactions are posted, so
 * each step is followed by idle() before asserting.
 */
package com.ms.retro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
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
import com.ms.retro.databinding.ActivityToolbarBinding;
import com.ms.retro.databinding.BaseCommentInputBinding;
import com.ms.retro.databinding.BaseToolbarBinding;
import com.ms.retro.databinding.LensBinding;
import com.ms.retro.fragment.LoadingDialogFragment;
import com.ms.retro.ui.base.BaseToolbarFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The screen base layer's rules that no screen reaches: the toolbar's back arrow, back at the root;
 * the loading dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreenBaseTest {

    /** A screen whose container is the toolbar layout's frame, with a Page as its root. */
    public static class Host extends SupportActivity<ActivityToolbarBinding, BaseViewModel> {
        @Override protected int getLayoutId() {
            return R.layout.fragment_base_toolbar;
        }

        @Override protected Class<BaseViewModel> getViewModelClass() {
            return BaseViewModel.class;
        }

        @Override protected void setupContainer(Intent intent, Bundle savedInstanceState) {
            super.setupContainer(intent, savedInstanceState);
            // Runs after the base container setup and loads the root page into the frame whose id
            // is include.
            loadRootFragment(R.id.include, new Page());
        }
    }

    /** A page showing a lens cell, which may keep the back press. */
    public static class Page extends BaseSupportFragment<LensBinding, BaseViewModel> {
        /**
         * Returned from onBackPressed; the test expects true to keep the activity from finishing.
         */
        boolean keepBack;

        @Override protected int getLayoutId() {
            return R.layout.item_lens;
        }

        @Override protected Class<BaseViewModel> getViewModelClass() {
            return BaseViewModel.class;
        }

        @Override public DataBindingComponent getDataBindingComponent() {
            // The item_lens layout is inflated with this fragment's BindingComponent, as real
            // screens do.
            return new BindingComponent(this);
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

        /**
         * Exposes the protected toolbar binding so the test can reach the toolbar and its frame.
         */
        BaseToolbarBinding toolbar() {
            return getToolbarBinding();
        }
    }

    @After
    public void tearDown() {
        // Glide is a process-wide singleton; tearing it down keeps one test's loads out of the
        // next.
        Glide.tearDown();
    }

    private static void idle() {
        // Runs everything queued on the main looper, including posted fragment transactions.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void toolbarBackArrowPopsAndBackAtTheRootFinishesUnlessThePageKeepsIt() {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        idle();
        Page root = host.findFragment(Page.class);
        ToolbarPage page = new ToolbarPage();
        root.startFragment(page);
        idle();
        // The page's own layout must be the first child of the toolbar layout's frame.
        assertSame(page.getBinding().getRoot(), page.toolbar().frameLayout.getChildAt(0));
        Toolbar toolbar = page.toolbar().toolbar;
        // Toolbar draws its navigation icon as an ImageButton child, so clicking each ImageButton
        // presses the back arrow.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        idle();
        // The arrow pops the page off the stack, and the root becomes visible again.
        assertFalse(page.isAdded());
        assertTrue(root.isSupportVisible());

        root.keepBack = true;
        // With keepBack true the root consumes the press and the activity keeps running.
        host.onBackPressed();
        assertFalse(host.isFinishing());
        root.keepBack = false;
        host.onBackPressed();
        assertTrue(host.isFinishing());
    }

    @Test
    public void loadingDialogShowsItsTextAndTurnsCancelableAfterTenSeconds() throws Exception {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        LoadingDialogFragment loading = LoadingDialogFragment.newInstance("Saving");
        // Time is taken before show, so the measured wait includes showing the dialog.
        long start = System.nanoTime();
        loading.show(fragmentManager);
        idle();
        // A second show on the same instance must not add another fragment, as the count of one
        // checks.
        loading.show(fragmentManager);
        idle();
        assertEquals(1, fragmentManager.getFragments().size());
        SweetAlertDialog dialog = (SweetAlertDialog) loading.getDialog();
        assertTrue(dialog.isShowing());
        assertEquals(SweetAlertDialog.PROGRESS_TYPE, dialog.getAlertType());
        TextView title = dialog.findViewById(cn.pedant.SweetAlert.R.id.title_text);
        assertEquals("Saving", title.getText().toString());
        // The dialog starts out not cancelable.
        assertFalse(loading.isCancelable());

        // Polls every 100 ms for up to 15 seconds of real time.
        while (!loading.isCancelable() && System.nanoTime() - start < 15_000_000_000L) {
            Thread.sleep(100);
        }
        assertTrue(loading.isCancelable());
        // Cancelable must not come earlier than ten seconds after show.
        assertTrue(System.nanoTime() - start >= 10_000_000_000L);
    }
}
