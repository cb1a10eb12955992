/*
 * Static helpers that show screens by building fragment transactions on the single container
 * R.id.fragment_container, and that pack screen arguments into a fresh Bundle set on a fragment.
 * The goTo and gotoPushSettings routers pick a profile or settings fragment from a numeric type or
 * a flag. Each router attaches the fragment's arguments first and then passes it to an add,
 * replace or subscreen helper. Those helpers differ in animation, back-stack naming, duplicate
 * guarding and whether failures are caught. Arguments are always set before the transaction is
 * committed, and every router keeps that order.
 */
package com.pelvovik.golfHubber.utils;

import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.pelvovik.golfHubber.R;
import com.pelvovik.golfHubber.data.local.ProfileType;
import com.pelvovik.golfHubber.data.remote.CompanyGallery;
import com.pelvovik.golfHubber.data.remote.Conversation;
import com.pelvovik.golfHubber.data.remote.ProfileClub;
import com.pelvovik.golfHubber.ui.main.likes.LikesFragment;
import com.pelvovik.golfHubber.ui.main.profile.chat_group_profile.ChatGroupProfileFragment;
import com.pelvovik.golfHubber.ui.main.profile.chat_single_user_profile.ChatSingleUserProfileFragment;
import com.pelvovik.golfHubber.ui.main.profile.profile_club.ClubProfileFragment;
import com.pelvovik.golfHubber.ui.main.profile.profile_company.CompanyProfileFragment;
import com.pelvovik.golfHubber.ui.main.profile.profile_society.SocietyProfileFragment;
import com.pelvovik.golfHubber.ui.main.profile.profile_user.ProUserProfileFragment;
import com.pelvovik.golfHubber.ui.main.profile.profile_user.UserProfileFragment;
import com.pelvovik.golfHubber.ui.main.profile.push_settings.PushSettingsFragment;

import java.util.HashMap;

/**
 * <h1>FragmentFlowUtils</h1>
 * Helper methods for navigating between fragments.
 */
public class FragmentFlowUtils {

    /**
     * Holds the transaction most recently begun by replaceFragment; each call overwrites it, and
     * no other method reads it.
     */
    private static FragmentTransaction sFragmentTransaction;

    /** Types of animations for transition between screens */
    public enum TransitionType {
        /**
         * NONE matches no case in replaceFragment, so its transaction keeps the manager's default
         * transition; SLIDE_TOP uses the bottom slide-in and slide-out animations.
         */
        NONE, SLIDE_LEFT, SLIDE_TOP, SLIDE_RIGHT
    }

