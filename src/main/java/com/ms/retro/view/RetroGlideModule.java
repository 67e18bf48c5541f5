/*
 * Registers a model loader so a Glide request can take a Storage reference as its model and
 * receive an InputStream, which Glide then decodes like any other image stream.
 */
package com.ms.retro.view;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;
import com.google.firebase.storage.StorageReference;

import java.io.InputStream;

/**
 * The app's Glide module: Glide's processor makes GlideApp and GlideRequest from it. It teaches
 * Glide to load Storage references.
 */
@GlideModule
public final class RetroGlideModule extends AppGlideModule {

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide,
            @NonNull Registry registry) {
        // append adds this loader after those already registered for the pair, rather than
        // replacing them.
        registry.append(StorageReference.class, InputStream.class, new StorageImageLoader.Factory());
    }
}
