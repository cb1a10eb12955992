/*
 * Both factories store their flags as fragment arguments, and onCreate and onCreateView read them
 * back. With a fromCamera argument, onCreate launches the camera or the gallery at once and
 * dismisses before any view is shown. Without one, onCreateView wires each button to launch its
 * intent and then dismiss. All four launch methods end in startForResult, which starts the intent
 * from the result target or from the activity, never from the dialog itself. The result therefore
 * still arrives after the dismiss. The capture methods store their output file in
 * mCurrentMediaFile, and getCurrentMediaFile hands it to the receiver.
 */
package com.pelvovik.golfHubber.ui.main.home_post;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.pelvovik.golfHubber.R;
import com.pelvovik.golfHubber.utils.VideoUtils;

import java.io.File;

/**
 * Bottom sheet that picks media: take or choose a photo, and unless it is photo only, record or
 * choose a video. A photo comes back under request code 234 and a video under 1234. The result goes
 * to the fragment set with setResultTarget, otherwise to the host activity. A camera writes into
 * getCurrentMediaFile, so callers read that file when the result carries no uri.
 */
public class BottomMediaDialog extends BottomSheetDialogFragment {

    public static final String TAG = BottomMediaDialog.class.getSimpleName();
    /**
     * Camera and gallery share this code, so the receiver tells them apart by whether the result
     * intent carries a uri.
     */
    private static final int PICK_PHOTO_REQUEST_CODE = 234;
    private static final int PICK_VIDEO_REQUEST_CODE = 1234;
    private static final String ARG_PHOTO_ONLY = "bundle_photo_only";
    private static final String ARG_FROM_CAMERA = "bundle_from_camera";

    /**
     * Only takePhoto and recordVideo assign this field; the gallery picks leave it as it was.
     */
    private File mCurrentMediaFile;
    private Fragment mResultTarget;

    /**
     * Shows the choices; photoOnly leaves out the video ones.
     */
    public static BottomMediaDialog newInstent(boolean photoOnly) {
        BottomMediaDialog dialog = new BottomMediaDialog();
        Bundle args = new Bundle();
        args.putBoolean(ARG_PHOTO_ONLY, photoOnly);
        dialog.setArguments(args);
        return dialog;
    }

    /**
     * Goes straight to the camera (fromCamera) or the gallery, without showing the choices.
     */
    public static BottomMediaDialog newInstance(boolean fromCamera, boolean photoOnly) {
        BottomMediaDialog dialog = newInstent(photoOnly);
        // getArguments() is non-null here because newInstent has just set a bundle.
        dialog.getArguments().putBoolean(ARG_FROM_CAMERA, fromCamera);
        return dialog;
    }

    public void setResultTarget(Fragment fragment) {
        mResultTarget = fragment;
    }

    public File getCurrentMediaFile() {
        return mCurrentMediaFile;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // Only newInstance puts this key, so a dialog from newInstent skips this block and shows
        // the choices.
        if (args != null && args.containsKey(ARG_FROM_CAMERA)) {
            // Both branches launch photo intents: a false fromCamera opens the image gallery
            // whatever photoOnly is.
            if (args.getBoolean(ARG_FROM_CAMERA)) {
                takePhoto();
            } else {
                choosePhoto();
            }
            dismiss();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_bottom_media, container, false);
        // With no arguments, photoOnly is false and all four choices are shown.
        boolean photoOnly = getArguments() != null && getArguments().getBoolean(ARG_PHOTO_ONLY);
        v.findViewById(R.id.tv_media_take_photo).setOnClickListener(view -> {
            takePhoto();
            dismiss();
        });
        v.findViewById(R.id.tv_media_choose_photo).setOnClickListener(view -> {
            choosePhoto();
            dismiss();
        });
        v.findViewById(R.id.tv_media_record_video).setOnClickListener(view -> {
            recordVideo();
            dismiss();
        });
        v.findViewById(R.id.tv_media_choose_video).setOnClickListener(view -> {
            chooseVideo();
            dismiss();
        });
        v.findViewById(R.id.tv_media_cancel).setOnClickListener(view -> dismiss());
        // Only the two video choices are hidden. Their listeners are still attached but cannot be
        // tapped while the views are GONE.
        v.findViewById(R.id.tv_media_record_video).setVisibility(photoOnly ? View.GONE : View.VISIBLE);
        v.findViewById(R.id.tv_media_choose_video).setVisibility(photoOnly ? View.GONE : View.VISIBLE);
        return v;
    }

    private void takePhoto() {
        Context context = getActivity();
        // The file goes in the app's own pictures directory and is named from the current
        // milliseconds, as in IMG_<millis>.jpg, so each new capture gets a new name.
        mCurrentMediaFile = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES),
                "IMG_" + System.currentTimeMillis() + ".jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri(context, mCurrentMediaFile));
        startForResult(intent, PICK_PHOTO_REQUEST_CODE);
    }

    private void choosePhoto() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        startForResult(intent, PICK_PHOTO_REQUEST_CODE);
    }

    private void recordVideo() {
        Context context = getActivity();
        mCurrentMediaFile = new File(VideoUtils.getTempVideoPath());
        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri(context, mCurrentMediaFile));
        startForResult(intent, PICK_VIDEO_REQUEST_CODE);
    }

    private void chooseVideo() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
        intent.setType("video/*");
        startForResult(intent, PICK_VIDEO_REQUEST_CODE);
    }

    /**
     * From sdk 24 the file is shared through the app's file provider.
     */
    private Uri outputUri(Context context, File file) {
        return Build.VERSION.SDK_INT > 23 ? FileProvider.getUriForFile(context,
                "com.pelvovik.golfHubber.provider", file) : Uri.fromFile(file);
    }

    private void startForResult(Intent intent, int requestCode) {
        // The grants let the camera app write to the provider uri. Pick intents carry them too,
        // but there they do nothing.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        // The result goes back to whichever component started the intent, so the target fragment's
        // onActivityResult receives it in place of the activity's.
        if (mResultTarget != null) {
            mResultTarget.startActivityForResult(intent, requestCode);
        } else {
            getActivity().startActivityForResult(intent, requestCode);
        }
    }
}
