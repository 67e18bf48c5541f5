/*
 * Runs a bottom-anchored dialog for writing a reply to a post. The post travels in the arguments,
 * is put into a dialog-scoped PostDetailViewModel in onCreate, and setupViews observes it to bind
 * the post and set a hint with the author's name. The reply button shows a loading dialog and
 * submits the typed text with this fragment as the callback, and onSuccess or showError then close
 * the loading dialog. onStart sizes the window to full width at the bottom of the screen.
 */
package com.ms.retro.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProviders;

import camera.lomography.instant.R;

import com.ms.basepack.BaseDialogFragment;
import com.ms.basepack.ui.widget.Toaster;
import com.ms.retro.databinding.BaseCommentInputBinding;
import com.ms.retro.data.entity.Post;
import com.ms.retro.event.FlagEvent;
import com.ms.retro.ui.callback.CommentCallback;
import com.ms.retro.viewmodel.PostDetailViewModel;

import org.greenrobot.eventbus.EventBus;

public class CommentDialogFragment extends BaseDialogFragment<BaseCommentInputBinding> implements
    CommentCallback {
  private static final String TAG = CommentDialogFragment.class.getName();
  private PostDetailViewModel commentViewModel;
  private LoadingDialogFragment loadingDialog;

  public static String getFragmentTag() {
    return TAG;
  }

  /**
   * The post is stored under "args_post" and read back from that key in onCreate.
   */
  public static CommentDialogFragment newInstance(Post post) {
    Bundle args = new Bundle();
    args.putParcelable("args_post", post);
    CommentDialogFragment fragment = new CommentDialogFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Override protected void setupViews() {
    loadingDialog = LoadingDialogFragment.newInstance(getString(R.string.social_publish_tips));
    // Null posts are ignored; otherwise the binding gets the post and the hint names the post's
    // user.
    commentViewModel.getPost().observe(this, post -> {
      if (post == null) {
        return;
      }

      getBinding().setPost(post);
      getBinding().editText.getEditText().setHint(getString(R.string.comment_reply_hit, post.getUser()
          .getName()));
    });
    getBinding().replyText.setOnClickListener(v -> {
      showLoading();
      commentViewModel.submitComment(getBinding().editText.getEditText().getText().toString(), this);
    });
    // The reply button is enabled only while the input view reports that input is available.
    getBinding().editText.setOnInputAvailableListener(enabled -> getBinding().replyText.setEnabled(enabled));
  }

  public void dismissLoading() {
    loadingDialog.dismiss();
  }

  public void showLoading() {
    loadingDialog.show(getChildFragmentManager());
  }

  public void setPost(Post post) {
    commentViewModel.setPost(post);
  }

  @Override public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setStyle(STYLE_NO_TITLE, R.style.BottomDialog);
    // Scoped to this dialog, so the post and submission state live as long as the dialog does.
    commentViewModel = ViewModelProviders.of(this).get(PostDetailViewModel.class);
    Bundle bundle = getArguments();
    if (bundle != null) {
      setPost((Post) bundle.getParcelable("args_post"));
    }
  }

  @Override public void onStart() {
    super.onStart();
    Window window = getDialog().getWindow();
    WindowManager.LayoutParams params = window.getAttributes();
    params.dimAmount = getDimAmount();
    params.width = WindowManager.LayoutParams.MATCH_PARENT;
    // The default getDialogHeight is MATCH_PARENT, which is -1, so this test fails and the height
    // becomes WRAP_CONTENT; only a positive pixel height from an override fixes the height.
    if (getDialogHeight() > 0) {
      params.height = getDialogHeight();
    } else {
      params.height = WindowManager.LayoutParams.WRAP_CONTENT;
    }
    params.gravity = Gravity.BOTTOM;
    window.setAttributes(params);
  }

  public float getDimAmount() {
    return 0.2f;
  }

  public int getDialogHeight() {
    return WindowManager.LayoutParams.MATCH_PARENT;
  }

  /**
   * Shows a success toast, closes the loading dialog and this dialog, and only then posts
   * FlagEvent(false).
   */
  @Override public void onSuccess() {
    Toaster.showSuccess(R.string.success);
    dismissLoading();
    dismiss();
    EventBus.getDefault().post(new FlagEvent(false));
  }

  @Override public void showError(String msg) {
    // The dialog stays open so the text can be sent again. msg is not shown; a fixed error is.
    dismissLoading();
    Toaster.showError(R.string.comment_failed);
  }

  public void show(FragmentManager manager) {
    // Uses the class name as the fragment tag.
    show(manager, getFragmentTag());
  }

  @Override protected int getLayoutId() {
    return R.layout.fragment_comment_dialog;
  }
}
