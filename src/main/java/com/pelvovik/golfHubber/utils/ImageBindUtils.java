/*
 * Each public setter picks the placeholder and error image for one kind of picture and passes
 * through load. Many setters only forward to setClubProfileAvatar, setVoucherAvatar,
 * setTournamentLogo or setUserProfileAvatar, so a change in one of those reaches all its
 * forwarders. The avatar update variants bypass Picasso's memory cache. setImageWithSlider also
 * wires a click that opens the full-screen gallery, and a few setters put a resource or drawable
 * in the view directly.
 */
package com.pelvovik.golfHubber.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;

import com.pelvovik.golfHubber.R;
import com.pelvovik.golfHubber.ui.common.photoinslider.ShowPhotoInSlide;
import com.squareup.picasso.Callback;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.ArrayList;

/**
 * Loads the app's images into views with Picasso. A blank URL loads nothing and leaves the
 * placeholder: a person's initials on a coloured circle for people, the default avatar for clubs,
 * companies and societies, the admin logo for admin-made tournaments, and the default background
 * for wide pictures.
 */
public class ImageBindUtils {

    public static Picasso getPicassoInstance(Context context) {
        // Every request in this class is built from the instance returned here.
        return Picasso.with(context);
    }

    // region people

    public static void setUserProfileAvatar(Context context, ImageView imageView, String url, String firstName, String lastName) {
        Drawable initials = DataManager.getInstance().getUserNameDrawable(context, firstName, lastName);
        // The same initials drawable is both placeholder and error, so a failed download looks the
        // same as a missing URL.
        load(context, url).placeholder(initials).error(initials).into(imageView);
    }

    public static void setUserProfileAvatarConfirm(Context context, ImageView imageView, String url, String firstName, String lastName) {
        setUserProfileAvatar(context, imageView, url, firstName, lastName);
    }

    public static void setUserProfileAvatarShow(Context context, ImageView imageView, String url, String firstName, String lastName) {
        setUserProfileAvatar(context, imageView, url, firstName, lastName);
    }

    /**
     * After the user changed the avatar: the file keeps its URL, so the memory cache is skipped
     * and the new picture is fetched.
     */
    public static void setUserProfileAvatarForUpdate(Context context, ImageView imageView, String url, String firstName, String lastName) {
        Drawable initials = DataManager.getInstance().getUserNameDrawable(context, firstName, lastName);
        // NO_CACHE skips reading the memory cache and NO_STORE keeps the result out of it, so each
        // call of this method fetches again.
        load(context, url).memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                .placeholder(initials).error(initials).into(imageView);
    }

    /**
     * As setUserProfileAvatarForUpdate, keeping the picture on screen while the new one loads;
     * a blank URL shows the initials.
     */
    public static void setUserProfileAvatarForUpdatePlaceHolder(Context context, ImageView imageView, String url, String firstName, String lastName) {
        Drawable initials = DataManager.getInstance().getUserNameDrawable(context, firstName, lastName);
        // Sets the initials straight away, so the picture currently shown is not kept as
        // placeholder when there is nothing to load.
        if (isBlank(url)) {
            imageView.setImageDrawable(initials);
            return;
        }
        // Reusing the drawable already shown as placeholder keeps the old picture on screen until
        // the new one arrives, instead of flashing the initials; an empty view falls back to the
        // initials.
        Drawable current = imageView.getDrawable() != null ? imageView.getDrawable() : initials;
        load(context, url).memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                .placeholder(current).error(initials).into(imageView);
    }

    /**
     * The wide default background covers loading, failure and a blank URL alike.
     */
    public static void setUserProfileBackground(Context context, ImageView imageView, String url) {
        load(context, url).placeholder(R.drawable.placeholder_profile_background)
                .error(R.drawable.placeholder_profile_background).into(imageView);
    }

    /**
     * Same body as setClubProfileAvatar but not forwarded to it, so a change there does not reach
     * this method or the two team setters below.
     */
    public static void setTeamLeaderAvatar(Context context, ImageView imageView, String url) {
        load(context, url).placeholder(R.drawable.placeholder_profile_avatar)
                .error(R.drawable.placeholder_profile_avatar).into(imageView);
    }

    /**
     * A team or its leader: the picture, or the initials of the name.
     */
    public static void setTeamLeaderAvatarInitial(Context context, ImageView imageView, String url, String firstName, String lastName) {
        setUserProfileAvatar(context, imageView, url, firstName, lastName);
    }

    public static void setTeamProfileAvatar(Context context, ImageView imageView, String url) {
        load(context, url).placeholder(R.drawable.placeholder_profile_avatar)
                .error(R.drawable.placeholder_profile_avatar).into(imageView);
    }

    public static void setTeamProfileRoundAvatar(Context context, ImageView imageView, String url) {
        load(context, url).placeholder(R.drawable.placeholder_profile_avatar)
                .error(R.drawable.placeholder_profile_avatar).into(imageView);
    }

