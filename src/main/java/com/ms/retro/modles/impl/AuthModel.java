/*
 * Registered as a lifecycle observer, this refreshes the user LiveData on each ON_START; callers
 * observe getUserLiveData instead of asking FirebaseAuth themselves.
 */
package com.ms.retro.modles.impl;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.OnLifecycleEvent;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.ms.basepack.ModelProvider;
import com.ms.retro.data.entity.MidasInfo;

/**
 * The signed-in user, read from FirebaseAuth each time the main screen starts. One instance, made by
 * ModelProvider.
 */
public class AuthModel implements LifecycleObserver {
    /**
     * Empty until the first ON_START.
     */
    private final MutableLiveData<FirebaseUser> userLiveData = new MutableLiveData<>();
    /** The store info; nothing produces it, so it stays empty. */
    private final MutableLiveData<MidasInfo> midasInfoLiveData = new MutableLiveData<>();

    private AuthModel() {
    }

    public static AuthModel getInstance() {
        return ModelProvider.get(AuthModel.class);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void loadUser() {
        // setValue needs the main thread, where lifecycle events arrive; when no one is signed in,
        // this posts null.
        userLiveData.setValue(FirebaseAuth.getInstance().getCurrentUser());
    }

    public LiveData<FirebaseUser> getUserLiveData() {
        // Exposed read-only, so only this model sets the user.
        return userLiveData;
    }

    public LiveData<MidasInfo> getMidasInfoLiveData() {
        return midasInfoLiveData;
    }
}
