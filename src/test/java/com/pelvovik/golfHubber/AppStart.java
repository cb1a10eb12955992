package com.pelvovik.golfHubber;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.pelvovik.golfHubber.ui.splash.SplashActivity;

import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: Robolectric hosts the app. It starts the stand-in backend, then the manifest's launcher activity, runs
 * the main looper until the app settles (following each activity the app starts), prints the activity and top
 * fragment on screen with the texts they show, and writes the screen to a PNG file (-Dstart.png, default
 * target/screen.png); -Dstart.user=NAME starts it for a returning user NAME who is signed in.
 * Run: mvn -q test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        System.out.println("backend: " + Host.start());
        if (System.getProperty("start.user") != null) {
            System.out.println("signed in: " + Host.signedInUser(System.getProperty("start.user")));
        }
        Activity top = Robolectric.buildActivity(SplashActivity.class).setup().get();
        for (int quiet = 0; quiet < 20; ) {
            Host.allowPermissions(top);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            Intent next = shadowOf(top).getNextStartedActivity();
            if (next == null || next.getComponent() == null) {
                quiet++;
                continue;
            }
            quiet = 0;
            top = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                    .asSubclass(Activity.class), next).setup().get();
        }
        System.out.println("activity: " + top.getClass().getName());
        if (top instanceof FragmentActivity) {
            List<Fragment> fragments = ((FragmentActivity) top).getSupportFragmentManager().getFragments();
            for (int i = fragments.size() - 1; i >= 0; i--) {
                if (fragments.get(i).getClass().getName().startsWith("com.pelvovik.golfHubber")) {
                    System.out.println("fragment: " + fragments.get(i).getClass().getName());
                    break;
                }
            }
        }
        View root = top.getWindow().getDecorView();
        printTexts(root);
        Bitmap screen = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(screen));
        String png = System.getProperty("start.png", "target/screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + png);
    }

    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  text: " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) printTexts(((ViewGroup) view).getChildAt(i));
        }
    }
}
