/*
 * Collects stateless static helpers for the golf app: team and player membership checks, handicap
 * badge styling, keyboard and view visibility, number formatting, confirmation dialogs, and
 * browser, email and share-link helpers. The hole helpers find a player's start hole in the
 * tournament groups held by a scorecard screen or story fragment. They then work out the preceding
 * holes or a capped hole count from the scorecard's hole part. The offer and voucher helpers read
 * one JSON filter string from shared preferences and sort the given list, and for offers also
 * filter it. No fields are kept, so the calls may come in any order.
 */
package com.pelvovik.golfHubber.utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.google.android.gms.tasks.Task;
import com.google.firebase.dynamiclinks.DynamicLink;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.ShortDynamicLink;
import com.pelvovik.golfHubber.R;
import com.pelvovik.golfHubber.data.local.HolesPartType;
import com.pelvovik.golfHubber.data.local.Participant;
import com.pelvovik.golfHubber.data.local.ProfileType;
import com.pelvovik.golfHubber.data.remote.Profile;
import com.pelvovik.golfHubber.data.remote.ProfileManual;
import com.pelvovik.golfHubber.data.remote.ProfileUser;
import com.pelvovik.golfHubber.data.remote.Tournament;
import com.pelvovik.golfHubber.data.remote.TournamentPlayerDetail;
import com.pelvovik.golfHubber.offerListModule.model.offer.Offer;
import com.pelvovik.golfHubber.offerListModule.model.order_list.OrderList;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_details.ScorecardActivity;
import com.pelvovik.golfHubber.ui.main.stories.scorecard_stories.StoryLeaderboardFragment;
import com.pelvovik.golfHubber.utils.interfaces.OnDialogClick;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class AppUtils {

    /**
     * Scans the whole list and returns true when any profile's id equals ownerId. Profiles with a
     * null id are skipped, so a null ownerId never matches, and an empty list gives false.
     */
    public static boolean isTeamContainOwner(List<Profile> list,String ownerId) {
        boolean isContains=false;
        for (Profile profile :list){
             if (profile.getId()!=null && profile.getId().equals(ownerId)){
                 isContains=true;
             }
        }
        return isContains;
    }
    /**
     * True only when both hold: some profile's id equals ownerId, and some profile has a null id
     * (an empty slot). For ids [owner, null] it returns true; for [owner, x] it returns false.
     */
    public static boolean isTeamContainOwnerAndAnyNull(List<Profile> list,String ownerId) {
        boolean isContains=false,isAnyNull=false;
        for (Profile profile :list){
             if (profile.getId()!=null && profile.getId().equals(ownerId)){
                 isContains=true;
             }else  if (profile.getId()==null){
                 isAnyNull=true;
             }
        }
        return (isContains && isAnyNull);
    }
    /**
     * Focuses the field and asks for the soft keyboard 100 ms later. new Handler() binds to the
     * calling thread's Looper, so this must be called from a thread that has one, such as the main
     * thread.
     */
    public static void showSoftInput(final EditText editText, final Context context){
        new Handler().postDelayed(new Runnable() {
            public void run() {
                editText.setFocusable(true);
                editText.setFocusableInTouchMode(true);
                editText.requestFocus();
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
            }
        }, 100);
    }
    /**
     * Rounds half away from zero by mirroring negatives through Math.round: 2.5 gives 3 and -2.5
     * gives -3, whereas Math.round(-2.5) alone gives -2.
     */
    public static int getRoundOf(double srcValue){

        //round(-1.5) == -2

        if( srcValue < 0 )
            return (int) -Math.round( -srcValue);
        else
            return (int) Math.round( srcValue );
    }

    /**
     * Starts an asynchronous Firebase request for a short link that wraps link under the prefix
     * from string resources. It sets Android minimum version 3, an iOS bundle id, and a social
     * preview built from title, des and imageurl. The returned Task completes later, so callers
     * must attach listeners to read the short link or the failure.
     */
    public static Task<ShortDynamicLink> buildDeepLink(String link, Context context, String title, String des, String imageurl) {
        String dynamic_links_uri_prefix = context.getString(R.string.dynamic_links_uri_prefix);
        Uri imageuri = Uri.parse(imageurl);
        return FirebaseDynamicLinks.getInstance().createDynamicLink()
                .setLink(Uri.parse(link))

                .setDomainUriPrefix(dynamic_links_uri_prefix)
                .setNavigationInfoParameters(
                        new DynamicLink.NavigationInfoParameters.Builder().build())
                .setAndroidParameters(new DynamicLink.AndroidParameters.Builder().setMinimumVersion(3).build())
                .setIosParameters(new DynamicLink.IosParameters.Builder("com.golfhubber").build())
                .setSocialMetaTagParameters(
                        new DynamicLink.SocialMetaTagParameters.Builder()
                                .setTitle(title)
                                .setDescription(des)
                                .setImageUrl(imageuri)
                                .build())
                .buildShortDynamicLink(ShortDynamicLink.Suffix.SHORT);
    }

    public static void hideKeyboard(Activity activity) {
        InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // check if no view has focus:
        View view = activity.getCurrentFocus();
        // With nothing focused, a fresh detached View stands in, so the next call has a view to
        // ask for a window token instead of dereferencing null.
        if (view == null) view = new View(activity);
        inputManager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_IMPLICIT_ONLY | InputMethodManager.HIDE_NOT_ALWAYS);
    }
    /**
     * Returns the three holes played just before the player's start hole, in playing order and
     * wrapped within the scorecard's hole part. The start hole comes from the first tournament
     * group that lists the player; if none does, it stays 0, which on a full 18-hole card gives
     * [15, 16, 17].
     */
    public static ArrayList<Integer> getLastThreeHole(String player_id,ScorecardActivity scorecardScreenActivity){
        ArrayList<Integer> holesList=new ArrayList<Integer>();
        int startHole=0;
        for (TournamentPlayerDetail  tournament_players: scorecardScreenActivity.getmTournamentPlayers().values()){
            // A registered player counts only when the map value is true. An entry mapped to false
            // sends the loop to the next group without checking that group's manual players, while
            // any non-null manual-player entry counts.
            if (tournament_players.getPlayers().get(player_id)!=null){
                if (tournament_players.getPlayers().get(player_id)){
                    startHole=tournament_players.getStartHole();
                    break;
                }
            }else if (tournament_players.getManual_players().get(player_id)!=null){
                startHole=tournament_players.getStartHole();
                break;
            }
        }
        // s is the first of the three holes; values below the part's first hole are shifted up by
        // 9 or 18 so they wrap round to its last holes.
        int s=startHole-3;
        // Front nine: start hole 2 gives s = -1, so i runs -1, 0, 1 and yields [8, 9, 1].
        if (scorecardScreenActivity.getTournamentScorecard().getHolesPart()== HolesPartType.FIRST9.getValue()){
            if (s<1){
                for (int i = s; i < startHole; i++) {
                    if (i<1){
                        holesList.add(i+9);
                    }else {
                        holesList.add(i);
                    }
                }
            }else {
                for (int i = s; i < startHole; i++) {
                    holesList.add(i);
                }
            }
        }else if (scorecardScreenActivity.getTournamentScorecard().getHolesPart()== HolesPartType.LAST9.getValue()){
            if (s<10){
                for (int i = s; i < startHole; i++) {
                    if (i<10){
                        holesList.add(i+9);
                    }else {
                        holesList.add(i);
                    }
                }
            }else {
                for (int i = s; i < startHole; i++) {
                    holesList.add(i);
                }
            }
        }else {
            // Any other hole part is treated as a full 18 holes: start hole 1 gives s = -2 and
            // yields [16, 17, 18].
            if (s<1){
                for (int i = s; i < startHole; i++) {
                    if (i<1){
                        holesList.add(i+18);
                    }else {
                        holesList.add(i);
                    }
                }
            }else {
                for (int i = s; i < startHole; i++) {
                    holesList.add(i);
                }
            }
        }
        return holesList;
    }

    /**
     * Returns the hole count to show as played. It is capped at 6 for either nine-hole part and at
     * 15 otherwise, and a complete round returns the cap directly. For a nine-hole part,
     * currentHole 4 gives 4 and currentHole 8 gives 6.
     */
    public static int getLastThru(String player_id, int currentHole,boolean isComplete,ScorecardActivity scorecardScreenActivity) {
        ArrayList<Integer> holesList=new ArrayList<Integer>();
        int startHole=0;
        for (TournamentPlayerDetail  tournament_players: scorecardScreenActivity.getmTournamentPlayers().values()){
            if (tournament_players.getPlayers().get(player_id)!=null){
                if (tournament_players.getPlayers().get(player_id)){
                    startHole=tournament_players.getStartHole();
                    break;
                }
            }else if (tournament_players.getManual_players().get(player_id)!=null){
                startHole=tournament_players.getStartHole();
                break;
            }
        }
        if (scorecardScreenActivity.getTournamentScorecard().getHolesPart()== HolesPartType.FIRST9.getValue()){
            if (isComplete){
                return 6;
            }
            if (currentHole>=6){
                return 6;
            }else {
                return currentHole;
            }
        }else if (scorecardScreenActivity.getTournamentScorecard().getHolesPart()== HolesPartType.LAST9.getValue()){
            if (isComplete){
                return 6;
            }
            if (currentHole>=6){
                return 6;
            }else {
                return currentHole;
            }
        }else {
            if (isComplete){
                return 15;
            }
            if (currentHole>=15){
                return 15;
            }else {
                return currentHole;
            }
        }
    }
    /**
     * Applies the same capping as the scorecard-screen version, but the hole part comes from the
     * Tournament and the player's group is passed in. For an 18-hole part, currentHole 17 gives
     * 15, and so does isComplete.
     */
    public static int getLastThru(String player_id, int currentHole,boolean isComplete,Tournament scorecardScreenActivity,TournamentPlayerDetail  tournament_players) {
        ArrayList<Integer> holesList=new ArrayList<Integer>();
        int startHole=0;
            if (tournament_players.getPlayers().get(player_id)!=null){
                if (tournament_players.getPlayers().get(player_id)){
                    startHole=tournament_players.getStartHole();
                }
            }else if (tournament_players.getManual_players().get(player_id)!=null){
                startHole=tournament_players.getStartHole();

            }
        if (scorecardScreenActivity.getHolesPart()== HolesPartType.FIRST9.getValue()){
            if (isComplete){
                return 6;
            }
            if (currentHole>=6){
                return 6;
            }else {
                return currentHole;
            }
        }else if (scorecardScreenActivity.getHolesPart()== HolesPartType.LAST9.getValue()){
            if (isComplete){
                return 6;
            }
            if (currentHole>=6){
                return 6;
            }else {
                return currentHole;
            }
        }else {
            if (isComplete){
                return 15;
            }
            if (currentHole>=15){
                return 15;
            }else {
                return currentHole;
            }
        }
    }
    /**
     * Applies the same capping as getLastThru, reading the tournament groups and the hole part
     * from the story leaderboard fragment.
     */
    public static int getLastThruStories(String player_id, int currentHole,boolean isComplete,StoryLeaderboardFragment scorecardScreenActivity) {
        ArrayList<Integer> holesList=new ArrayList<Integer>();
        int startHole=0;
        for (TournamentPlayerDetail  tournament_players: scorecardScreenActivity.getmTournamentPlayers().values()){
            if (tournament_players.getPlayers().get(player_id)!=null){
                if (tournament_players.getPlayers().get(player_id)){
                    startHole=tournament_players.getStartHole();
                    break;
                }
            }else if (tournament_players.getManual_players().get(player_id)!=null){
                startHole=tournament_players.getStartHole();
                break;
            }
        }
        if (scorecardScreenActivity.getTournamentScorecard().getHolesPart()== HolesPartType.FIRST9.getValue()){
            if (isComplete){
                return 6;
            }
            if (currentHole>=6){
                return 6;
            }else {
                return currentHole;
            }
        }else if (scorecardScreenActivity.getTournamentScorecard().getHolesPart()== HolesPartType.LAST9.getValue()){
            if (isComplete){
                return 6;
            }
            if (currentHole>=6){
                return 6;
            }else {
                return currentHole;
            }
        }else {
            if (isComplete){
                return 15;
            }
            if (currentHole>=15){
                return 15;
            }else {
                return currentHole;
            }
        }
    }
    public static void showLog(String tag,String message){
    }

    /**
     * Applies the saved filter JSON to offers: an optional sort, then a price-range filter, then a
     * creation-date filter. Sorting reorders the caller's list in place, while each filter builds
     * a new list, so only the returned list is filtered. With no saved filter the list comes back
     * unchanged. Every key is read before any step runs, so a missing key throws JSONException,
     * which is caught and leaves the list untouched.
     */
    public static ArrayList<Offer> applyFilterM(ArrayList<Offer> list, Context context){


        try {
            if (!TextUtils.isEmpty(SharedPreferencesUtils.getStringFromPreferences(context, "Filter prefernce key"))) {
                JSONObject jsonObject =new JSONObject(SharedPreferencesUtils.getStringFromPreferences(context, "Filter prefernce key"));
                Long preferences_sortby = jsonObject.getLong("filter sort by preference key");
                int preferences_max = jsonObject.getInt("max price preference key");
                int preferences_min = jsonObject.getInt("min price preference key");
                String preferences_fromdate = jsonObject.getString("from date preference key");
                String preferences_todate = jsonObject.getString("To date preference key");

                // Codes 1, 2 and 3 sort ascending by offer name, selling price and creation date;
                // any other code keeps the incoming order.
                switch (preferences_sortby.intValue()){
                    case 1:

                        Collections.sort(list, new Comparator<Offer>() {
                            public int compare(Offer o1, Offer o2) {
                                return o1.getOfferName().compareTo(o2.getOfferName());
                            }
                        });
                        break;
                    case 2:
                        Collections.sort(list, new Comparator<Offer>() {
                            public int compare(Offer o1, Offer o2) {
                                return o1.getSellingPrice().compareTo(o2.getSellingPrice());
                            }
                        });
                        break;
                    case 3:

                        Collections.sort(list, new Comparator<Offer>() {
                            public int compare(Offer o1, Offer o2) {
                                return o1.getCreationDate().compareTo(o2.getCreationDate());
                            }
                        });
                        break;

                }
                // The price filter runs only when the saved maximum is above zero, and both bounds
                // are inclusive: with min 10 and max 50, a price of 50 stays and 51 is dropped.
                if (preferences_max >0){
                    ArrayList<Offer> arrayList = new ArrayList<>();
                    for (Offer item : list) {
                        if (item.getSellingPrice() >= preferences_min && item.getSellingPrice() <= preferences_max ) {
                            arrayList.add(item);
                        }
                    }
                    list=arrayList;
                }
                // The date filter is skipped while the from-date equals "select from" or "select
                // to", ignoring case. Otherwise DateTimeUtils checks each offer's creation date,
                // truncated to int, against the saved range.
                if (!preferences_fromdate.equalsIgnoreCase("select from") && !preferences_fromdate.equalsIgnoreCase("select to")){
                    ArrayList<Offer> arrayList = new ArrayList<>();
                    for (Offer item : list) {
                        if (DateTimeUtils.checkDateRange(preferences_fromdate,preferences_todate,item.getCreationDate().intValue())) {
                            arrayList.add(item);
                        }
                    }
                    list=arrayList;
                }


            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return list;

    }
    /**
     * Styles the handicap label green, or orange with the PGA handicap text when the two handicaps
     * are exactly equal and the profile is a pro; for a ProfileUser, both must also be 0. A
     * profile that is not a ProfileUser is cast to ProfileManual, so it must be one of the two.
     * Text is set only in the orange case; otherwise the label keeps its current text.
     */
    public static void setHandicapBg(Context context, Profile profile, TextView tv_handicap, float pgaHandicap, float ghandicap) {
        if (profile instanceof ProfileUser){
            if (pgaHandicap==ghandicap){
                if (((ProfileUser)profile).getIsPro()  && pgaHandicap==0 && ghandicap==0 ){
                    tv_handicap.setBackground(ContextCompat.getDrawable(context,R.drawable.bckg_rect_rounded_orange));
                    tv_handicap.setText(context.getString(R.string.profile_header_pga_handicap));
                }else {
                    tv_handicap.setBackground(ContextCompat.getDrawable(context,R.drawable.bckg_rect_rounded_green));
                }
            }else {
                tv_handicap.setBackground(ContextCompat.getDrawable(context,R.drawable.bckg_rect_rounded_green));
            }
        }else {
            tv_handicap.setBackground(ContextCompat.getDrawable(context,R.drawable.bckg_rect_rounded_green));
            if (pgaHandicap==ghandicap){
                if (((ProfileManual)profile).getIsPro()){
                    tv_handicap.setBackground(ContextCompat.getDrawable(context,R.drawable.bckg_rect_rounded_orange));
                    tv_handicap.setText(context.getString(R.string.profile_header_pga_handicap));
                }else {
                    tv_handicap.setBackground(ContextCompat.getDrawable(context,R.drawable.bckg_rect_rounded_green));
                }
            }else {
                tv_handicap.setBackground(ContextCompat.getDrawable(context,R.drawable.bckg_rect_rounded_green));
            }
        }

    }

    /**
     * Sorts the caller's list in place by the saved sort code and returns the same list. Codes 1
     * to 3 sort by offer name, payment amount and order time, and no price or date filter is
     * applied. All five keys must be present, because a missing one throws before sorting. An
     * empty preference makes the JSONObject constructor throw as well; either JSONException is
     * caught and leaves the order unchanged.
     */
    public static ArrayList<OrderList> applyFilterMyVoucher(ArrayList<OrderList> list, Context context){


        try {

                JSONObject jsonObject =new JSONObject(SharedPreferencesUtils.getStringFromPreferences(context, "Filter prefernce key"));
                Long preferences_sortby = jsonObject.getLong("filter sort by preference key");
                int preferences_max = jsonObject.getInt("max price preference key");
                int preferences_min = jsonObject.getInt("min price preference key");
                String preferences_fromdate = jsonObject.getString("from date preference key");
                String preferences_todate = jsonObject.getString("To date preference key");

                switch (preferences_sortby.intValue()){
                    case 1:

                        Collections.sort(list, new Comparator<OrderList>() {
                            public int compare(OrderList o1, OrderList o2) {
                                return o1.getOfferName().compareTo(o2.getOfferName());
                            }
                        });
                        break;
                    case 2:
                        Collections.sort(list, new Comparator<OrderList>() {
                            public int compare(OrderList o1, OrderList o2) {
                                return o1.getPayment().getAmount().compareTo(o2.getPayment().getAmount());
                            }
                        });
                        break;
                    case 3:

                        Collections.sort(list, new Comparator<OrderList>() {
                            public int compare(OrderList o1, OrderList o2) {
                                return o1.getOrderTime().compareTo(o2.getOrderTime());
                            }
                        });
                        break;

                }




        } catch (JSONException e) {
            e.printStackTrace();
        }

        return list;

    }

    /**
     * Matches the whole string against Android's loose phone-number pattern. phone must be
     * non-null, unlike isValidEmail, which rejects null and empty input before matching.
     */
    public static boolean isValidMobile(String phone) {
        return android.util.Patterns.PHONE.matcher(phone).matches();
    }



    public static boolean isValidEmail(CharSequence target) {
        return !TextUtils.isEmpty(target) && android.util.Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }
    /**
     * Shows a Yes/No confirmation dialog that the back key or an outside touch cannot cancel, so
     * the user leaves through Yes, which calls onClickOk, or No, which calls onClickCancel. Any
     * exception while building or showing it is swallowed; then no dialog appears and neither
     * callback runs.
     */
    public static void dialogReturn(String title, String message, final Context mcontext, final OnDialogClick callback){
        try {
            AlertDialog.Builder dialog;
            // From API 21 the builder uses the platform Material light dialog theme without an
            // action bar; older devices get the context's default dialog theme.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                dialog = new AlertDialog.Builder(mcontext, android.R.style.Theme_Material_Light_Dialog_NoActionBar);
            } else {
                dialog = new AlertDialog.Builder(mcontext);
            }
            dialog.setCancelable(false);
            dialog.setTitle(title)
                    .setMessage(message)
                    .setPositiveButton("Yes", new DialogInterface.OnClickListener()
                    {
                        @Override
                        public void onClick(DialogInterface dialog, int which)
                        {
                            callback.onClickOk();
                        }
                    })
                    .setNegativeButton("No", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            callback.onClickCancel();
                        }
                    })

                    .show();
        }catch (Exception e){

        }
    }
    /**
     * Formats a numeric string to at most two decimals, dropping trailing zeros: "3.456" gives
     * "3.46" and "-2.50" gives "-2.5". Every minus sign is removed before parsing and one is put
     * back in front. Null, empty or zero input gives "0", non-numeric text throws
     * NumberFormatException, and the decimal separator follows the default locale.
     */
    public static String twoDecimalValue(String bal){
        if (bal != null && !bal.equalsIgnoreCase("")) {
            double bl;
            boolean isminus = false;
            if (bal.contains("-")) {
                bal = bal.replaceAll("-", "");
                isminus = true;
            }
            bl = Double.parseDouble(bal);
            if (bl > 0 || bl > 0) {
                DecimalFormat df = new DecimalFormat("#.##");
                bal = df.format(bl);
                if (isminus) {
                    bal = "-" + bal;
                }
                return bal;
            } else {
                return "0";
            }

        } else {
            return "0";
        }
    }
    /**
     * Uses the same sign handling as twoDecimalValue but rounds to a whole number with
     * DecimalFormat's half-even rounding: "7.6" gives "8" and "-2.5" gives "-2".
     */
    public static  String removeTwoDecimalValue(String bal){
        if (bal != null && !bal.equalsIgnoreCase("")) {
            double bl;
            boolean isminus = false;
            if (bal.contains("-")) {
                bal = bal.replaceAll("-", "");
                isminus = true;
            }

            bl = Double.parseDouble(bal);

            if (bl > 0 || bl > 0) {
                DecimalFormat df = new DecimalFormat("#");
                bal = df.format(bl);


                if (isminus) {
                    bal = "-" + bal;
                }

                return bal;
            } else {
                return "0";
            }
        } else {
            return "0";
        }
    }
    /**
     * Works like twoDecimalValue but always shows two decimals and at least one integer digit: "5"
     * gives "5.00" and "0.5" gives "0.50". Zero still returns the bare "0".
     */
    public static String twoDecimalVa(String bal){
        if (bal != null && !bal.equalsIgnoreCase("")) {
            double bl;
            boolean isminus = false;
            if (bal.contains("-")) {
                bal = bal.replaceAll("-", "");
                isminus = true;
            }
            bl = Double.parseDouble(bal);
            if (bl > 0 || bl > 0) {
                DecimalFormat df = new DecimalFormat("#0.00");
                bal = df.format(bl);
                if (isminus) {
                    bal = "-" + bal;
                }
                return bal;
            } else {
                return "0";
            }

        } else {
            return "0";
        }
    }
    /**
     * One-decimal variant of twoDecimalValue: "4.26" gives "4.3" and "4.0" gives "4".
     */
    public static String oneDecimalValue(String bal){
        if (bal != null && !bal.equalsIgnoreCase("")) {
            double bl;
            boolean isminus = false;
            if (bal.contains("-")) {
                bal = bal.replaceAll("-", "");
                isminus = true;
            }
            bl = Double.parseDouble(bal);
            if (bl > 0 || bl > 0) {
                DecimalFormat df = new DecimalFormat("#.#");
                bal = df.format(bl);
                if (isminus) {
                    bal = "-" + bal;
                }
                return bal;
            } else {
                return "0";
            }

        } else {
            return "0";
        }
    }
    /**
     * Returns true at the first pro player. Profiles whose type equals the USER value are cast to
     * ProfileUser, so only ProfileUser objects may carry that type. Other profiles count only when
     * they are ProfileManual instances.
     */
    public static boolean isProAdded(Set<Profile> playersList) {
        for (Profile profile :playersList){
            if (profile.getType()==ProfileType.USER.getValue()){
                 if ( ((ProfileUser)profile).getIsPro()){
                     return true;
                 }
            }else if (profile instanceof ProfileManual){
                 if ( ((ProfileManual)profile).getIsPro()){
                     return true;
                 }
            }
        }
        return false;
    }
    /**
     * List version, with the same checks as the Set version above.
     */
    public static boolean isProAdded(List<Profile> playersList) {
        for (Profile profile :playersList){
            if (profile.getType()==ProfileType.USER.getValue()){
                 if ( ((ProfileUser)profile).getIsPro()){
                     return true;
                 }
            }else if (profile instanceof ProfileManual){
                 if ( ((ProfileManual)profile).getIsPro()){
                     return true;
                 }
            }
        }
        return false;
    }
    public static void showView(View view) {
        view.setVisibility(View.VISIBLE);
    }
    public static void goneView(View view) {
        view.setVisibility(View.GONE);
    }
    public static void invisibleView(View view) {
        view.setVisibility(View.INVISIBLE);
    }
    /**
     * Stops at the first participant whose id equals profileId. Every participant must have a
     * non-null id, since equals is called on it.
     */
    public static boolean checkIsMyPlayer(List<Participant> participants,String profileId) {
        boolean isFound=false;
        for (Participant profile :participants){
            if (profile.getId().equals(profileId)){
                isFound=true;
                break;
            }
        }
        return isFound;
    }

    /**
     * Getting the paths of the first (up to four) gallery images.
     *
     * @param activity the context
     * @return ArrayList with images Path
     */
    public static ArrayList<String> getAllGalleryImagesPath(Context activity) {
        ArrayList<String> listOfAllImages = new ArrayList<String>();
       String absolutePathOfImage = null;
        Uri uri = android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

        String[] projection = { MediaStore.MediaColumns.DATA,
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME };

        // Null selection and sort order return every external image in the provider's default
        // order, so which four paths come back depends on that order.
        Cursor cursor = activity.getContentResolver().query(uri, projection, null,
                null, null);

        int column_index_data = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA);
        int column_index_folder_name = cursor
                .getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
        while (cursor.moveToNext()){

            absolutePathOfImage = cursor.getString(column_index_data);


            listOfAllImages.add(absolutePathOfImage);
            if (listOfAllImages.size()==4){
                break;
            }
        }
        cursor.close();

        return listOfAllImages;
    }

    public static void openBrowser(Context context, String url){
        if(!url.startsWith("http://")&&!url.startsWith("https://"))
            url = "http://"+url;

        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        context.startActivity(i);
    }
    /**
     * Opens a chooser for apps that handle text/html sends, pre-filled with one recipient, the
     * subject and a fixed greeting body. Any exception from building or starting the intent is
     * swallowed.
     */
    public static void emailTO(Context context,String emailTO,String subject){
        try {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/html");
            intent.putExtra(Intent.EXTRA_EMAIL, new String[]{emailTO});
            intent.putExtra(Intent.EXTRA_SUBJECT, subject);
            intent.putExtra(Intent.EXTRA_TEXT, "Hello, " );
            context.startActivity(Intent.createChooser(intent, "Send Email"));
        } catch (Exception e) {
        }
    }
    /**
     * Returns true as soon as one profile has a null id, an empty slot; an empty list gives false.
     */
    public static boolean isAnyNullPlayer(List<Profile> players) {
        boolean isAnyNull=false;
        for (Profile profile : players){
                if (profile.getId()==null){
                    isAnyNull=true;
                    break;
                }
        }
        return isAnyNull;
    }

    /**
     * Counts the profiles with an id, so empty slots are left out.
     */
    public static int countFilledPlayers(Set<Profile> players) {
        // For ids [a, null, b] the count is 2.
        int count = 0;
        for (Profile profile : players) {
            if (profile.getId() != null) {
                count++;
            }
        }
        return count;
    }
}
