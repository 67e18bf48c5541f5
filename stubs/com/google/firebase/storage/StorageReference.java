// Stand-in for Firebase Storage's StorageReference (not served): a path in the in-memory bucket of
// FirebaseStorage. putStream stores an object, getBytes reads it.
package com.google.firebase.storage;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.FileNotFoundException;
import java.io.InputStream;

public class StorageReference {

    final FirebaseStorage storage;
    final String path;

    StorageReference(FirebaseStorage storage, String path) {
        this.storage = storage;
        this.path = path;
    }

    /** The reference at the given path below this one; slashes at either end are dropped. */
    public StorageReference child(String pathString) {
        String child = pathString.replaceAll("^/+|/+$", "");
        return new StorageReference(storage, path.isEmpty() ? child : path + "/" + child);
    }

    public StorageReference getRoot() {
        return new StorageReference(storage, "");
    }

    public String getPath() {
        return "/" + path;
    }

    /** Stores the stream's bytes here, replacing what was stored. */
    public UploadTask putStream(InputStream stream) {
        return new UploadTask(this, stream);
    }

    /** The object's bytes, or a failed task where no object is stored here or it is too large. */
    public Task<byte[]> getBytes(long maxDownloadSizeBytes) {
        byte[] bytes = storage.objects.get(path);
        if (bytes == null) {
            // These failures are a FileNotFoundException and an IllegalStateException, unlike
            // Firebase Storage, which fails with a StorageException that carries an error code.
            return Tasks.forException(new FileNotFoundException("Object does not exist at location " + getPath()));
        }
        if (bytes.length > maxDownloadSizeBytes) {
            return Tasks.forException(new IllegalStateException("Object is larger than " + maxDownloadSizeBytes));
        }
        return Tasks.forResult(bytes.clone());
    }

    // Glide keys its caches and reuses a finished load by the model's equals and hashCode
    // (StorageImageLoader's ObjectKey), so a row rebound with the same path is not fetched again.
    @Override
    public boolean equals(Object other) {
        return other instanceof StorageReference && ((StorageReference) other).path.equals(path);
    }

    @Override
    public int hashCode() {
        return path.hashCode();
    }
}
