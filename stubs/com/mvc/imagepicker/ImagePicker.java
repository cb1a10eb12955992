// Stand-in for the image picker library com.mvc.imagepicker (not served on Maven Central): reads the image picked
// under request code 234 back as a bitmap, scaled down while it is decoded to no less than 400 px on its shorter
// side.
package com.mvc.imagepicker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

public final class ImagePicker {

    public static final int PICK_IMAGE_REQUEST_CODE = 234;
    public static final int PICK_IMAGE_ID = PICK_IMAGE_REQUEST_CODE;

    private static final int MIN_SIDE = 400;

    private ImagePicker() {
    }

    /**
     * The picked image, or null when the result is not the picker's, was cancelled, carries no image
     * (a camera shot written to the caller's own file) or cannot be read.
     */
    public static Bitmap getImageFromResult(Context context, int requestCode, int resultCode, Intent data) {
        if (requestCode != PICK_IMAGE_REQUEST_CODE || resultCode != Activity.RESULT_OK
                || data == null || data.getData() == null) {
            return null;
        }
        Uri uri = data.getData();
        try {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                BitmapFactory.decodeStream(in, null, bounds);
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 1;
            int shorter = Math.min(bounds.outWidth, bounds.outHeight);
            while (shorter / (options.inSampleSize * 2) >= MIN_SIDE) {
                options.inSampleSize *= 2;
            }
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                return BitmapFactory.decodeStream(in, null, options);
            }
        } catch (IOException | SecurityException e) {
            return null;
        }
    }
}
