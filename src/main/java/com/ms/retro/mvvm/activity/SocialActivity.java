/*
 * Hosts the social list screen with a plain BaseViewModel. After the base container setup, it
 * makes SocialListFragment the root of social_container.
 */
package com.ms.retro.mvvm.activity;

import android.content.Intent;
import android.os.Bundle;

import camera.lomography.instant.R;

import com.ms.basepack.BaseViewModel;
import com.ms.retro.SupportActivity;
import com.ms.retro.databinding.ActivitySocialBinding;
import com.ms.retro.fragment.SocialListFragment;

public class SocialActivity extends SupportActivity<ActivitySocialBinding, BaseViewModel>{
    @Override
    protected int getLayoutId() {
        return R.layout.activity_social;
    }

    @Override
    protected Class<BaseViewModel> getViewModelClass() {
        return BaseViewModel.class;
    }

    @Override
    protected void setupContainer(Intent intent, Bundle savedInstanceState) {
        super.setupContainer(intent, savedInstanceState);

        // Reuses a fragment restored with the activity, or creates one, so recreation never leaves
        // two list fragments in the container.
        SocialListFragment fragment = findFragment(SocialListFragment.class);
        if(fragment == null) {
            fragment = SocialListFragment.newInstance();
        }
        loadRootFragment(R.id.social_container, fragment);
    }
}
