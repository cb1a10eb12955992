/*
 * Robolectric tests that drive the post composer end to end. Each test opens the home screen
 * through FeedHost and reaches the composer by tapping the new-post field, a camera icon or a feed
 * row's popup item. Media goes through the picker and crop screens by answering their result
 * intents by hand; the test then taps send and checks what was written under users-posts/<me> and
 * what the feed row shows. The helpers share the home and compose fields, so openComposer, or a
 * test setting those fields itself, has to run before pick, crop, send or feedRow.
 */
package com.pelvovik.golfHubber.ui.main.home_post;

import static com.pelvovik.golfHubber.ui.main.home.FeedHost.read;
import static com.pelvovik.golfHubber.ui.main.home.FeedHost.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelvovik.golfHubber.Host;
import com.pelvovik.golfHubber.R;
import com.pelvovik.golfHubber.ui.main.HomeActivity;
import com.pelvovik.golfHubber.ui.main.home.FeedHost;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

@RunWith(RobolectricTestRunner.class)
public class HomePostFragmentTest {

    /**
     * Set by openComposer or directly by a test, and read by every helper below; home's fragment
     * manager and shadow also carry the picker and crop results.
     */
    private HomeActivity home;
    private HomePostFragment compose;

    @Before
    public void setUp() {
        // Runs before every test; send's check for exactly one post under users-posts/<me> relies
        // on each test starting from this reset.
        FeedHost.reset();
    }

    /** Home, then the new-post field: the composer. */
    private void openComposer() {
        home = FeedHost.openHome();
        tap(home.findViewById(R.id.et_new_post));
        // The composer is whatever fragment is on top after the tap; the cast throws
        // ClassCastException if another fragment is there.
        compose = (HomePostFragment) FeedHost.top(home);
    }

