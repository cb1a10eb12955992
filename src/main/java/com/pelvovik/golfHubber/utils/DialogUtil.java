package com.pelvovik.golfHubber.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.appcompat.app.AlertDialog;

import com.pelvovik.golfHubber.R;
import com.pelvovik.golfHubber.ui.listener.OnStringListener;
import com.pelvovik.golfHubber.utils.interfaces.OnDialogClick;
import com.pelvovik.golfHubber.utils.interfaces.OnReportDialogClick;

/**
 * The app's small dialogs: messages with one button, questions with two, the report reasons, an
 * e-mail prompt and a plain progress spinner.
 */
public class DialogUtil {

    /**
     * A spinner on a transparent window, not cancelable; the caller shows and dismisses it.
     */
    public static Dialog dialogProgress(Context context) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        FrameLayout frame = new FrameLayout(context);
        ProgressBar progressBar = new ProgressBar(context);
        frame.addView(progressBar, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        dialog.setContentView(frame);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        dialog.setCancelable(false);
        return dialog;
    }

    /**
     * A message with a title and an OK button.
     */
    public static void dialogOk(String message, Context context, String title) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    /**
     * As dialogOk, on a light dialog; an empty title shows none.
     */
    public static void dialogLightOk(String message, Context context, String title) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, androidx.appcompat.R.style.Theme_AppCompat_Light_Dialog_Alert)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null);
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        builder.show();
    }

    /**
     * A Yes/No question. Yes calls onClickOk and No onClickCancel. When cancelable is true (the
     * remove confirmations), tapping outside or Back closes it with no answer; otherwise one of
     * the two answers must be given.
     */
    public static void showCustomDialog(Context context, final OnDialogClick listener, String message, boolean cancelable) {
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onClickOk();
                    }
                })
                .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onClickCancel();
                    }
                })
                .create();
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable);
        dialog.show();
    }

    /**
     * Entering a round of a multi-round event: Yes enters every round (onClickOk), No only this
     * one (onClickCancel). An empty message shows the standard question.
     */
    public static void showCustomMultiRoundDialog(Context context, OnDialogClick listener, String message, boolean cancelable) {
        showCustomDialog(context, listener, TextUtils.isEmpty(message)
                ? "This tournament is a round of a multi-round event. Do you want to enter all of its rounds?"
                : message, cancelable);
    }

    /**
     * The two quick report reasons: spam or inappropriate content.
     */
    public static void showReportDialog(Context context, final OnReportDialogClick listener, String title) {
        CharSequence[] items = {context.getString(R.string.postingSpamS), context.getString(R.string.postingannoyingContentS)};
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == 0) {
                            listener.onSpamClick();
                        } else {
                            listener.onInappropriateClick();
                        }
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    /**
     * Thanks the user once a report is sent: after the reasons screen, or after the quick spam
     * report, whose post has then left the feed.
     */
    public static void showReportSuccessDialog(Context context, boolean fromReasonList) {
        String message = fromReasonList
                ? "Thanks for letting us know. We will look into your report."
                : "Thanks for letting us know. The post has been removed from your feed.";
        new AlertDialog.Builder(context)
                .setTitle(R.string.report_title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    public static void showPaymentDialog(Context context, String message) {
        dialogOk(message, context, context.getString(R.string.paymentS));
    }

    public static void dialogSocietyFollow(Context context, String message, String title) {
        dialogOk(message, context, title);
    }

    /**
     * Following the club of a society's scheduled tournament: Follow calls onClickOk, Cancel
     * onClickCancel.
     */
    public static void dialogSocietyScheduleClubFollow(Context context, String message, OnDialogClick listener) {
        followDialog(context, message, listener);
    }

    public static void dialogFollowClub(Context context, String message, OnDialogClick listener) {
        followDialog(context, message, listener);
    }

    private static void followDialog(Context context, String message, final OnDialogClick listener) {
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(R.string.followS, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onClickOk();
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onClickCancel();
                    }
                })
                .create();
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Asks for the address to send the information to, filled in with the user's e-mail. OK
     * passes the address typed to onClickOk.
     */
    public static void dialogBtEmail(Context context, String email, final OnStringListener listener) {
        final EditText input = new EditText(context);
        input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        input.setText(email);
        FrameLayout frame = new FrameLayout(context);
        int padding = (int) (20 * context.getResources().getDisplayMetrics().density);
        frame.setPadding(padding, padding / 2, padding, 0);
        frame.addView(input);
        new AlertDialog.Builder(context)
                .setMessage("Where shall we send the information?")
                .setView(frame)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onClickOk(input.getText().toString().trim());
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onClickCancel();
                    }
                })
                .show();
    }

    /**
     * Invites the user to rate the app: OK calls onClickOk, Later onClickCancel.
     */
    public static void rateToAppDialog(Activity activity, final OnDialogClick listener) {
        new AlertDialog.Builder(activity)
                .setMessage("Enjoying the app? Please take a moment to rate it.")
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onClickOk();
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onClickCancel();
                    }
                })
                .show();
    }
}