    /**
     * Replace one fragment to another.
     *
     * @param fragmentManager - a fragment manager.
     * @param fragment        - a fragment to replace another fragment.
     * @param tag             - fragment's tag.
     * @param transitionType  - animation type.
     */
    public static void replaceFragment(FragmentManager fragmentManager, final Fragment fragment,
                                       final String tag, TransitionType transitionType, boolean addToBackStack) {
        sFragmentTransaction = fragmentManager.beginTransaction();

        // A null transitionType makes this switch throw NullPointerException, because switching on
        // an enum dereferences it.
        switch (transitionType) {
            case SLIDE_LEFT:
                sFragmentTransaction.setCustomAnimations(R.anim.anim_slide_left_in, R.anim.anim_slide_left_out);
                break;
            case SLIDE_RIGHT:
                sFragmentTransaction.setCustomAnimations(R.anim.anim_slide_right_in, R.anim.anim_slide_right_out);
                break;
            case SLIDE_TOP:
                sFragmentTransaction.setCustomAnimations(R.anim.slide_in_bottom_fragment, R.anim.slide_out_bottom_fragment);
                break;
        }

        // replace takes out whatever fragments are in the container and registers the new one
        // under the tag.
        sFragmentTransaction.replace(R.id.fragment_container, fragment, tag);
        // The unnamed back-stack entry lets Back restore the replaced screen; without it the
        // previous screen cannot be returned to with Back.
        if (addToBackStack)
            sFragmentTransaction.addToBackStack(null);
        // commitAllowingStateLoss commits even after the activity has saved its state instead of
        // throwing IllegalStateException, but this change can then be lost if the activity is
        // restored.
        sFragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Adds the fragment on top of the container content, with no back-stack entry. A fragment that
     * is already added is skipped, and any exception, such as committing after state was saved, is
     * logged and swallowed.
     */
    public static void addFirstFragment(FragmentManager fragmentManager, Fragment fragment,
                                        final String tag) {
        try {
            if (fragment.isAdded())
                return;
            fragmentManager.beginTransaction().add(R.id.fragment_container, fragment, tag).commit();
        } catch (Exception e) {
            Log.e("FragmentFlowUtils", "addFirstFragment failed", e);
        }
    }

    /**
     * Adds like addFirstFragment but without the isAdded guard, so the transaction is built even
     * for a fragment that is already attached; exceptions are logged.
     */
    public static void addFirstFragmentStory(FragmentManager fragmentManager, Fragment fragment,
                                        final String tag,boolean flag) {
        try {

            fragmentManager.beginTransaction().add(R.id.fragment_container, fragment, tag).commit();
        } catch (Exception e) {
            Log.e("FragmentFlowUtils", "addFirstFragmentStory failed", e);
        }
    }

    /**
     * Replaces the container content without a tag and records a back-stack entry named after the
     * fragment's class, so popBackStack with that name can target it. Nothing is caught, so a
     * commit after state save throws to the caller.
     */
    public static void addSubscreen(FragmentManager fragmentManager, Fragment fragment) {
        fragmentManager.beginTransaction().replace(R.id.fragment_container, fragment)
                .addToBackStack(fragment.getClass().getName()).commit();
    }

    public static void removeFirstFragment(FragmentManager fragmentManager, final Fragment fragment) {
        // Exceptions from building or committing the remove transaction are logged under the class
        // name and not rethrown.
        try {
            if (fragment.isAdded())
                return;
            fragmentManager.beginTransaction().remove(fragment).commit();
        } catch (Exception e) {
            Log.e("FragmentFlowUtils", "removeFirstFragment failed", e);
        }
    }

    /**
     * Stacks the fragment over the current one with the slide-left animation, leaving the fragment
     * below still added. The back-stack entry is named by the tag; already added fragments are
     * skipped and exceptions are logged.
     */
    public static void addFragment(FragmentManager fragmentManager, Fragment fragment,
                                   final String tag) {
        try {
            if (fragment.isAdded())
                return;
            fragmentManager.beginTransaction()
                    .setCustomAnimations(R.anim.anim_slide_left_in, R.anim.anim_slide_left_out)
                    .add(R.id.fragment_container, fragment, tag).addToBackStack(tag).commit();
        } catch (Exception e) {
            Log.e("FragmentFlowUtils", "addFragment failed", e);
        }
    }

    /**
     * Same as the three-argument addFragment except that the back-stack entry is unnamed, so
     * popBackStack cannot target it by name.
     */
    public static void addFragmentNull(FragmentManager fragmentManager, Fragment fragment,
                                       final String tag) {
        try {
            if (fragment.isAdded())
                return;
            fragmentManager.beginTransaction()
                    .setCustomAnimations(R.anim.anim_slide_left_in, R.anim.anim_slide_left_out)
                    .add(R.id.fragment_container, fragment, tag).addToBackStack(null).commit();
        } catch (Exception e) {
            Log.e("FragmentFlowUtils", "addFragmentNull failed", e);
        }
    }

    /**
     * Each put*Bundle helper builds a new Bundle and calls setArguments, so it replaces any
     * arguments set earlier instead of merging with them; e.g. putStringBundle followed by
     * putBoolBundle leaves only the boolean.
     */
    public static void putStringBundle(Fragment fragment, String key, String id) {
        Bundle bundle = new Bundle();
        bundle.putString(key, id);
        fragment.setArguments(bundle);
    }

    public static void putStringBoolBundle(Fragment fragment, String key, String id, boolean isFromTournametDetail) {
        Bundle bundle = new Bundle();
        bundle.putString(key, id);
        // The boolean always goes under this fixed key, whatever key the string uses.
        bundle.putBoolean("isFromTournametDetail", isFromTournametDetail);
        fragment.setArguments(bundle);
    }

    public static void putBoolBundle(Fragment fragment, String key, boolean id) {
        Bundle bundle = new Bundle();
        bundle.putBoolean(key, id);
        fragment.setArguments(bundle);
    }

    public static void putBoolBoolBundle(Fragment fragment, String key, boolean id, String key2, boolean id2) {
        Bundle bundle = new Bundle();
        bundle.putBoolean(key, id);
        bundle.putBoolean(key2, id2);
        fragment.setArguments(bundle);
    }

    public static void putParcelableBundle(Fragment fragment, String key, Parcelable id) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(key, id);
        fragment.setArguments(bundle);
    }

