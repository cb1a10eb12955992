/*
 * Shows a list dialog that either opens a given in-app share screen or builds an ACTION_SEND
 * intent for the system chooser. The getInstance factories set the fields directly; the two
 * variants that take a Fragment pass no image, so they send text only. onCreateDialog lists the
 * in-app row only when a screen was given. Sharing to another app first waits on the short-link
 * task, if there is one, then appends the link to the text and starts the chooser.
 */
package com.pelvovik.golfHubber.ui.main.scorecards.sc_details.table.share;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.dynamiclinks.ShortDynamicLink;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_details.ScorecardActivity;
import com.pelvovik.golfHubber.utils.FragmentFlowUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks how to share a post, an offer or a scorecard image: inside the app (only when a share
 * screen is given) or with another app, whose message carries the title, the text and the short
 * link once the link task has finished.
 */
public class ShareOptionChooserDialog extends DialogFragment {

    public static final String TAG = ShareOptionChooserDialog.class.getSimpleName();

    /**
     * Filled only by the factories below; none of these values is put into the fragment arguments.
     */
    private Fragment mInAppFragment;
    private Uri mImageUri;
    private String mTitle;
    private String mText;
    private Task<ShortDynamicLink> mLinkTask;

    public static ShareOptionChooserDialog getInstance(Uri imageUri, String title, String text, Task<ShortDynamicLink> linkTask) {
        ShareOptionChooserDialog dialog = new ShareOptionChooserDialog();
        dialog.mImageUri = imageUri;
        dialog.mTitle = title;
        dialog.mText = text;
        dialog.mLinkTask = linkTask;
        return dialog;
    }

    /**
     * Delegates with a null image, so any share to another app from this variant goes out as
     * text/plain.
     */
    public static ShareOptionChooserDialog getInstance(Fragment inAppFragment, String title, String imageUrl, String text, Task<ShortDynamicLink> linkTask) {
        ShareOptionChooserDialog dialog = getInstance(null, title, text, linkTask);
        dialog.mInAppFragment = inAppFragment;
        return dialog;
    }

    /**
     * A non-empty detailText replaces the text set by the factory; null or "" keeps the original
     * text.
     */
    public static ShareOptionChooserDialog getInstance(Fragment inAppFragment, String title, String imageUrl, String text, Task<ShortDynamicLink> linkTask, String detailText) {
        ShareOptionChooserDialog dialog = getInstance(inAppFragment, title, imageUrl, text, linkTask);
        if (!TextUtils.isEmpty(detailText))
            dialog.mText = detailText;
        return dialog;
    }

    /**
     * The round summary's image offers the same choice; whose card it is does not change it.
     */
    public static ShareOptionChooserDialog getInstanceRoundSummary(Uri imageUri, String title, String text, Task<ShortDynamicLink> linkTask, boolean isMyScorecard, ScorecardActivity scorecardActivity) {
        return getInstance(imageUri, title, text, linkTask);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The in-app row, when present, is always added first, which is why index 0 means in-app
        // in the click handler below.
        final List<String> options = new ArrayList<>();
        if (mInAppFragment != null)
            options.add("Share on your timeline");
        options.add("Share with another app");

        final FragmentActivity activity = requireActivity();
        return new AlertDialog.Builder(activity)
                .setTitle(mTitle)
                .setItems(options.toArray(new String[0]), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Without an in-app screen the list has one row at index 0, which falls
                        // through to the other-app branch.
                        if (mInAppFragment != null && which == 0) {
                            // Opens the given fragment with a left slide, tagged by its simple
                            // class name; the final true presumably places it on the back stack.
                            FragmentFlowUtils.replaceFragment(activity.getSupportFragmentManager(), mInAppFragment,
                                    mInAppFragment.getClass().getSimpleName(), FragmentFlowUtils.TransitionType.SLIDE_LEFT, true);
                        } else {
                            shareWithOtherApp(activity);
                        }
                        // The dialog is dismissed right away. With a pending link task, the
                        // chooser opens later from the task's callback.
                        dialog.dismiss();
                    }
                }).create();
    }

    /**
     * Waits for the short link when there is one; a failed link leaves the message without it.
     */
    private void shareWithOtherApp(final FragmentActivity activity) {
        // With no task there is no link to wait for, so the chooser opens straight away with the
        // text alone.
        if (mLinkTask == null) {
            startChooser(activity, null);
            return;
        }
        // A listener added to a task that has already finished still fires, so this also covers a
        // link that is ready before the user taps.
        mLinkTask.addOnCompleteListener(new OnCompleteListener<ShortDynamicLink>() {
            @Override
            public void onComplete(@NonNull Task<ShortDynamicLink> task) {
                Uri link = task.isSuccessful() && task.getResult() != null ? task.getResult().getShortLink() : null;
                startChooser(activity, link);
            }
        });
    }

    private void startChooser(FragmentActivity activity, Uri link) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        // A null text becomes "". The link is then appended on its own line, so "Great round" with
        // link L gives "Great round\nL", while an empty text gives just L.
        String text = mText == null ? "" : mText;
        if (link != null)
            text = TextUtils.isEmpty(text) ? link.toString() : text + "\n" + link;
        intent.putExtra(Intent.EXTRA_SUBJECT, mTitle);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        // An image is sent as the stream with a wildcard image type. The read-permission flag lets
        // the receiving app open the content URI.
        if (mImageUri != null) {
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_STREAM, mImageUri);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            intent.setType("text/plain");
        }
        activity.startActivity(Intent.createChooser(intent, mTitle));
    }
}
