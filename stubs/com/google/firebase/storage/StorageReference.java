// Stand-in for Firebase Storage's StorageReference: a path in the stand-in storage, kept as a file
// under FirebaseStorage's folder.
package com.google.firebase.storage;

import android.net.Uri;

import com.google.android.gms.tasks.Task;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class StorageReference {

    private final FirebaseStorage storage;
    /** Segments joined by '/', without a leading slash; "" for the root. */
    final String path;

    StorageReference(FirebaseStorage storage, String path) {
        this.storage = storage;
        this.path = path;
    }

    public StorageReference child(String pathString) {
        StringBuilder child = new StringBuilder(path);
        for (String segment : pathString.split("/")) {
            if (segment.isEmpty()) continue;
            if (child.length() > 0) child.append('/');
            child.append(segment);
        }
        return new StorageReference(storage, child.toString());
    }

    public UploadTask putBytes(byte[] bytes) {
        return putStream(new ByteArrayInputStream(bytes));
    }

    public UploadTask putStream(InputStream stream) {
        return putStream(stream, new StorageMetadata.Builder().build());
    }

    public UploadTask putStream(InputStream stream, StorageMetadata metadata) {
        return new UploadTask(FirebaseStorage.complete(() -> {
            File file = file();
            // Unlike the library, which uploads to the cloud bucket, the bytes go to a local file,
            // replacing any earlier one.
            file.getParentFile().mkdirs();
            try (OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = stream.read(buffer)) != -1; ) out.write(buffer, 0, n);
            }
            return new UploadTask.TaskSnapshot(new StorageMetadata(this, metadata.customMetadata));
        }));
    }

    /** A file:// URI of the stored object on this machine. */
    public Task<Uri> getDownloadUrl() {
        return FirebaseStorage.complete(() -> {
            File file = file();
            // A missing object fails with FileNotFoundException, not the library's
            // StorageException for object not found.
            if (!file.isFile()) throw new FileNotFoundException("Object does not exist at location: " + path);
            return Uri.fromFile(file);
        });
    }

    private File file() {
        return new File(storage.root, path);
    }
}
