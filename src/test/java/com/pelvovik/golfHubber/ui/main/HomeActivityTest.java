/*
 * Exercises HomeActivity's navigation under Robolectric. open builds the activity with an optional
 * intent, tap clicks a view and returns the fragment in fragment_container, and link produces the
 * intent the splash screen forwards for a shared short link. Each test seeds the database before
 * opening home, then checks one area: the bottom bar and play menu, the toolbar, the category
 * drawer, deep links to a post's comments and an offer's detail, or that signing out finishes home
 * and opens sign-in. The home field holds the activity from the last open call, which tap and the
 * assertions read.
 */
package com.pelvovik.golfHubber.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.dynamiclinks.ShortDynamicLink;
import com.pelvovik.golfHubber.Host;
import com.pelvovik.golfHubber.R;
import com.pelvovik.golfHubber.offerListModule.activity.OfferDetailsActivity;
import com.pelvovik.golfHubber.offerListModule.proshop.ProShopFragment;
import com.pelvovik.golfHubber.ui.auth.AuthenticationActivity;
import com.pelvovik.golfHubber.ui.main.birdie_time.BirdieTimeFragment;
import com.pelvovik.golfHubber.ui.main.category_fragment.SelectedCategoryFragment;
import com.pelvovik.golfHubber.ui.main.comments.CommentsFragment;
import com.pelvovik.golfHubber.ui.main.home.FeedHost;
import com.pelvovik.golfHubber.ui.main.home.HomeFragment;
import com.pelvovik.golfHubber.ui.main.notifications.NotificationsFragment;
import com.pelvovik.golfHubber.ui.main.profile.profile_user.UserProfileFragment;
import com.pelvovik.golfHubber.ui.main.profile.stats.StatsFragment;
import com.pelvovik.golfHubber.ui.main.search.SearchFragment;
import com.pelvovik.golfHubber.ui.main.tournament.TournamentFragment;
import com.pelvovik.golfHubber.ui.splash.SplashActivity;
import com.pelvovik.golfHubber.utils.AppUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    private HomeActivity home;

    private HomeActivity open(Intent intent) {
        home = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
        Host.idle();
        return home;
    }

    /**
     * Returns whatever fragment is in the container after the tap, so callers check or cast its
     * type. After a tap that changes nothing there, it is the previous fragment.
     */
    private Fragment tap(int id) {
        home.findViewById(id).performClick();
        Host.idle();
        return home.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    /** The app's shared short link for "<tag>=<uid>=<id>" tapped outside the app: the splash the system picks passes it on. */
    private static Intent link(String tag, String uid, String id) {
        Context app = RuntimeEnvironment.getApplication();
        // Builds the link the app shares: the post-link string followed by tag=uid=id, for example
        // post=<uid>=p1. The task's result is read only after idling.
        Task<ShortDynamicLink> shared = AppUtils.buildDeepLink(app.getString(R.string.grp_post_link) + tag + "=" + uid + "=" + id, app, tag, "", "");
        Host.idle();
        Intent view = new Intent(Intent.ACTION_VIEW, shared.getResult().getShortLink()).addCategory(Intent.CATEGORY_BROWSABLE);
        // Asserts the manifest sends a browsable view of that link to SplashActivity, as the
        // system would when the link is tapped outside the app.
        assertEquals(SplashActivity.class.getName(), app.getPackageManager().resolveActivity(view, 0).activityInfo.name);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, view).setup().get();
        // Permissions are granted on the splash before idling; the activity it then starts is
        // returned as the intent open receives.
        Host.allowPermissions(splash);
        Host.idle();
        return shadowOf(splash).getNextStartedActivity();
    }

    /** The picture a CircleImageView draws: null when it could not turn its drawable into one. */
    private static Object avatarBitmap(Object view) {
        try {
            // The field is read by reflection since it isn't public. If it can't be found or read,
            // the test fails with an AssertionError.
            Field bitmap = CircleImageView.class.getDeclaredField("mBitmap");
            bitmap.setAccessible(true);
            return bitmap.get(view);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @Before
    public void setUp() {
        Host.reset();
    }

    @Test
    public void bottomBarAndPlayMenuOpenTheirScreens() {
        // The full name is stored before open so the header avatar has initials to draw.
        FirebaseDatabase.getInstance().getReference("users").child(Host.signedInUser("homa")).child("fullName").setValue("Homa Player");
        open(null);
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof HomeFragment);
        assertNotNull("the header avatar shows the initials", avatarBitmap(home.findViewById(R.id.iv_tab_profile_photo)));

        BirdieTimeFragment chat = (BirdieTimeFragment) tap(R.id.ll_chat);
        // The chat tab loads a web page, and only its https scheme is checked.
        assertTrue(shadowOf((WebView) chat.getView().findViewById(R.id.webviewBt)).getLastLoadedUrl().startsWith("https://"));
        assertTrue(tap(R.id.ll_voucher) instanceof ProShopFragment);
        assertTrue(tap(R.id.ll_profile) instanceof UserProfileFragment);
        assertTrue(tap(R.id.ll_home) instanceof HomeFragment);

        // The play button is tapped again before each menu entry, because each entry is reached
        // through the play menu.
        tap(R.id.iv_play);
        assertTrue(tap(R.id.btn_tournament) instanceof TournamentFragment);
        tap(R.id.iv_play);
        assertTrue(tap(R.id.btn_statics) instanceof StatsFragment);
    }

    @Test
    public void homeFeedToolbarShowsTheLogoInPlaceOfTheTitle() {
        Host.signedInUser("homl");
        open(null);
        View logo = home.findViewById(R.id.iv_logo);
        // The logo must be shown with a nonzero width while the title view is GONE, so the logo
        // takes the title's place.
        assertTrue(logo.isShown() && logo.getWidth() > 0);
        assertEquals(View.GONE, home.findViewById(R.id.tv_center).getVisibility());
    }

    @Test
    public void toolbarShowsCountAndOpensSearchAndNotificationsDrawerOpensCategories() {
        String uid = Host.signedInUser("homb");
        Map<String, Object> up = new HashMap<>();
        up.put("user-notifications/" + uid + "/count", 3);
        up.put("master/magazine-category/c1/name", "Tips");
        up.put("master/magazine-category/c1/sort", 2);
        up.put("master/magazine-category/c2/name", "News");
        up.put("master/magazine-category/c2/sort", 1);
        // One multi-path update seeds a notification count of 3 and two categories whose sort
        // values reverse their key order.
        FirebaseDatabase.getInstance().getReference().updateChildren(up);
        Host.idle();
        open(null);

        assertEquals("3", ((TextView) home.findViewById(R.id.tv_notification_counter)).getText().toString());
        assertTrue(tap(R.id.iv_icon_right_center) instanceof SearchFragment);
        tap(R.id.ll_home);
        assertTrue(tap(R.id.iv_icon_right_edge) instanceof NotificationsFragment);

        tap(R.id.ll_home);
        RecyclerView drawer = home.findViewById(R.id.recyclerview);
        // Measured and laid out by hand so the drawer has view holders;
        // findViewHolderForAdapterPosition returns null for a RecyclerView that hasn't been laid
        // out.
        drawer.measure(0, 0);
        drawer.layout(0, 0, 500, 1000);
        assertEquals(2, drawer.getAdapter().getItemCount());
        RecyclerView.ViewHolder first = drawer.findViewHolderForAdapterPosition(0);
        // Position 0 is News with sort 1, ahead of Tips with sort 2, so the drawer orders by sort,
        // not by key.
        assertEquals("News", ((TextView) first.itemView.findViewById(R.id.tv_category_name)).getText().toString());
        first.itemView.performClick();
        Host.idle();
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof SelectedCategoryFragment);
    }

    @Test
    public void drawerShowsEachCategoryOnceAfterOneIsAdded() {
        Host.signedInUser("home");
        // One category is added before open and one after; a count of 2 checks the second arrives
        // once and the first isn't listed again.
        FirebaseDatabase.getInstance().getReference("master/magazine-category/c1").setValue(Map.of("name", "Tips", "sort", 1));
        Host.idle();
        open(null);
        FirebaseDatabase.getInstance().getReference("master/magazine-category/c2").setValue(Map.of("name", "News", "sort", 2));
        Host.idle();
        RecyclerView drawer = home.findViewById(R.id.recyclerview);
        assertEquals(2, drawer.getAdapter().getItemCount());
    }

    @Test
    public void linksOpenThePostsCommentsAndTheOffersDetail() {
        String uid = Host.signedInUser("homc");
        Map<String, Object> offer = new HashMap<>();
        offer.put("offerName", "Range balls");
        offer.put("offerType", 1);
        // The offer is seeded under club1/o1, matching the uid and id of the offer link below.
        FirebaseDatabase.getInstance().getReference("user-offers/club1/o1").setValue(offer);
        Host.idle();

        FirebaseDatabase.getInstance().getReference("users-posts/" + uid + "/p1").setValue(Map.of("author", uid, "text", "linked post"));
        // A post link must land on CommentsFragment, with the post's text in the comments list.
        open(link("post", uid, "p1"));
        Fragment comments = home.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        assertTrue(comments instanceof CommentsFragment);
        assertNotNull(FeedHost.row(FeedHost.list(comments.getView(), R.id.rv_comments), R.id.tv_post_text, "linked post"));

        // Opening home again with an offer link starts OfferDetailsActivity rather than putting a
        // fragment in the container.
        open(link("offer", "club1", "o1"));
        Intent detail = shadowOf(home).getNextStartedActivity();
        assertEquals(OfferDetailsActivity.class.getName(), detail.getComponent().getClassName());
    }

    @Test
    public void signingOutClosesHomeAndOpensSignIn() {
        Host.signedInUser("homd");
        open(null);
        // Signing out while home is open must finish it and start AuthenticationActivity.
        FirebaseAuth.getInstance().signOut();
        Host.idle();
        assertTrue(home.isFinishing());
        assertEquals(AuthenticationActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}
