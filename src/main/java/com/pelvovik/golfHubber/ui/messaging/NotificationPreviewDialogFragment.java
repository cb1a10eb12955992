/*
 * Builds a full-screen yes/no dialog from the arguments that newInstance packs, so the choice
 * survives the fragment being recreated. On yes it writes a request node under server-process
 * keyed by user, item and sender, and sets the notification's isRead flag. It then shows Home's
 * progress bar and, after a fixed three-second wait, starts a fresh HomeActivity whose extras name
 * the item and its kind. No only closes the dialog.
 */
package com.pelvovik.golfHubber.ui.messaging;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.pelvovik.golfHubber.R;
import com.pelvovik.golfHubber.data.remote.Notification;
import com.pelvovik.golfHubber.ui.main.HomeActivity;

/**
 * Asks whether another player's tournament (type 21) or scorecard (type 22) named in a
 * notification goes into the user's archive. Yes queues the copy for the server, marks the
 * notification read and reopens HomeActivity with the archive extras.
 */
public class NotificationPreviewDialogFragment extends DialogFragment {

    private static final String ARG_TOURNAMENT = "tournament";
    private static final String ARG_ITEM_ID = "itemId";
    private static final String ARG_NOTIFICATION_KEY = "notificationKey";
    private static final String ARG_COMMENTER_ID = "commenterId";
    private static final String ARG_USER_ID = "userId";

    /**
     * onCreateDialog reads every value from this Bundle. If isTournament does not match the
     * notification, the id of the other kind is stored.
     */
    public static NotificationPreviewDialogFragment newInstance(boolean isTournament, Notification notification, String userId) {
        NotificationPreviewDialogFragment fragment = new NotificationPreviewDialogFragment();
        Bundle args = new Bundle();
        args.putBoolean(ARG_TOURNAMENT, isTournament);
        args.putString(ARG_ITEM_ID, isTournament ? notification.getTournamentKey() : notification.getScorecardId());
        args.putString(ARG_NOTIFICATION_KEY, notification.getNotificationKey());
        // The sender is the commenter when there is one, else the notification's uid.
        args.putString(ARG_COMMENTER_ID, notification.getCommenterId() != null && !notification.getCommenterId().isEmpty()
                ? notification.getCommenterId() : notification.getUid());
        args.putString(ARG_USER_ID, userId);
        fragment.setArguments(args);
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final boolean tournament = getArguments().getBoolean(ARG_TOURNAMENT);
        final String itemId = getArguments().getString(ARG_ITEM_ID);

        // The splashDialog style, a transparent window background and MATCH_PARENT layout let the
        // custom layout fill the screen.
        Dialog dialog = new Dialog(getActivity(), R.style.splashDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.custome_dialog_tournament);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Set on the fragment, so back presses and outside taps do not close the dialog; only the
        // two buttons do.
        setCancelable(false);

        TextView tvSubmit = dialog.findViewById(R.id.tv_submit);
        TextView tvCancel = dialog.findViewById(R.id.tv_cancel);
        TextView dialogMSg = dialog.findViewById(R.id.dialogMSgTv);
        tvSubmit.setText("Yes");
        tvCancel.setText("No");
        // The message is chosen by the same flag that picks the server-process branch written on
        // yes.
        dialogMSg.setText(tournament ? R.string.doYouWantAddTournamentToArchiveS : R.string.doYouWantAddScorecardToArchiveS);

        tvCancel.setOnClickListener(v -> dismiss());
        tvSubmit.setOnClickListener(v -> {
            dismiss();
            String userId = getArguments().getString(ARG_USER_ID);
            DatabaseReference databaseReference = FirebaseDatabase.getInstance().getReference();
            // The path is server-process/branch/userId/itemId/senderId = true. The write is not
            // awaited here.
            databaseReference.child("server-process")
                    .child(tournament ? "add-tournament-other-user-archive" : "add-scorecard-other-user-archive")
                    .child(userId).child(itemId).child(getArguments().getString(ARG_COMMENTER_ID)).setValue(true);
            // Marks only this notification as read, under
            // user-notifications/userId/notifications/notificationKey.
            databaseReference.child("user-notifications").child(userId)
                    .child("notifications").child(getArguments().getString(ARG_NOTIFICATION_KEY)).child("isRead").setValue(true);

            // The server copies the item meanwhile; then Home reopens on the archive.
            final FragmentActivity activity = getActivity();
            // The progress bar is shown only when the host is HomeActivity; the delayed restart
            // below runs for any host.
            if (activity instanceof HomeActivity)
                ((HomeActivity) activity).setProgressbarVisibility(true);
            // Posted to the current thread's looper with a 3000 ms delay. Nothing waits for the
            // two writes, so this delay is the only spacing between the request and the reload.
            new Handler().postDelayed(() -> {
                Intent intent = new Intent(activity, HomeActivity.class);
                // The extras carry the archive flag, the item kind and the item id to the new
                // HomeActivity.
                intent.putExtra("For Archive", true);
                intent.putExtra("key check is tournament", tournament);
                intent.putExtra("carry tournament ID from send archive notification YES", itemId);
                activity.startActivity(intent);
                // finishAffinity closes this activity and those below it with the same affinity,
                // so back does not return to the old stack.
                activity.finishAffinity();
            }, 3000);
        });
        return dialog;
    }
}
