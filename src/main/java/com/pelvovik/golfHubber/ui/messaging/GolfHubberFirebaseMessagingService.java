/*
 * Handles Firebase Cloud Messaging for the app: token refreshes and incoming messages. A new token
 * is stored under user-push/{uid}/token/{token} for the signed-in user. An incoming message has
 * its data payload copied into a JSON object and its numeric type read, and then goes to
 * handleNotification with the notification body. handleNotification only plays a sound when
 * NotificationUtils does not report the app as in the background. Otherwise it builds a
 * HomeActivity intent that carries the body and every data entry, and hands it to
 * NotificationUtils to post. Exceptions are logged or dropped, never rethrown.
 */
package com.pelvovik.golfHubber.ui.messaging;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.pelvovik.golfHubber.R;
import com.pelvovik.golfHubber.ui.main.HomeActivity;

import java.util.Map;

import org.json.JSONObject;

public class GolfHubberFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = GolfHubberFirebaseMessagingService.class.getSimpleName();

    /**
     * Replaced by a new NotificationUtils each time a notification is posted; only the latest
     * instance is kept.
     */
    private NotificationUtils notificationUtils;

    @Override
    public void onNewToken(String s) {
        super.onNewToken(s);

        FirebaseDatabase database = FirebaseDatabase.getInstance();
        FirebaseUser firebaseUser = FirebaseAuth.getInstance().getCurrentUser();

        if (firebaseUser == null) {
            return;
        }

        String userId = firebaseUser.getUid();
        // The token is a key, not a list entry, so saving the same token twice for one user
        // overwrites a single child.
        database.getReference().child("user-push").child(userId).child("token").child(s).setValue("android");
    }

    @Override
    public void onMessageReceived(RemoteMessage message) {
        super.onMessageReceived(message);

        try {

            Map<String,String> customData= message.getData();
            // The string map becomes a JSON object so optInt can coerce values: data {"type":
            // "11"} gives type 11, and a missing or non-numeric type gives 0.
            JSONObject json =new JSONObject(customData);
            int type = json.optInt("type");

            if (message == null) {
                return;
            }

            // Check if message contains a data payload.
            if (message.getData().size() > 0) {
                try {

                    Log.v(TAG, "Data Payload: " + message.getData().toString());

                    // Both branches read the same key, so notifiType always equals type; with no
                    // "type" key it is 0 and the message takes the else branch.
                    int notifiType = json.has("type") ? json.optInt("type") : type;

                    // Only type 11 also forwards the whole data payload as JSON, so the order screen
                    // gets its extra fields.
                    if (notifiType == 11) {

                        handleNotification(message, message.getNotification().getBody(), json);
                    } else {

                        handleNotification(message, message.getNotification().getBody(), null);
                    }
                    String messageData = json.optString("message");
                } catch (Exception e) {
                    // Any failure in the data branch lands here, including one from a message that
                    // has data but no notification part. The retry drops the JSON and runs only
                    // when a notification part exists, so a data-only message ends with nothing
                    // shown.
                    Log.v(TAG, "Exception Notification:  " + e.getMessage());
                    if (message.getNotification() != null) {
                        handleNotification(message, message.getNotification().getBody(), null);
                    }
                }
            } else if (message.getNotification() != null) {
                // Messages with a notification part but no data are handled without JSON.
                handleNotification(message, message.getNotification().getBody(), null);
            }

    } catch (Exception e) {
            // Failures are only logged; the message is not retried.
            Log.e(TAG, "Exception handling message: " + e.getMessage(), e);
        }
    }


    /**
     * "body" receives the notification body. The notification's own title is read separately into
     * notificationTitle.
     */
    private void handleNotification(RemoteMessage message,String body, final JSONObject objectBuilder) {

        // The foreground case posts nothing and launches nothing: the user only hears the sound.
        if (!NotificationUtils.isAppIsInBackground(getApplicationContext())) {
            new NotificationUtils(getApplicationContext()).playNotificationSound();
        } else {

            Intent resultIntent;
            Intent pushNotification = new Intent(PUSH_NOTIFICATION);
            pushNotification.putExtra("message", body);
            // The title is read outside the inner try, so a message without a notification part
            // throws here and is caught by onMessageReceived.
            String notificationTitle = message.getNotification().getTitle();

            try {
                if(objectBuilder != null){
                     // Both branches put the body under "message"; only the JSON case adds the
                     // whole payload as one string under "notificationJasonData".
                     resultIntent = new Intent(getApplicationContext(), HomeActivity.class);
                    resultIntent.putExtra("message", body);
                    resultIntent.putExtra("notificationJasonData", objectBuilder.toString());

                }else {
                     resultIntent = new Intent(getApplicationContext(), HomeActivity.class);
                    resultIntent.putExtra("message", body);
                }
                // The data keys (type, uid, post, orderId ...) go along as the tray's own notification delivers them.
                for (Map.Entry<String, String> data : message.getData().entrySet()) resultIntent.putExtra(data.getKey(), data.getValue());
                // An empty image URL is passed, and any exception from building or posting is
                // dropped by the empty catch below.
                showNotificationMessage(getApplicationContext(), notificationTitle, body, "", resultIntent);
            } catch (Exception e) {
            }

        }
    }

    private void customNotification() {

        RemoteViews contentView = new RemoteViews(getPackageName(),
                R.layout.layout_add_emergency_service_request);
        String app_lable = getString(R.string.app_name);
        Intent push = new Intent(this, HomeActivity.class);
        push.putExtra("title", app_lable);
        push.putExtra("text", "Alex ");

        PendingIntent pi = PendingIntent.getActivity(this, 0, push, PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)

                .setSmallIcon(R.mipmap.ic_launcher)
                .setTicker("Intent Message")
                .setAutoCancel(true)
                .setContentIntent(pi)
                .setContent(contentView);

        contentView.setTextViewText(R.id.title, getString(R.string.app_name));
        contentView.setTextViewText(R.id.text, "getLast");
        NotificationManager nm = (NotificationManager) (this).getSystemService(Context.NOTIFICATION_SERVICE);
        nm.notify(0, notificationBuilder.build());
    }
    /**
     * Showing notification with text only
     */
    private void showNotificationMessage(Context context, String title, String message, String imageUrl, Intent intent) {

        notificationUtils = new NotificationUtils(context);
        // These flags make HomeActivity, once launched from the notification, start a new task and
        // clear any activities already in that task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        notificationUtils.showNotificationMessage(title, message, imageUrl, intent);
    }

    /**
     * Showing notification with text and an attachment.
     */
    private void showNotificationMessageWithBigImage(Context context, String title, String message, String imageUrl, Intent intent, String attachment) {
        notificationUtils = new NotificationUtils(context);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        notificationUtils.showNotificationMessage(title, message, imageUrl, intent, attachment);
    }

    /**
     * Action name of the intent created in handleNotification.
     */
    public final static String PUSH_NOTIFICATION = "pushNotification";

}
