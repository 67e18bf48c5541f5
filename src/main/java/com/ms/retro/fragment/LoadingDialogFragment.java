/*
 * Shows a progress dialog with a message from the arguments, falling back to a default string when
 * the key is missing. The dialog starts non-cancelable. A timer started in onStart makes it
 * cancelable after 10 seconds, and onStop cancels that timer. The same instance can be shown
 * repeatedly through show(FragmentManager).
 */
package com.ms.retro.fragment;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import camera.lomography.instant.R;

import com.ms.basepack.BaseDialogFragment;
import cn.pedant.SweetAlert.SweetAlertDialog;

import java.util.Timer;
import java.util.TimerTask;

public class LoadingDialogFragment extends BaseDialogFragment {
  private static final String TAG = LoadingDialogFragment.class.getName();

  private CharSequence message;

  private Timer timeoutTimer;

  public static LoadingDialogFragment newInstance(String msg) {
    Bundle args = new Bundle();
    LoadingDialogFragment fragment = new LoadingDialogFragment();
    args.putCharSequence("loading_msg", msg);
    fragment.setArguments(args);
    return fragment;
  }

  protected int getLayoutId() {
    // No layout resource is used; the dialog content is the SweetAlertDialog built in
    // onCreateDialog.
    return 0;
  }

  protected void setupViews() {
    super.setupViews();
  }

  public void show(FragmentManager manager) {
    // Skips showing while this instance is already added, so repeated calls do not add the same
    // fragment twice.
    if (isAdded()) {
      return;
    }
    show(manager, TAG);
  }

  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Bundle bundle = getArguments();
    if (bundle != null) {
      message = bundle.getCharSequence("loading_msg", getString(R.string.loading));
    }
  }

  public Dialog onCreateDialog(Bundle savedInstanceState) {
    SweetAlertDialog dialog = new SweetAlertDialog(getContext(), SweetAlertDialog.PROGRESS_TYPE);
    dialog.setTitleText(message.toString());
    // Cancelable is cleared each time the dialog is created, so the user cannot dismiss it until
    // TimeoutTask runs.
    setCancelable(false);
    return dialog;
  }

  @Override public void onStart() {
    super.onStart();
    timeoutTimer = new Timer();
    // A new timer on every start, with a 10000 ms delay, so each showing gets its own timeout.
    timeoutTimer.schedule(new TimeoutTask(), 10000);
  }

  @Override public void onStop() {
    super.onStop();
    // Stops the pending timeout, so a dialog hidden before 10 s does not have its cancelable flag
    // changed later.
    timeoutTimer.cancel();
  }

  private class TimeoutTask extends TimerTask {
    /**
     * Runs on the Timer's own thread, not the main thread.
     */
    @Override public void run() {
      if (!LoadingDialogFragment.this.isCancelable()) {
        LoadingDialogFragment.this.setCancelable(true);
      }
    }
  }
}