    public static void putParcelableFacilityBundle(Fragment fragment, String key, HashMap<String,
            String> hashMapId, String key2, String id, HashMap<String,String> value,String mainkey,
                                                   boolean isFromTournametDetail, ProfileClub clubProfile) {
        Bundle bundle = new Bundle();

        // A null map becomes an empty one, so the reader always finds this key.
        if (hashMapId == null) {
            hashMapId = new HashMap<>();
        }

        // The extra map is stored only when non-null; the id map is put afterwards, so if mainkey
        // equals key, the id map overwrites it.
        if(value!=null) {
            bundle.putSerializable(mainkey,  value);
        }
        bundle.putSerializable(key, hashMapId);
        bundle.putString(key2, id);
        // The club profile always goes under this fixed key, even when it is null.
        bundle.putParcelable("profile bundle key", clubProfile);
        bundle.putBoolean("isFromTournametDetail", isFromTournametDetail);
        fragment.setArguments(bundle);
    }

    /**
     * Packs a gallery map the same way putParcelableFacilityBundle packs its map: a null map
     * becomes empty, and the optional extra map is set first. There is no club profile here.
     */
    public static void putParcelableCompanyGalleryBundle(Fragment fragment, String key,
                                                         HashMap<String, CompanyGallery> hashMapId,
                                                         String key2, String id,
                                                         HashMap<String,String> value,
                                                         String mainkey,
                                                         boolean isFromTournametDetail) {
        Bundle bundle = new Bundle();

        if (hashMapId == null) {
            hashMapId = new HashMap<>();
        }

        if(value!=null) {
            bundle.putSerializable(mainkey,  value);
        }
        bundle.putSerializable(key, hashMapId);
        bundle.putString(key2, id);
        bundle.putBoolean("isFromTournametDetail", isFromTournametDetail);
        fragment.setArguments(bundle);
    }

