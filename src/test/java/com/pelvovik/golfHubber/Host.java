package com.pelvovik.golfHubber;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;

import com.pelvovik.golfHubber.backend.Backend;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** The host's part, shared by the start and the tests: the stand-in backend up, the app installed as signed. */
public final class Host {

    private static final Set<Object> ANSWERED = Collections.newSetFromMap(new IdentityHashMap<>());

    private Host() {
    }

    public static String start() {
        PackageInfo info = shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName());
        info.signatures = new Signature[] {new Signature("0102030405060708")};
        return Backend.start();
    }

    /** The user taps "Allow" on the permission request the activity shows, if any. */
    public static void allowPermissions(Activity activity) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        if (request == null || !ANSWERED.add(request)) return;
        shadowOf(activity.getApplication()).grantPermissions(request.requestedPermissions);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[request.requestedPermissions.length]);
    }
}
