// Stand-in for Firebase Dynamic Links' FirebaseDynamicLinks (no link service can be had here): long
// links are built from the builder's parts; short links stand under the builder's domain URI prefix, kept in a
// process-wide map that resolves them back to their long link. Results reach listeners on the main
// looper after the call returns.
package com.google.firebase.dynamiclinks;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

public class FirebaseDynamicLinks {

    private static final FirebaseDynamicLinks INSTANCE = new FirebaseDynamicLinks();
    private static final SecureRandom RANDOM = new SecureRandom();

    /** Long links by short link. */
    private final Map<String, Uri> shortLinks = new HashMap<>();

    public static FirebaseDynamicLinks getInstance() {
        return INSTANCE;
    }

    public DynamicLink.Builder createDynamicLink() {
        return new DynamicLink.Builder(this);
    }

    /** The link of the dynamic link that opened the intent (a long link or one of our short links), else null. */
    public Task<PendingDynamicLinkData> getDynamicLink(Intent intent) {
        return complete(() -> {
            Uri data = intent.getData();
            if (data == null) return null;
            Uri longLink = shortLinks.containsKey(data.toString()) ? shortLinks.get(data.toString()) : data;
            String link = longLink.getQueryParameter("link");
            return link == null ? null : new PendingDynamicLinkData(Uri.parse(link));
        });
    }

    Task<ShortDynamicLink> shorten(Uri longLink, int suffix) {
        return complete(() -> {
            String chars = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
            String shortLink;
            do {
                StringBuilder id = new StringBuilder(longLink.buildUpon().clearQuery().build() + "/");
                for (int i = suffix == ShortDynamicLink.Suffix.SHORT ? 4 : 17; i > 0; i--)
                    id.append(chars.charAt(RANDOM.nextInt(chars.length())));
                shortLink = id.toString();
            } while (shortLinks.containsKey(shortLink));
            shortLinks.put(shortLink, longLink);
            return new ShortDynamicLink(Uri.parse(shortLink));
        });
    }

    private static <T> Task<T> complete(Callable<T> work) {
        TaskCompletionSource<T> source = new TaskCompletionSource<>();
        new Handler(Looper.getMainLooper()).post(() -> {
            try {
                source.setResult(work.call());
            } catch (Exception e) {
                source.setException(e);
            }
        });
        return source.getTask();
    }
}