    /**
     * Club, company and society or tour profiles are stacked with addFragmentNull when
     * isFromTournametDetail is set. Otherwise they replace the container without animation, and
     * get a back-stack entry only if isAddNull is true. User profiles always replace and ignore
     * isFromTournametDetail; any other type value opens nothing.
     */
    public static void goToProfileReplace(FragmentManager fragmentManager, long type, String id,boolean isProfileDetail,boolean isFromIntegration, boolean isAddNull, boolean isFromLikes,boolean isFromTournametDetail) {
        Fragment fragment;
        if (type == ProfileType.CLUB.getValue()) {
            fragment = ClubProfileFragment.newInstance();
            putStringBoolBundle(fragment, "bundle_club_id", id,isFromTournametDetail);

            if(isFromTournametDetail){
                addFragmentNull(fragmentManager, fragment, ClubProfileFragment.TAG);
            }else {
                replaceFragment(fragmentManager, fragment, ClubProfileFragment.TAG, TransitionType.NONE, isAddNull);
            }

        } else if (type == ProfileType.COMPANY.getValue()) {
            fragment = CompanyProfileFragment.newInstance();
            putStringBoolBundle(fragment, "bundle_company_id", id,isFromTournametDetail);
            if(isFromTournametDetail){
                addFragmentNull(fragmentManager, fragment, CompanyProfileFragment.TAG);
            }else {
            replaceFragment(fragmentManager, fragment, CompanyProfileFragment.TAG, TransitionType.NONE, isAddNull);
        }
        } else if (type == ProfileType.SOCIETY.getValue() || type == ProfileType.TOUR.getValue()) {
            // SOCIETY and TOUR both open the society profile under the society id key.
            fragment = SocietyProfileFragment.newInstance();
            putStringBoolBundle(fragment, "bundle_society_id", id,isFromTournametDetail);
            if(isFromTournametDetail){
                addFragmentNull(fragmentManager, fragment, SocietyProfileFragment.TAG);
            }else {
                replaceFragment(fragmentManager, fragment, SocietyProfileFragment.TAG, TransitionType.NONE, isAddNull);
            }
        } else if (type == ProfileType.USER.getValue()) {
            // Coming from an integration flow, a user profile is not opened at all.
            if (isFromIntegration)
                return;
            String tag;
            fragment = UserProfileFragment.newInstance();
            Bundle bundle = new Bundle();
            bundle.putString("bundle_user_id", id);
            bundle.putBoolean("profileDetailed", isProfileDetail);
            fragment.setArguments(bundle);
            // With isFromLikes the profile is registered under the likes screen's tag instead of
            // its own.
            tag = isFromLikes ? LikesFragment.TAG : UserProfileFragment.TAG;
            replaceFragment(fragmentManager, fragment, tag, TransitionType.NONE, isAddNull);
        }
    }

    /**
     * Non-user profiles go through addSubscreen, which replaces the container with a back-stack
     * entry named by class. User profiles are stacked with the animated, tagged addFragment.
     * isFromIntegration only blocks the user case.
     */
    public static void goToProfileAdd(FragmentManager fragmentManager, long type, boolean isFromIntegration, String id) {
        Fragment fragment;
        if (type == ProfileType.CLUB.getValue()) {
            fragment = ClubProfileFragment.newInstance();
            putStringBundle(fragment, "bundle_club_id", id);
            addSubscreen(fragmentManager, fragment);
        } else if (type == ProfileType.COMPANY.getValue()) {
            fragment = CompanyProfileFragment.newInstance();
            putStringBundle(fragment, "bundle_company_id", id);
            addSubscreen(fragmentManager, fragment);
        } else if (type == ProfileType.SOCIETY.getValue() || type == ProfileType.TOUR.getValue()) {
            fragment = SocietyProfileFragment.newInstance();
            putStringBundle(fragment, "bundle_society_id", id);
            addSubscreen(fragmentManager, fragment);
        } else if (type == ProfileType.USER.getValue()) {
            if (isFromIntegration)
                return;
            fragment = UserProfileFragment.newInstance();
            putStringBundle(fragment, "bundle_user_id", id);
            addFragment(fragmentManager, fragment, UserProfileFragment.TAG);
        }
    }



    /**
     * Only the user type opens anything, and then it opens the pro user profile, stacked with the
     * animated, tagged addFragment; integration flows and all other types are ignored.
     */
    public static void goToProfilePro(FragmentManager fragmentManager, long type, boolean isFromIntegration, String id) {
        Fragment fragment;

        if (type == ProfileType.USER.getValue()) {
            if (isFromIntegration)
                return;
            fragment = ProUserProfileFragment.newInstance();
            putStringBundle(fragment, "bundle_user_id", id);
            addFragment(fragmentManager, fragment, ProUserProfileFragment.TAG);
        }
    }

