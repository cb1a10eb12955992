// Stand-in for Firebase Storage's StorageMetadata: an object's path and custom metadata.
package com.google.firebase.storage;

import java.util.HashMap;
import java.util.Map;

public class StorageMetadata {

    private final StorageReference reference;
    final Map<String, String> customMetadata;

    StorageMetadata(StorageReference reference, Map<String, String> customMetadata) {
        this.reference = reference;
        this.customMetadata = customMetadata;
    }

    public String getPath() {
        return reference.path;
    }

    public StorageReference getReference() {
        return reference;
    }

    public static class Builder {

        private final Map<String, String> customMetadata = new HashMap<>();

        /**
         * Only custom metadata is kept; the library's builder also sets content type and other
         * headers.
         */
        public Builder setCustomMetadata(String key, String value) {
            customMetadata.put(key, value);
            return this;
        }

        public StorageMetadata build() {
            return new StorageMetadata(null, new HashMap<>(customMetadata));
        }
    }
}
