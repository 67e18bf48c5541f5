/*
 * Glide calls buildLoadData for each StorageReference request. It pairs the reference, used as
 * cache key, with a StorageFetcher. The fetcher downloads the whole object into memory and hands
 * Glide a stream over those bytes. A failed download passes the task's exception straight to
 * Glide. Factory builds a fresh loader, and the loader holds no state.
 */
package com.ms.retro.view;

import androidx.annotation.NonNull;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.signature.ObjectKey;
import com.google.firebase.storage.StorageReference;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

/**
 * Loads the bytes stored under a Storage reference for Glide. The reference is the cache key.
 */
public class StorageImageLoader implements ModelLoader<StorageReference, InputStream> {

    @Override
    public LoadData<InputStream> buildLoadData(@NonNull StorageReference reference, int width,
            int height, @NonNull Options options) {
        // Width, height and options are ignored, so every requested size of one reference shares a
        // key and a download; ObjectKey compares references by their equals.
        return new LoadData<>(new ObjectKey(reference), new StorageFetcher(reference));
    }

    @Override
    public boolean handles(@NonNull StorageReference reference) {
        // Accepts every reference; no path or name is checked.
        return true;
    }

    public static class Factory implements ModelLoaderFactory<StorageReference, InputStream> {
        @NonNull
        @Override
        public ModelLoader<StorageReference, InputStream> build(@NonNull MultiModelLoaderFactory factory) {
            return new StorageImageLoader();
        }

        @Override
        public void teardown() {
        }
    }

    private static class StorageFetcher implements DataFetcher<InputStream> {
        private final StorageReference reference;

        StorageFetcher(StorageReference reference) {
            this.reference = reference;
        }

        @Override
        public void loadData(@NonNull Priority priority,
                @NonNull DataCallback<? super InputStream> callback) {
            // Long.MAX_VALUE lifts the size limit, so the full object is buffered in memory
            // however large. Runnable::run runs the listener on whichever thread completes the
            // task, not on the main thread.
            reference.getBytes(Long.MAX_VALUE).addOnCompleteListener(Runnable::run, task -> {
                if (task.isSuccessful()) {
                    // getResult is the downloaded byte array; the stream reads it from the start.
                    callback.onDataReady(new ByteArrayInputStream(task.getResult()));
                } else {
                    callback.onLoadFailed(task.getException());
                }
            });
        }

        /**
         * The stream wraps an in-memory array, so there is nothing to release here.
         */
        @Override
        public void cleanup() {
        }

        @Override
        public void cancel() {
        }

        @NonNull
        @Override
        public Class<InputStream> getDataClass() {
            return InputStream.class;
        }

        @NonNull
        @Override
        public DataSource getDataSource() {
            // REMOTE marks the bytes as fetched over the network, a value Glide's disk-cache
            // strategy consults.
            return DataSource.REMOTE;
        }
    }
}