    /**
     * Unlike goToProfileAdd there is no society or tour branch, so those types do nothing here.
     * Club and company profiles use the untagged, unanimated two-argument addFragment.
     */
    public static void goToProfile(FragmentManager fragmentManager, long type, boolean isFromIntegration, String id) {
        Fragment fragment;
        if (type == ProfileType.CLUB.getValue()) {
            fragment = ClubProfileFragment.newInstance();
            putStringBundle(fragment, "bundle_club_id", id);
            addFragment(fragmentManager, fragment);
        } else if (type == ProfileType.COMPANY.getValue()) {
            fragment = CompanyProfileFragment.newInstance();
            putStringBundle(fragment, "bundle_company_id", id);
            addFragment(fragmentManager, fragment);
        } else if (type == ProfileType.USER.getValue()) {
            if (isFromIntegration)
                return;
            fragment = UserProfileFragment.newInstance();
            putStringBundle(fragment, "bundle_user_id", id);
            addFragment(fragmentManager, fragment, UserProfileFragment.TAG);
        }
    }

    /**
     * Stacks the fragment with an unnamed back-stack entry. It has no tag, no animation, no
     * isAdded guard and no exception handling.
     */
    public static void addFragment(FragmentManager fragmentManager, Fragment fragment) {
        fragmentManager.beginTransaction()
                .add(R.id.fragment_container, fragment)
                .addToBackStack(null).commit();
    }

    /**
     * A type of 0 opens the group chat profile and the user type opens the single-user chat
     * profile. Both get the conversation under key "c", replace the container with a back-stack
     * entry, and are tagged with UserProfileFragment.TAG.
     */
    public static void goToChatProfileAdd(FragmentManager fragmentManager, long type, boolean isFromIntegration, Conversation conversation) {
        Fragment fragment;
        if (type == 0) {
            fragment = ChatGroupProfileFragment.newInstance();
            Bundle args = new Bundle();
            args.putParcelable("c", conversation);
            fragment.setArguments(args);
            replaceFragment(fragmentManager, fragment, UserProfileFragment.TAG, TransitionType.NONE, true);
        } else if (type == ProfileType.USER.getValue()) {
            if (isFromIntegration)
                return;
            fragment = ChatSingleUserProfileFragment.newInstance();
            Bundle args = new Bundle();
            args.putParcelable("c", conversation);
            fragment.setArguments(args);
            replaceFragment(fragmentManager, fragment, UserProfileFragment.TAG, TransitionType.NONE, true);
        }
    }

    /**
     * A user target is stacked with animation and an unnamed back-stack entry; any other target
     * replaces the container without animation, still with a back-stack entry.
     */
    public static void gotoPushSettingsReplace(FragmentManager fragmentManager, int id, String docID, boolean isUser) {
        PushSettingsFragment fragment = PushSettingsFragment.getInstance(id, docID);
        if (isUser) {
            addFragmentNull(fragmentManager, fragment, PushSettingsFragment.TAG);
        } else {
            replaceFragment(fragmentManager, fragment, PushSettingsFragment.TAG, TransitionType.NONE, true);
        }
    }

    /**
     * Routes the same way as gotoPushSettingsReplace, and also passes isFollowing to the factory.
     */
    public static void gotoPushSettingsReplaceNew(FragmentManager fragmentManager, int id, String docID, boolean isUser, boolean isFollowing) {
        PushSettingsFragment fragment = PushSettingsFragment.getInstance(id, docID, isFollowing);
        if (isUser) {
            addFragmentNull(fragmentManager, fragment, PushSettingsFragment.TAG);
        } else {
            replaceFragment(fragmentManager, fragment, PushSettingsFragment.TAG, TransitionType.NONE, true);
        }
    }


}