    /**
     * No placeholder or error image is set, so nothing chosen here stands in for a blank or failed
     * URL.
     */
    public static void setProfileImageWithoutPlaceHolder(Context context, ImageView imageView, String url) {
        load(context, url).into(imageView);
    }

    // endregion

    // region clubs, companies, societies

    public static void setClubProfileAvatar(Context context, ImageView imageView, String url) {
        // The default avatar is shown while loading, after a failure and for a blank URL; the
        // company, society, notification, pro shop, scorecard and my-voucher setters all land
        // here.
        load(context, url).placeholder(R.drawable.placeholder_profile_avatar)
                .error(R.drawable.placeholder_profile_avatar).into(imageView);
    }

    public static void setClubProfileAvatarProShop(Context context, ImageView imageView, String url) {
        setClubProfileAvatar(context, imageView, url);
    }

    public static void setClubNotificationAvatar(Context context, ImageView imageView, String url) {
        setClubProfileAvatar(context, imageView, url);
    }

    public static void setCompanyProfileAvatar(Context context, ImageView imageView, String url) {
        setClubProfileAvatar(context, imageView, url);
    }

    public static void setSocietyAvatar(Context context, ImageView imageView, String url) {
        setClubProfileAvatar(context, imageView, url);
    }

    /**
     * The only setter that passes a Picasso Callback, letting the caller react once the header has
     * loaded or failed.
     */
    public static void setClubProfileBackground(Context context, ImageView imageView, String url, Callback callback) {
        load(context, url).placeholder(R.drawable.placeholder_profile_background)
                .error(R.drawable.placeholder_profile_background).into(imageView, callback);
    }

    // endregion

    // region tournaments, scorecards, offers, posts

    public static void setAdminLogo(Context context, ImageView imageView) {
        // Puts the bundled logo in the view without any Picasso request.
        imageView.setImageResource(R.mipmap.admin_logo);
    }

    public static void setTournamentLogo(Context context, ImageView imageView, String url) {
        // With a blank URL or a failed load the admin logo stays, which is how tournaments without
        // their own logo show it.
        load(context, url).placeholder(R.mipmap.admin_logo).error(R.mipmap.admin_logo).into(imageView);
    }

    public static void setTournamentMiniLogo(Context context, ImageView imageView, String url) {
        setTournamentLogo(context, imageView, url);
    }

    public static void setEnterTournamentLogo(Context context, ImageView imageView, String url) {
        setTournamentLogo(context, imageView, url);
    }

    public static void setScorecardLogo(Context context, ImageView imageView, String url) {
        setClubProfileAvatar(context, imageView, url);
    }

    /**
     * Shares the wide default background; setPostImage and setImageWithSlider load through here.
     */
    public static void setVoucherAvatar(Context context, ImageView imageView, String url) {
        load(context, url).placeholder(R.drawable.placeholder_profile_background)
                .error(R.drawable.placeholder_profile_background).into(imageView);
    }

    public static void setMyVoucherAvatar(Context context, ImageView imageView, String url) {
        setClubProfileAvatar(context, imageView, url);
    }

    public static void setPostImage(Context context, ImageView imageView, String url) {
        setVoucherAvatar(context, imageView, url);
    }

    /**
     * Push setting icon: the picture of the URL, or the app's own icon while it loads or when
     * there is none.
     */
    public static void setInsightMiniLogo(Context context, ImageView imageView, String url, @DrawableRes int defaultResId) {
        // A blank URL puts defaultResId in the view directly rather than asking Picasso for a null
        // request.
        if (isBlank(url)) {
            imageView.setImageResource(defaultResId);
            return;
        }
        // defaultResId serves as both placeholder and error image.
        load(context, url).placeholder(defaultResId).error(defaultResId).into(imageView);
    }

    /**
     * A gallery thumbnail; tapping it opens the gallery's pictures full screen at this one.
     */
    public static void setImageWithSlider(final Context context, ImageView imageView, String url,
                                          final ArrayList<String> images, final int position) {
        setVoucherAvatar(context, imageView, url);
        // The listener captures images and position at bind time; binding the same view again
        // replaces it, since a view holds one click listener.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ShowPhotoInSlide.class);
                // The receiving activity can find these values only under exactly these key
                // strings, the second of which contains spaces.
                intent.putStringArrayListExtra("bundleImage", images);
                intent.putExtra("taped image position", position);
                context.startActivity(intent);
            }
        });
    }

    public static void resourceImage(Context context, ImageView imageView, @DrawableRes int resId) {
        imageView.setImageResource(resId);
    }

    public static void setInviteGh(Activity activity, Drawable drawable, ImageView imageView) {
        imageView.setImageDrawable(drawable);
    }

    // endregion

    private static RequestCreator load(Context context, String url) {
        // Picasso refuses an empty path; null shows the placeholder.
        return getPicassoInstance(context).load(isBlank(url) ? null : url.trim());
    }

    /**
     * A whitespace-only URL counts as blank, so "  " gets the placeholder rather than a request;
     * load also trims URLs that are not blank.
     */
    private static boolean isBlank(String url) {
        return url == null || TextUtils.isEmpty(url.trim());
    }
}
