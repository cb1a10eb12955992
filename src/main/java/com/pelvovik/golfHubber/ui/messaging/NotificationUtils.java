/*
 * Builds and posts one notification per call on a single channel. Each call gets a fresh id that
 * serves as both the notification id and the PendingIntent request code, so earlier notifications
 * stay and keep their own tap targets. A picture URL, taken from the attachment before imageUrl,
 * is fetched and shown as a big picture; otherwise the message is shown as big text. A separate
 * method plays the default notification sound, and a static check reports whether any foreground
 * process lists this package.
 */
package com.pelvovik.golfHubber.ui.messaging;

import android.app.ActivityManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.pelvovik.golfHubber.R;
import com.pelvovik.golfHubber.utils.ImageUtils;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Posts the push notifications of GolfHubberFirebaseMessagingService and plays the notification
 * sound.
 */
public class NotificationUtils {

    private static final String CHANNEL_ID = "golfhubber_push";
    /**
     * Seeded from the clock cut to an int and incremented atomically, so ids stay distinct across
     * threads within one process.
     */
    private static final AtomicInteger NEXT_ID = new AtomicInteger((int) System.currentTimeMillis());

    private Context mContext;

    public NotificationUtils(Context context) {
        this.mContext = context;
    }

    /**
     * A notification that opens intent when tapped. An empty imageUrl gives a text-only
     * notification; otherwise the picture is shown expanded.
     */
    public void showNotificationMessage(String title, String message, String imageUrl, Intent intent) {
        showNotificationMessage(title, message, imageUrl, intent, null);
    }

    /**
     * Same as the text form; a non-empty attachment is the URL of the picture to show.
     */
    public void showNotificationMessage(String title, String message, String imageUrl, Intent intent, String attachment) {
        // A null or empty message posts nothing.
        if (TextUtils.isEmpty(message))
            return;

        // Each notification keeps its own intent: a shared request code would cancel the one before.
        int id = NEXT_ID.incrementAndGet();
        // FLAG_IMMUTABLE is required when targeting API 31 and up. FLAG_CANCEL_CURRENT only
        // affects an existing PendingIntent with this same request code.
        PendingIntent pendingIntent = PendingIntent.getActivity(mContext, id, intent,
                PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(mContext, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_notification)
                .setContentTitle(title)
                .setContentText(message)
                .setAutoCancel(true)
                .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                .setContentIntent(pendingIntent);

        String pictureUrl = TextUtils.isEmpty(attachment) ? imageUrl : attachment;
        // getBitmapFromURL is called synchronously here. A null result falls back to the big-text
        // style.
        Bitmap picture = TextUtils.isEmpty(pictureUrl) ? null : ImageUtils.getBitmapFromURL(pictureUrl);
        if (picture != null) {
            builder.setStyle(new NotificationCompat.BigPictureStyle().setBigContentTitle(title)
                    .setSummaryText(message).bigPicture(picture));
        } else {
            builder.setStyle(new NotificationCompat.BigTextStyle().bigText(message));
        }

        NotificationManager notificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from Android O. Creating a channel with an existing id does not
        // reset the importance the user set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    mContext.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
        }
        notificationManager.notify(id, builder.build());
    }

    public void playNotificationSound() {
        Uri sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        Ringtone ringtone = RingtoneManager.getRingtone(mContext, sound);
        // getRingtone can return null when the URI cannot be resolved, and then nothing plays.
        if (ringtone != null)
            ringtone.play();
    }

    /**
     * True unless one of this app's processes is in the foreground.
     */
    public static boolean isAppIsInBackground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        // A null process list is treated as background.
        if (processes == null)
            return true;
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            // Only processes at foreground importance count; visible or service processes of this
            // app are skipped.
            if (process.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND)
                continue;
            for (String pkg : process.pkgList) {
                if (pkg.equals(context.getPackageName()))
                    return false;
            }
        }
        return true;
    }
}
