// Stand-in for Firebase Storage's UploadTask (not served): the upload of one stream into the
// in-memory bucket of FirebaseStorage, done once the stream is read; it fails with the error of a
// failed read.
package com.google.firebase.storage;

import java.io.IOException;
import java.io.InputStream;

public class UploadTask extends StorageTask<UploadTask.TaskSnapshot> {

    UploadTask(StorageReference reference, InputStream stream) {
        // The upload runs within putStream, so the task is already done, unlike Firebase Storage's
        // background upload.
        try (InputStream in = stream) {
            reference.storage.objects.put(reference.path, in.readAllBytes());
            source.setResult(new TaskSnapshot(reference));
        } catch (IOException e) {
            source.setException(e);
        }
    }

    public static class TaskSnapshot {
        private final StorageReference storage;

        TaskSnapshot(StorageReference storage) {
            this.storage = storage;
        }

        /** The uploaded object's reference. */
        public StorageReference getStorage() {
            return storage;
        }
    }
}
