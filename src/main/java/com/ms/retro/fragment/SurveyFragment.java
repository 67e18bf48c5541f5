/*
 * Feedback form that binds two checkbox questions, a free-text "other" item and an email item to
 * the layout; on submit it logs all answers as one analytics event, closes the fragment and shows
 * a completion toast. Layout UI flags are posted when the view is built and immersive flags when
 * the fragment is destroyed. A signed-in user's email is filled in and its field locked.
 */
package com.ms.retro.fragment;

import android.os.Bundle;

import camera.lomography.instant.R;

import com.google.firebase.auth.FirebaseUser;
import com.ms.basepack.ui.widget.ToastUtils;
import com.ms.basepack.util.StringUtils;
import com.ms.retro.BaseSupportFragment;
import com.ms.retro.analytics.Analytics;
import com.ms.retro.event.UiVisibility;
import com.ms.retro.data.entity.SurveyCommentItem;
import com.ms.retro.data.entity.SurveyItem;
import com.ms.retro.databinding.SurveyBinding;
import com.ms.retro.viewmodel.UserViewModel;

import org.greenrobot.eventbus.EventBus;

public class SurveyFragment extends BaseSupportFragment<SurveyBinding, UserViewModel> {

    /**
     * These items are bound into the layout in initView and read back in submitSurvey.
     */
    private final SurveyItem questionOne = new SurveyItem();
    private SurveyItem questionTwo = new SurveyItem();
    private SurveyCommentItem otherItem = new SurveyCommentItem();
    private SurveyCommentItem emailItem = new SurveyCommentItem();

    public static SurveyFragment newInstance() {
        Bundle args = new Bundle();
        SurveyFragment fragment = new SurveyFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void submitSurvey() {
        // Nothing is logged when both questions and both drawer boxes are unchecked and the
        // "other" comment is empty; an email on its own does not count.
        if (!questionOne.isChecked() && !questionTwo.isChecked()
                && StringUtils.isEmpty(otherItem.getComment())
                && !getBinding().drawerCenterCheck.isChecked() && !getBinding().drawerGoogleCheck.isChecked()) {
            return;
        }

        // Parameters are title and value pairs, for example a checked first question adds its
        // title with "true".
        Analytics.logEvent("survey_content",
                questionOne.getTitle(), String.valueOf(questionOne.isChecked()),
                questionTwo.getTitle(), String.valueOf(questionTwo.isChecked()),
                otherItem.getTitle(), otherItem.getComment(),
                emailItem.getTitle(), emailItem.getComment(),
                "drawer_center", String.valueOf(getBinding().drawerCenterCheck.isChecked()),
                "drawer_google", String.valueOf(getBinding().drawerGoogleCheck.isChecked()));
    }

    @Override
    protected Class<UserViewModel> getViewModelClass() {
        return UserViewModel.class;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().post(UiVisibility.immersiveFlags());
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        Analytics.onPageEnd("page_feedback");
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        Analytics.onPageStart("page_feedback");
    }

    @Override
    protected void initView(SurveyBinding binding) {
        // Layout flags are posted here and immersive flags in onDestroy, so the two calls form a pair.
        EventBus.getDefault().post(UiVisibility.layoutFlags());

        binding.setQuestionOne(questionOne);
        binding.setQuestionTwo(questionTwo);
        binding.setOtherItem(otherItem);
        binding.setEmailItem(emailItem);

        questionOne.setId(1).setTitle(getString(R.string.survey_question_1));
        questionTwo.setId(2).setTitle(getString(R.string.survey_question_2));
        otherItem.setId(3).setTitle(getString(R.string.survey_question_other));
        emailItem.setId(0)
                .setTitle(getString(R.string.survey_email));

        // With no user the email field stays empty and editable.
        FirebaseUser user = getViewModel().getCurrentUser();
        if (user != null) {
            emailItem.setComment(user.getEmail());
            binding.emailLayout.editText.setEnabled(false);
        }

        binding.submitButton.setOnClickListener(v -> {
            // The fragment closes and the toast is shown even when submitSurvey logged nothing.
            submitSurvey();
            releaseFragment();

            ToastUtils.show(R.string.survey_complete_tips);
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_survey;
    }

}
