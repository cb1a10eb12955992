package com.pelvovik.golfHubber.utils;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Bitmap helpers for picked, cropped, downloaded and uploaded images.
 */
public class ImageUtils {

    private static final String TEMP_BITMAP_NAME = "temp_bitmap.jpg";

    public static Bitmap getBitmapFromUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        try (InputStream is = context.getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(is);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Scales the bitmap down so its longer side is maxSize, keeping the ratio. Smaller bitmaps and
     * null are returned as they are.
     */
    public static Bitmap getResizedBitmap(Bitmap image, int maxSize) {
        if (image == null) {
            return null;
        }
        int width = image.getWidth();
        int height = image.getHeight();
        if (width <= maxSize && height <= maxSize) {
            return image;
        }
        float bitmapRatio = (float) width / (float) height;
        if (bitmapRatio > 1) {
            width = maxSize;
            height = Math.max(1, (int) (width / bitmapRatio));
        } else {
            height = maxSize;
            width = Math.max(1, (int) (height * bitmapRatio));
        }
        return Bitmap.createScaledBitmap(image, width, height, true);
    }

    /**
     * Scales the bitmap to exactly newWidth x newHeight.
     */
    public static Bitmap getResizedBitmap(Bitmap bm, int newWidth, int newHeight) {
        int width = bm.getWidth();
        int height = bm.getHeight();
        Matrix matrix = new Matrix();
        matrix.postScale(((float) newWidth) / width, ((float) newHeight) / height);
        return Bitmap.createBitmap(bm, 0, 0, width, height, matrix, false);
    }

    /**
     * Rotates a just taken photo upright, using the orientation the media store keeps for the
     * newest image.
     */
    public static Bitmap fixImageOrientation(Context context, Bitmap bitmap) {
        int orientation = 0;
        String[] projection = {MediaStore.Images.ImageColumns.ORIENTATION};
        try (Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                projection, null, null, MediaStore.Images.ImageColumns.DATE_ADDED + " DESC")) {
            if (cursor != null && cursor.moveToFirst()) {
                orientation = cursor.getInt(0);
            }
        } catch (Exception e) {
            return bitmap;
        }
        if (orientation == 0 || bitmap == null) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(orientation);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * Downloads an image; null when it cannot be read.
     */
    public static Bitmap getBitmapFromURL(String src) {
        try {
            return urlOfThumFromServer(src);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static Bitmap urlOfThumFromServer(String src) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(src).openConnection();
        connection.setDoInput(true);
        connection.connect();
        try (InputStream input = connection.getInputStream()) {
            return BitmapFactory.decodeStream(input);
        } finally {
            connection.disconnect();
        }
    }

    /**
     * The bitmap as JPEG bytes, for uploads.
     */
    public static InputStream bitmapToInputStream(Bitmap bitmap) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
        return new ByteArrayInputStream(bos.toByteArray());
    }

    /**
     * Writes the bitmap as a JPEG to a temporary file, replacing the previous one, and returns it.
     */
    public static File writeTempBitmap(Bitmap bitmap) {
        File file = new File(System.getProperty("java.io.tmpdir"), TEMP_BITMAP_NAME);
        if (bitmap == null) {
            return file;
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file;
    }
}