    private static File file(String suffix, Bitmap picture) throws IOException {
        // createTempFile keeps the suffix, so ".jpg" or ".mp4" sets the picked file's extension;
        // deleteOnExit removes the file when the JVM exits.
        File file = File.createTempFile("media", suffix);
        file.deleteOnExit();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The bitmap is written as JPEG even for ".mp4" files, so a video's frame has to be
            // registered separately with ShadowMediaMetadataRetriever.
            picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    /** A camera icon's media dialog, one of its options, and the picker answering with the file. */
    private void pick(View camera, int option, File file) {
        tap(camera);
        // The option is looked up inside the BottomMediaDialog that the camera tap must have
        // shown; if the dialog is absent, findFragmentByTag returns null and this throws.
        tap(home.getSupportFragmentManager().findFragmentByTag(BottomMediaDialog.TAG).getView().findViewById(option));
        ShadowActivity.IntentForResult picker = shadowOf(home).getNextStartedActivityForResult();
        // Answering the picker's own intent with RESULT_OK and the file URI as data is how the app
        // receives the chosen file.
        shadowOf(home).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        Host.idle();
    }

    /** The crop screen started for the picked photo, its "Crop" button, and its answer. */
    private void crop() {
        ShadowActivity.IntentForResult crop = shadowOf(home).getNextStartedActivityForResult();
        CropImageActivity cropper = Robolectric.buildActivity(CropImageActivity.class, crop.intent).setup().get();
        // Walks from the content view to its first child and then to that child's second child,
        // the button bar, whose second button is clicked as "Crop".
        ViewGroup buttons = (ViewGroup) ((ViewGroup) ((ViewGroup) cropper.findViewById(android.R.id.content))
                .getChildAt(0)).getChildAt(1);
        buttons.getChildAt(1).performClick();
        // Hands the cropper's result code and intent back to home, as the system would when the
        // crop screen finishes.
        shadowOf(home).receiveResult(crop.intent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        Host.idle();
    }

    /** Types the text (if any) and taps send; the only post now under users-posts/<me>. */
    private Map<?, ?> send(String me, String text) {
        // With null text the field keeps what it already holds, as in the mention test where the
        // text was built by tagging.
        if (text != null) ((EditText) compose.getView().findViewById(R.id.et_home_post)).setText(text);
        tap(home.findViewById(R.id.iv_icon_right_edge));
        Map<?, ?> posts = (Map<?, ?>) read("users-posts/" + me);
        // Exactly one post must exist; its field map, holding keys such as photo, video or
        // mentioned, is returned.
        assertEquals(1, posts.size());
        return (Map<?, ?>) posts.values().iterator().next();
    }

    /** A stored media object: the URL the storage stand-in gave, a file under posts/<me>/. */
    private static File stored(Object url, String me, String suffix) {
        // The URL's path is used directly as a local file path, so it has to be a file URI under
        // posts/<me>/ ending in the suffix and pointing at a non-empty file.
        Uri uri = Uri.parse((String) url);
        assertTrue(uri.getPath(), uri.getPath().contains("/posts/" + me + "/") && uri.getPath().endsWith(suffix));
        File file = new File(uri.getPath());
        assertTrue(file.length() > 0);
        return file;
    }

    private View feedRow(String text) {
        // Finds the row in home's feed whose tv_post_text shows the given text.
        RecyclerView feed = FeedHost.list(home.getWindow().getDecorView(), R.id.rv_home_posts);
        return FeedHost.row(feed, R.id.tv_post_text, text);
    }

    @Test
    public void photoPickedCroppedAndPostedShowsInTheFeed() throws Exception {
        String me = FeedHost.meFollowingOther("hpa");
        openComposer();
        pick(compose.getView().findViewById(R.id.iv_home_post_camera), R.id.tv_media_choose_photo,
                file(".jpg", Bitmap.createBitmap(720, 720, Bitmap.Config.ARGB_8888)));
        crop();
        // After cropping, the composer shows the photo preview.
        assertEquals(View.VISIBLE, compose.getView().findViewById(R.id.iv_home_post_photo).getVisibility());

        Map<?, ?> photo = (Map<?, ?>) send(me, "Photo of the day").get("photo");
        Bitmap uploaded = BitmapFactory.decodeFile(stored(photo.get("url"), me, ".jpg").getPath());
        // The 720×720 source is uploaded 600 pixels wide, and the stored width field matches the
        // decoded file.
        assertEquals(600, uploaded.getWidth());
        assertEquals(600, ((Number) photo.get("width")).intValue());

        View row = feedRow("Photo of the day");
        assertEquals(View.VISIBLE, row.findViewById(R.id.iv_post_image).getVisibility());
    }

    @Test
    public void videoPostUploadsTheVideoAndItsFirstFrame() throws Exception {
        String me = FeedHost.meFollowingOther("hpb");
        openComposer();
        Bitmap frame = Bitmap.createBitmap(320, 180, Bitmap.Config.ARGB_8888);
        File video = file(".mp4", frame);
        // Registers the 320×180 frame at time 0 for the video's URI, so reading the video's first
        // frame returns it.
        ShadowMediaMetadataRetriever.addFrame(home, Uri.fromFile(video), 0, frame);
        pick(compose.getView().findViewById(R.id.iv_home_post_camera), R.id.tv_media_choose_video, video);
        assertEquals(View.VISIBLE, compose.getView().findViewById(R.id.iv_home_post_video_play).getVisibility());

        Map<?, ?> sent = (Map<?, ?>) send(me, "Swing video").get("video");
        // The uploaded video has the picked file's byte length, and its thumbnail is stored as a
        // JPEG next to it.
        assertEquals(video.length(), stored(sent.get("url"), me, ".mp4").length());
        stored(sent.get("thumbnailUrl"), me, ".jpg");
        assertEquals(320, ((Number) sent.get("width")).intValue());
        assertEquals(View.VISIBLE, feedRow("Swing video").findViewById(R.id.rl_post_video).getVisibility());
    }

    @Test
    public void aVideoWithNoFrameSendsNothingAndLeavesNoSendingDialog() throws Exception {
        String me = FeedHost.meFollowingOther("hph");
        openComposer();
        // No frame is registered for this video, unlike the previous test.
        pick(compose.getView().findViewById(R.id.iv_home_post_camera), R.id.tv_media_choose_video,
                file(".mp4", Bitmap.createBitmap(320, 180, Bitmap.Config.ARGB_8888)));
        tap(home.findViewById(R.id.iv_icon_right_edge));
        // Nothing is written, and the latest dialog is not a ProgressDialog still on screen.
        assertNull(read("users-posts/" + me));
        Dialog latest = ShadowDialog.getLatestDialog();
        assertFalse(latest instanceof ProgressDialog && latest.isShowing());
    }

    @Test
    public void homeCameraPhotoIsCroppedAt18To10AndOpensTheComposerWithIt() throws Exception {
        String me = FeedHost.meFollowingOther("hpd");
        // Built directly rather than through openHome so the test keeps the controller and can
        // pause and resume the activity.
        ActivityController<HomeActivity> screen = Robolectric.buildActivity(HomeActivity.class).setup();
        home = screen.get();
        Host.idle();
        pick(home.findViewById(R.id.iv_camera), R.id.tv_media_choose_photo,
                file(".jpg", Bitmap.createBitmap(720, 720, Bitmap.Config.ARGB_8888)));
        // Home is paused while the crop screen is in front and resumed after its result, as when a
        // real activity covers it.
        screen.pause();
        crop();
        screen.resume();
        Host.idle();

        compose = (HomePostFragment) FeedHost.top(home);
        assertEquals(View.VISIBLE, compose.getView().findViewById(R.id.iv_home_post_photo).getVisibility());
        Map<?, ?> photo = (Map<?, ?>) send(me, "From the home camera").get("photo");
        Bitmap uploaded = BitmapFactory.decodeFile(stored(photo.get("url"), me, ".jpg").getPath());
        assertEquals(600, uploaded.getWidth());
        // The crop ratio is 18:10, so a 600-pixel width gives 600 × 10 / 18 = 333.3, stored as
        // 333.
        assertEquals(333, uploaded.getHeight());
    }

    @Test
    public void ownPostsWithoutMentionsAreEditedAndSaved() {
        String me = FeedHost.meFollowingOther("hpe");
        // Seeds two own posts; the loop edits each in turn to show that a second edit works after
        // the first.
        for (String id : new String[] {"e1", "e2"}) FeedHost.seed("users-posts/" + me + "/" + id, FeedHost.post(me, "first " + id));
        home = FeedHost.openHome();
        for (String id : new String[] {"e1", "e2"}) {
            // ItemA in the row's popup opens the composer filled with the post's text.
            FeedHost.popupItem(feedRow("first " + id), R.id.ItemA);
            EditText et = FeedHost.top(home).getView().findViewById(R.id.et_home_post);
            assertEquals("first " + id, et.getText().toString());
            et.setText("edited " + id);
            tap(home.findViewById(R.id.iv_icon_right_edge));
            assertEquals("edited " + id, read("users-posts/" + me + "/" + id + "/text"));
            // Back returns to the feed, which must then show the edited text.
            home.onBackPressed();
            Host.idle();
            assertEquals(View.VISIBLE, feedRow("edited " + id).getVisibility());
        }
    }

    @Test
    public void typingAtListsFollowedUsersAndAPickIsMentioned() {
        String me = FeedHost.meFollowingOther("hpc");
        FeedHost.player("stranger", "hpcstranger");
        openComposer();
        // Lets the composer's 500 ms text timer fire before typing, so the "@" below is handled as
        // new input.
        Host.settle(); // the composer's own 500 ms text timer, as while a user starts typing
        EditText et = compose.getView().findViewById(R.id.et_home_post);
        et.setText("Nice round ");
        et.setSelection(et.length());
        // The "@" is inserted at the cursor, at the end of the text, where the composer looks for
        // a tag.
        et.getText().insert(et.getSelectionStart(), "@");
        Host.idle();

        TagHintListFragment tag = (TagHintListFragment) FeedHost.top(home);
        RecyclerView hints = FeedHost.list(tag.getView(), R.id.lv_hints_users);
        // Only the followed user is listed; "stranger" is a player who is not followed.
        assertEquals(1, hints.getAdapter().getItemCount());
        assertEquals("Otto Other@Othhpc", ((TextView) hints.getChildAt(0).findViewById(R.id.tv_username)).getText().toString());
        tap(hints.getChildAt(0).findViewById(R.id.cl_row));

        // Compared in lower case, so the case of the inserted handle does not matter.
        assertEquals("nice round @othhpc ", et.getText().toString().toLowerCase());
        Host.settle();
        Map<?, ?> post = send(me, null);
        // The mention is stored in the post's mentioned map keyed by "hpco".
        assertTrue(((Map<?, ?>) post.get("mentioned")).containsKey("hpco"));
    }

    @Test
    public void aSharedTextPostShowsTheOriginalUnderTheSharersText() {
        String me = FeedHost.meFollowingOther("hpf");
        Map<String, Object> share = FeedHost.post(me, "look at this");
        // The shared map points at post p1 of user hpfo; the row has to show that post's text,
        // "older post", under the sharer's own text.
        share.put("shared", Map.of("uid", "hpfo", "pid", "p1"));
        FeedHost.seed("users-posts/" + me + "/s1", share);
        home = FeedHost.openHome();
        View shared = feedRow("look at this").findViewById(R.id.tv_post_shared_text);
        assertEquals("older post", ((TextView) shared).getText().toString());
        // The shared text must be both shown and laid out with a non-zero height.
        assertTrue(shared.isShown() && shared.getHeight() > 0);
    }

    @Test
    public void editingOwnPhotoPostShowsItsPhoto() {
        String me = FeedHost.meFollowingOther("hpg");
        Map<String, Object> post = FeedHost.post(me, "new driver");
        // A stored photo map with url, width and height is enough for the edit screen to show the
        // photo.
        post.put("photo", Map.of("url", "file:///driver.jpg", "width", 600, "height", 400));
        FeedHost.seed("users-posts/" + me + "/g1", post);
        home = FeedHost.openHome();
        FeedHost.popupItem(feedRow("new driver"), R.id.ItemA);
        assertTrue(FeedHost.top(home).getView().findViewById(R.id.iv_home_post_photo).isShown());
    }
}
