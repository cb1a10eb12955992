package com.pelvovik.golfHubber.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Video helpers for posts and chat. The draft video is written to one temporary file, whose path
 * getTempVideoPath gives. No video encoder ships with the app, so converting copies the picked
 * video into the draft file unchanged.
 */
public class VideoUtils {

    private static final String TEMP_VIDEO_NAME = "video_draft.mp4";

    public interface ConvertingCallback {
        void onCompressionSuccess();

        void onCompressionFailure();
    }

    /**
     * Prepares the encoder. There is none to load (see the class comment).
     */
    public static void loadFFMpeg(Activity activity) {
    }

    public static void convertVideo(Context context, String path, ConvertingCallback callback) {
        if (path == null) {
            callback.onCompressionFailure();
            return;
        }
        File source = new File(path);
        File target = new File(getTempVideoPath());
        if (source.getAbsolutePath().equals(target.getAbsolutePath())) {
            callback.onCompressionSuccess();
            return;
        }
        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } catch (IOException e) {
            e.printStackTrace();
            callback.onCompressionFailure();
            return;
        }
        callback.onCompressionSuccess();
    }

    public static String getTempVideoPath() {
        return new File(System.getProperty("java.io.tmpdir"), TEMP_VIDEO_NAME).getAbsolutePath();
    }

    public static InputStream getInputStreamFromUri(Context context, Uri uri) {
        try {
            if ("file".equalsIgnoreCase(uri.getScheme())) {
                return new FileInputStream(uri.getPath());
            }
            return context.getContentResolver().openInputStream(uri);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The first frame of the video, or null when it cannot be read.
     */
    public static Bitmap getVideoFrame(Context context, Uri uri) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(context, uri);
            return retriever.getFrameAtTime(0);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }
}
