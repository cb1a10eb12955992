// Stand-in for Android Image Cropper's CropImage (com.theartofdev.edmodo:android-image-cropper, not served on
// Maven Central): builds the crop request for an image Uri, starts CropImageActivity under request code 203
// and reads the cropped image's Uri back from its result.
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public final class CropImage {

    public static final int CROP_IMAGE_ACTIVITY_REQUEST_CODE = 203;

    static final String CROP_IMAGE_EXTRA_SOURCE = "CROP_IMAGE_EXTRA_SOURCE";
    static final String CROP_IMAGE_EXTRA_ASPECT_X = "CROP_IMAGE_EXTRA_ASPECT_X";
    static final String CROP_IMAGE_EXTRA_ASPECT_Y = "CROP_IMAGE_EXTRA_ASPECT_Y";

    private CropImage() {
    }

    public static ActivityBuilder activity(Uri uri) {
        return new ActivityBuilder(uri);
    }

    /** The result of CropImageActivity, or null when there is none. */
    public static ActivityResult getActivityResult(Intent data) {
        return data != null && data.getData() != null ? new ActivityResult(data.getData()) : null;
    }

    public static final class ActivityBuilder {

        private final Uri mSource;
        private int mAspectRatioX;
        private int mAspectRatioY;

        private ActivityBuilder(Uri source) {
            mSource = source;
        }

        /** Crops to this width:height ratio; without it the whole image is kept. */
        public ActivityBuilder setAspectRatio(int aspectRatioX, int aspectRatioY) {
            mAspectRatioX = aspectRatioX;
            mAspectRatioY = aspectRatioY;
            return this;
        }

        public void start(Activity activity) {
            Intent intent = new Intent(activity, CropImageActivity.class)
                    .putExtra(CROP_IMAGE_EXTRA_SOURCE, mSource)
                    .putExtra(CROP_IMAGE_EXTRA_ASPECT_X, mAspectRatioX)
                    .putExtra(CROP_IMAGE_EXTRA_ASPECT_Y, mAspectRatioY);
            activity.startActivityForResult(intent, CROP_IMAGE_ACTIVITY_REQUEST_CODE);
        }
    }

    public static final class ActivityResult {

        private final Uri mUri;

        ActivityResult(Uri uri) {
            mUri = uri;
        }

        /** The cropped image, a JPEG file in the app's cache. */
        public Uri getUri() {
            return mUri;
        }
    }
}
