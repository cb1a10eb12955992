/*
 * Turns a Notification into navigation inside the app. Its numeric type selects the screen: post
 * comments, a user profile, a chat, order details, a tournament, or an archive prompt checked
 * against the Realtime Database. Tournament navigation does not query on demand.
 * getNotificationTournament first fills the static tournamentList through chained single-value
 * reads, and navigateTOTournament later searches that list and passes the match to
 * onTournamentClick. The static mContext is shared by these paths and holds whichever context was
 * passed last. Several paths cast that context to HomeActivity or FragmentActivity, so callers
 * must pass that activity. Many failures are swallowed without a trace.
 */
package com.pelvovik.golfHubber.ui.messaging;

import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.pelvovik.golfHubber.R;
import com.pelvovik.golfHubber.data.local.ProfileType;
import com.pelvovik.golfHubber.data.remote.Notification;
import com.pelvovik.golfHubber.data.remote.ProfileClub;
import com.pelvovik.golfHubber.data.remote.Tournament;
import com.pelvovik.golfHubber.offerListModule.activity.orderDetail.OrderDetailsActivity;
import com.pelvovik.golfHubber.ui.main.HomeActivity;
import com.pelvovik.golfHubber.ui.main.chatfrgament.messages.MessagesFragment;
import com.pelvovik.golfHubber.ui.main.comments.CommentsFragment;
import com.pelvovik.golfHubber.ui.main.profile.profile_user.UserProfileFragment;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_details.ScorecardActivity;
import com.pelvovik.golfHubber.ui.main.tournament.TournamentFragment;
import com.pelvovik.golfHubber.ui.main.tournament.details.enter_tournament.EnterTournamentInfoFragment;
import com.pelvovik.golfHubber.utils.DateTimeUtils;
import com.pelvovik.golfHubber.utils.FragmentFlowUtils;
import com.pelvovik.golfHubber.utils.interfaces.OnDialogClick;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class NotificationHandler implements OnDialogClick {
    /**
     * Type value for chat notifications, used as a case label in handleNotification.
     */
    public static final int CHAT = 10;
    /**
     * Created and filled asynchronously by getNotificationTournament and searched by
     * navigateTOTournament; it stays null until getNotificationTournament has run at least once.
     */
    private static ArrayList<Tournament> tournamentList;
    private static Dialog dialog;
    /**
     * Set by handleNotification and getNotificationTournament. The database callbacks and
     * onTournamentClick use this stored context rather than a parameter, so they act on the
     * context that was set most recently.
     */
    static Context mContext;

    /**
     * Dispatches on notification.getType(); unlisted types such as 4, 6 or 8 do nothing.
     * notificationJasonData is forwarded only for type 11, and isFromInApp matters only for types
     * 18 and 19.
     */
    public static void handleNotification(Context context, final Notification notification, String notificationJasonData, boolean isFromInApp) {

        mContext = context;
        switch (notification.getType()) {
            // Types 0, 1, 2, 5, 9, 15 and 20 all open the comments screen of the notification's
            // post.
            case 0:
            case 1:
            case 2:
            case 5:
            case 9:
            case 15:
            case 20:
                // Open the comments of the post
                openCommentsFragment(context, notification);
                break;
            case 3:
                // Navigate To User Profile
                openProfileFragment(context, notification);
                break;
            case 7:
                // Type 7 looks the tournament up in tournamentList, so it only navigates after
                // getNotificationTournament has loaded a tournament with a matching id.
                navigateTOTournament(notification);
                break;
            case CHAT:
                openChatFragment(context, notification);
                break;
            case 11:
                openOrderDetailActivity(context, notification, notificationJasonData);
                break;
            case 18:
            case 19:
                // Inside the app, types 18 and 19 open the general tournament screen with no
                // notification data attached; from elsewhere they behave like type 7.
                if (isFromInApp) {
                    FragmentFlowUtils.replaceFragment(((HomeActivity) context).getSupportFragmentManager(),
                            TournamentFragment.getInstance(), TournamentFragment.TAG, FragmentFlowUtils.TransitionType.NONE, true);
                } else {
                    navigateTOTournament(notification);
                }
                break;
            case 21:
                // Types 21 and 22 differ only in the flag: true asks about a tournament, false
                // about a scorecard.
                sendArchiveDialog(notification, true);
                break;
            case 22:
                sendArchiveDialog(notification, false);
                break;
        }

    }

    /**
     * Decides after one asynchronous read whether to show the archive preview, so the dialog never
     * appears during this call itself.
     */
    private static void sendArchiveDialog(final Notification notification, boolean tournament) {

        // Requires a signed-in user, because the uid becomes a path segment.
        String mUserId = FirebaseAuth.getInstance().getUid();
        final DatabaseReference databaseReference = FirebaseDatabase.getInstance().getReference();
        databaseReference.child("user-notifications").child(mUserId)
                .child("notifications").child(notification.getNotificationKey()).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {

                if (dataSnapshot != null) {

                    Boolean isRead = (Boolean) dataSnapshot.child("isRead").getValue();
                    // Only a missing isRead field opens the preview. Any stored value, true or
                    // false, suppresses it, so a notification that has already been answered is
                    // not prompted again.
                    if (isRead == null) {

                        boolean isGatherItemNow = tournament; // Tournament or ScoreCard
                        // The fragment manager comes from mContext, not from the caller's context,
                        // so mContext must still be a FragmentActivity when the read completes.
                        NotificationPreviewDialogFragment.newInstance(isGatherItemNow, notification, mUserId).show(((FragmentActivity) mContext).getSupportFragmentManager(), "notification");

                    }
                }

            }

            // A failed read shows nothing.
            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });
    }

    private static void showNotificationDialog(boolean tournament, final Notification notification, final DatabaseReference databaseReference, final String mUserId) {

        dialog = new Dialog(mContext, R.style.splashDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.custome_dialog_tournament);

        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(dialog.getWindow().getAttributes());
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.gravity = Gravity.CENTER;
        dialog.getWindow().setAttributes(layoutParams);

        int customDialogue_mode = 1;
        String[] type = {Integer.toString(customDialogue_mode)};

        TextView tvSubmit = (TextView) dialog.findViewById(R.id.tv_submit);
        TextView tvCancel = (TextView) dialog.findViewById(R.id.tv_cancel);
        tvSubmit.setText("Yes");
        tvCancel.setText("No");

        final TextView dialogMSg = (TextView) dialog.findViewById(R.id.dialogMSgTv);

        final LinearLayout linearLayout = (LinearLayout) dialog.findViewById(R.id.other_layout);
        LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
        layoutParams1.setMargins(10, 20, 10, 20);
        layoutParams1.gravity = Gravity.CENTER;
        dialogMSg.setLayoutParams(layoutParams1);

        if (tournament) {
            String tournamentSString = mContext.getString(R.string.doYouWantAddTournamentToArchiveS);
            dialogMSg.setText(tournamentSString);
        } else {
            String tournamentSString = mContext.getString(R.string.doYouWantAddScorecardToArchiveS);
            dialogMSg.setText(tournamentSString);
        }

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                dialog.dismiss();
            }
        });

        tvSubmit.setTag(dialog);
        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                dialog.dismiss();

                String commenterId;
                if (notification.getCommenterId() != null && !notification.getCommenterId().isEmpty()) {
                    commenterId = notification.getCommenterId();
                } else {
                    commenterId = notification.getUid();
                }

                if (tournament) {
                    databaseReference.child("server-process").child("add-tournament-other-user-archive")
                            .child(mUserId).child(notification.getTournamentKey()).child(commenterId).setValue(true);

                    databaseReference.child("user-notifications").child(mUserId)
                            .child("notifications").child(notification.getNotificationKey()).child("isRead").setValue(true);

                } else {

                    // carry scorecard ID
                    databaseReference.child("server-process").child("add-scorecard-other-user-archive")
                            .child(mUserId).child(notification.getScorecardId()).child(commenterId).setValue(true);

                    databaseReference.child("user-notifications").child(mUserId)
                            .child("notifications").child(notification.getNotificationKey()).child("isRead").setValue(true);
                }

                ((HomeActivity) mContext).setProgressbarVisibility(true);
                ((HomeActivity) mContext).getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        ((HomeActivity) mContext).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

                        Intent intent = new Intent(mContext, HomeActivity.class);
                        intent.putExtra("For Archive", true);

                        if (tournament) {

                            intent.putExtra("key check is tournament", true);
                            intent.putExtra("carry tournament ID from send archive notification YES", notification.getTournamentKey());
                        } else {
                            // carry scorecard ID
                            intent.putExtra("key check is tournament", false);
                            intent.putExtra("carry tournament ID from send archive notification YES", notification.getScorecardId());
                        }

                        mContext.startActivity(intent);
                        ((HomeActivity) mContext).finishAffinity();
                    }
                }, 3000);
            }
        });

        dialog.show();
    }

    /**
     * Linear search by id: the first tournament whose id equals the notification's tournament key
     * is opened and the rest are ignored. If nothing matches, for example because the loading
     * reads have not finished yet, nothing happens.
     */
    private static void navigateTOTournament(Notification notification) {

        int i = 0;

        for (Tournament tournament : tournamentList) {
            if (tournament.getId().equals(notification.getTournamentKey())) {
                tournament.setFollowing(tournamentList.get(i).isFollowing());
                onTournamentClick(tournament);
                break;

            }
            i = i + 1;
        }
    }

    /**
     * Rebuilds tournamentList from scratch and returns before any data arrives. The list then
     * grows by one tournament for each chain of reads that completes, in the order the chains
     * finish, not in key order. Calling the method again replaces the list, so a lookup made soon
     * after sees an empty or partial list.
     */
    public static void getNotificationTournament(Context context) {

        mContext = context;
        tournamentList = new ArrayList<>();
        tournamentList.clear();

        // Requires a signed-in user; the uid is used in the path here and again in the followings
        // lookup.
        String uid = FirebaseAuth.getInstance().getUid();
        final DatabaseReference databaseReference = FirebaseDatabase.getInstance().getReference();
        databaseReference.child("user-tournaments").child(uid)
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot dataSnapshot) {

                        // Each child of user-tournaments/{uid} is keyed by a tournament id and
                        // holds the user's participation status as a number.
                        for (DataSnapshot snapshot : dataSnapshot.getChildren()) {

                            try {

                                String tid = snapshot.getKey();
                                // Numbers come back from the database as Long; this value is
                                // attached to the tournament once its record loads.
                                final Long tournamentStatus = snapshot.getValue(Long.class);

                                databaseReference.child("tournaments").child(tid).addListenerForSingleValueEvent(new ValueEventListener() {
                                    @Override
                                    public void onDataChange(@NonNull DataSnapshot snapshot) {
                                        try {

                                            // A tournament id with no record under tournaments is
                                            // skipped.
                                            if (snapshot.getValue() != null) {
                                                // Both flags default to false and are read from the
                                                // raw map before deserializing. Keys match
                                                // case-insensitively, so "isDelete" and "ISDELETE"
                                                // both set isDelete.
                                                Boolean isFixtuShow = false, isDelete = false;
                                                // If the value is not a map, or a flag holds
                                                // something other than a Boolean, the exception ends
                                                // the scan and keeps whatever flags were read before
                                                // it.
                                                try {
                                                    Map<String, Object> map = new HashMap<String, Object>();
                                                    map = (Map<String, Object>) snapshot.getValue();
                                                    Set set = map.entrySet();
                                                    Iterator iterator = set.iterator();
                                                    while (iterator.hasNext()) {
                                                        Map.Entry entry = (Map.Entry) iterator.next();
                                                        String key = (String) entry.getKey();

                                                        if (key.equalsIgnoreCase("isFixtureShow")) {
                                                            isFixtuShow = (Boolean) entry.getValue();
                                                        }
                                                        if (key.equalsIgnoreCase("isDelete")) {
                                                            isDelete = (Boolean) entry.getValue();
                                                        }
                                                    }
                                                } catch (Exception e) {

                                                }

                                                final Tournament tournament = snapshot.getValue(Tournament.class);
                                                if (tournament != null) {
                                                    // The id comes from the snapshot key and the
                                                    // participation status from the outer
                                                    // user-tournaments read, because neither is taken
                                                    // from the deserialized record.
                                                    tournament.setId(snapshot.getKey());
                                                    tournament.setUserParticipationStatus(tournamentStatus);

                                                    tournament.setFixtureShow(isFixtuShow);

                                                    // A deleted tournament still goes through the
                                                    // remaining reads but is never added to the list.
                                                    tournament.setDelete(isDelete);
                                                    //  Add Following tournament to list
                                                    databaseReference.child("tournament-followings").child(tid)
                                                            .child("followings").child(uid).addListenerForSingleValueEvent(new ValueEventListener() {
                                                        @Override
                                                        public void onDataChange(@NonNull DataSnapshot dataSnapshot) {


                                                            Boolean isFollowing = dataSnapshot.getValue(Boolean.class);
                                                            // A one-element array, so the nested callback can
                                                            // replace the club. It starts as an empty
                                                            // ProfileClub, which is what the tournament keeps
                                                            // when its cid does not belong to a club.
                                                            final ProfileClub[] profileClub = {new ProfileClub()};

                                                            // Requires cid to be set, because the organiser's
                                                            // profile is read from users/{cid}.
                                                            String clubId = tournament.getCid();
                                                            databaseReference.child("users").child(clubId)
                                                                    .addListenerForSingleValueEvent(new ValueEventListener() {
                                                                        @Override
                                                                        public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                                                                            if (dataSnapshot != null && dataSnapshot.child("type").getValue() != null) {

                                                                                Long type = (Long) dataSnapshot.child("type").getValue();
                                                                                // Only a user whose numeric type equals
                                                                                // ProfileType.CLUB's value is deserialized as a
                                                                                // club; any other type keeps the empty ProfileClub.
                                                                                if (type.longValue() == ProfileType.CLUB.getValue()) {

                                                                                    try {
                                                                                        ProfileClub club = dataSnapshot.getValue(ProfileClub.class);

                                                                                        // If deserializing yields null, profileClub[0]
                                                                                        // becomes null and the tournament is added with no
                                                                                        // club at all.
                                                                                        if (club != null) {
                                                                                            club.setId(tournament.getCid());
                                                                                            club.setType(ProfileType.CLUB.getValue());
                                                                                        }
                                                                                        profileClub[0] = club;

                                                                                        if (isFollowing == null) {

                                                                                            tournament.setFollowing(false);
                                                                                            tournament.setmProfileClub(club);
                                                                                            if (!tournament.getDelete())
                                                                                                tournamentList.add(tournament);
                                                                                        } else {

                                                                                            tournament.setFollowing(isFollowing);
                                                                                            tournament.setmProfileClub(club);
                                                                                            if (!tournament.getDelete())
                                                                                                tournamentList.add(tournament);
                                                                                        }

                                                                                    } catch (Exception e) {
                                                                                        // If deserialization throws, the tournament is still
                                                                                        // added unless it is deleted, with the following
                                                                                        // flag (null counting as false) and whatever
                                                                                        // profileClub[0] held at that point.
                                                                                        tournament.setFollowing(isFollowing != null && isFollowing);
                                                                                        tournament.setmProfileClub(profileClub[0]);
                                                                                        if (!tournament.getDelete())
                                                                                            tournamentList.add(tournament);
                                                                                    }

                                                                                } else {
                                                                                    // Non-club user: the following flag is set and the
                                                                                    // empty starting club is attached.
                                                                                    if (isFollowing == null) {

                                                                                        tournament.setFollowing(false);
                                                                                        tournament.setmProfileClub(profileClub[0]);
                                                                                        if (!tournament.getDelete())
                                                                                            tournamentList.add(tournament);
                                                                                    } else {

                                                                                        tournament.setFollowing(isFollowing);
                                                                                        tournament.setmProfileClub(profileClub[0]);
                                                                                        if (!tournament.getDelete())
                                                                                            tournamentList.add(tournament);
                                                                                    }
                                                                                }
                                                                            } else {
                                                                                // No type field on the user record: same result as a
                                                                                // non-club user.
                                                                                if (isFollowing == null) {

                                                                                    tournament.setFollowing(false);
                                                                                    tournament.setmProfileClub(profileClub[0]);
                                                                                    if (!tournament.getDelete())
                                                                                        tournamentList.add(tournament);
                                                                                } else {

                                                                                    tournament.setFollowing(isFollowing);
                                                                                    tournament.setmProfileClub(profileClub[0]);
                                                                                    if (!tournament.getDelete())
                                                                                        tournamentList.add(tournament);
                                                                                }
                                                                            }
                                                                        }

                                                                        // If the users read fails, this tournament is never
                                                                        // added.
                                                                        @Override
                                                                        public void onCancelled(@NonNull DatabaseError databaseError) {

                                                                        }

                                                                    });

                                                        }

                                                        // If the followings read fails, the tournament is
                                                        // still added unless it is deleted, but with no
                                                        // following flag or club set.
                                                        @Override
                                                        public void onCancelled(@NonNull DatabaseError databaseError) {
                                                            if (!tournament.getDelete())
                                                                tournamentList.add(tournament);
                                                        }
                                                    });
                                                }
                                            }

                                        } catch (Exception e) {

                                        }
                                    }

                                    // A failed tournaments read drops this tournament.
                                    @Override
                                    public void onCancelled(@NonNull DatabaseError databaseError) {
                                    }
                                });

                            } catch (Exception e) {

                            }
                        }
                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError databaseError) {

                    }
                });
    }

    /**
     * Opens the conversation named by the notification's conversation id inside HomeActivity.
     */
    private static void openChatFragment(Context context, Notification notification) {

        MessagesFragment messagesFragment = MessagesFragment.newInstance("", notification.getConversationId());
        FragmentFlowUtils.replaceFragment(((HomeActivity) context).getSupportFragmentManager(), messagesFragment, MessagesFragment.TAG, FragmentFlowUtils.TransitionType.NONE, true);

    }

    /**
     * Chooses a screen from the tournament's status. Before play starts, ScorecardActivity opens
     * only for an active tournament the user follows or has FINAL_FOLLOWING status for; everyone
     * else gets EnterTournamentInfoFragment. Statuses not listed do nothing, and any exception,
     * including one from a null status, ends the method silently.
     */
    public static void onTournamentClick(Tournament tournament) {
        try {
            switch (tournament.getTournamentStatus()) {

                case ACTIVE_FOR_SIGNUP:
                case CLOSED: {
                    DateTimeUtils.displayTimeToStartTournamentNew(mContext, tournament.getStartDate());
                    // Worked case: an active tournament the user does not follow but holds
                    // FINAL_FOLLOWING status for opens the scorecard with from_leader_board "Yes".
                    // Not following with any other status opens the entry fragment instead.
                    if (tournament.isActive() && (tournament.isFollowing() || tournament.getUserParticipationStatus() == Tournament.ParticipationStatus.FINAL_FOLLOWING)) {
                        Intent intent = new Intent(mContext, ScorecardActivity.class);
                        intent.putExtra("bundle_tournament_id", tournament.getId());
                        intent.putExtra("bundle_tournament_participation_status", tournament.getUserParticipationStatus().getValue());
                        intent.putExtra("from_leader_board", "Yes");
                        mContext.startActivity(intent);
                    } else {
                        EnterTournamentInfoFragment enterTournamentInfoFragment = new EnterTournamentInfoFragment();
                        FragmentFlowUtils.putParcelableBundle(enterTournamentInfoFragment, "bundleTournament", tournament);
                        FragmentFlowUtils.replaceFragment(((HomeActivity) mContext).getSupportFragmentManager(), enterTournamentInfoFragment, EnterTournamentInfoFragment.TAG, FragmentFlowUtils.TransitionType.NONE, true);
                    }
                    break;
                }
              // Same decision as for ACTIVE_FOR_SIGNUP and CLOSED.
              case ACTIVE_FOR_START:
                    DateTimeUtils.displayTimeToStartTournamentNew(mContext, tournament.getStartDate());
                    if (tournament.isActive() && (tournament.isFollowing() || tournament.getUserParticipationStatus() == Tournament.ParticipationStatus.FINAL_FOLLOWING)) {
                        Intent intent = new Intent(mContext, ScorecardActivity.class);
                        intent.putExtra("bundle_tournament_id", tournament.getId());
                        intent.putExtra("bundle_tournament_participation_status", tournament.getUserParticipationStatus().getValue());
                        intent.putExtra("from_leader_board", "Yes");
                        mContext.startActivity(intent);
                    } else {
                        EnterTournamentInfoFragment enterTournamentInfoFragment = new EnterTournamentInfoFragment();
                        FragmentFlowUtils.putParcelableBundle(enterTournamentInfoFragment, "bundleTournament", tournament);
                        FragmentFlowUtils.replaceFragment(((HomeActivity) mContext).getSupportFragmentManager(), enterTournamentInfoFragment, EnterTournamentInfoFragment.TAG, FragmentFlowUtils.TransitionType.NONE, true);
                    }
                    break;
                // Same decision again for a pending tournament.
                case PENDING: {
                    DateTimeUtils.displayTimeToStartTournamentNew(mContext, tournament.getStartDate());
                    if (tournament.isActive() && (tournament.isFollowing() || tournament.getUserParticipationStatus() == Tournament.ParticipationStatus.FINAL_FOLLOWING)) {
                        Intent intent = new Intent(mContext, ScorecardActivity.class);
                        intent.putExtra("bundle_tournament_id", tournament.getId());
                        intent.putExtra("bundle_tournament_participation_status", tournament.getUserParticipationStatus().getValue());
                        intent.putExtra("from_leader_board", "Yes");
                        mContext.startActivity(intent);
                    } else {
                        EnterTournamentInfoFragment enterTournamentInfoFragment = new EnterTournamentInfoFragment();
                        FragmentFlowUtils.putParcelableBundle(enterTournamentInfoFragment, "bundleTournament", tournament);
                        FragmentFlowUtils.replaceFragment(((HomeActivity) mContext).getSupportFragmentManager(), enterTournamentInfoFragment, EnterTournamentInfoFragment.TAG, FragmentFlowUtils.TransitionType.NONE, true);
                    }
                    break;
                }
                // Once the user has started, the scorecard opens with from_leader_board "No",
                // whatever the following flag says.
                case USER_ALREADY_STARTED:
                    Intent intent = new Intent(mContext, ScorecardActivity.class);
                    intent.putExtra("bundle_tournament_id", tournament.getId());
                    intent.putExtra("from_leader_board", "No");
                    intent.putExtra("bundle_tournament_participation_status", tournament.getUserParticipationStatus().getValue());
                    mContext.startActivity(intent);
                    break;
                // A finished tournament opens the scorecard without any from_leader_board extra.
                case FINISHED:
                    Intent intent2 = new Intent(mContext, ScorecardActivity.class);
                    intent2.putExtra("bundle_tournament_id", tournament.getId());
                    intent2.putExtra("bundle_tournament_participation_status", tournament.getUserParticipationStatus().getValue());
                    mContext.startActivity(intent2);
                    break;
            }
        } catch (Exception e) {

        }
    }

    /**
     * Starts OrderDetailsActivity only when the notification names an offer; otherwise nothing
     * happens. notificationJasonData is not read here, so every extra comes from Notification
     * fields or fixed strings.
     */
    private static void openOrderDetailActivity(Context context, Notification notification, String notificationJasonData) {


        if (notification.getOfferId() != null) {

            Intent intent = new Intent(context, OrderDetailsActivity.class);
            // The tournament key uses the same extra name that ScorecardActivity gets for a
            // tournament id, and the notification's uid is sent as the club id.
            intent.putExtra("bundle_tournament_id", notification.getTournamentKey());
            intent.putExtra("offerId", notification.getOfferId());
            intent.putExtra("clubId", notification.getUid());
            intent.putExtra("orderId", notification.getOrderId());
            // Fixed strings, not values taken from the notification.
            intent.putExtra("totalAmount", "100");
            intent.putExtra("isfromNotification", "101");
            // orderDate is added only if DateTimeUtils.getDateFromat succeeds; on an exception the
            // activity starts without it.
            try {
                intent.putExtra("orderDate",DateTimeUtils.getDateFromat(notification.getDate()));
            }catch (Exception e){}

            context.startActivity(intent);
        }

    }

    /**
     * The post id and the notification's uid go to CommentsFragment as string arguments, and the
     * fragment then replaces the current one in HomeActivity.
     */
    private static void openCommentsFragment(Context context, Notification notification) {
        Fragment commentFragment = new CommentsFragment();
        Bundle bundle = new Bundle();
        bundle.putString("bundlePostId", notification.getPost());
        bundle.putString("bundle_user_id", notification.getUid());
        commentFragment.setArguments(bundle);
        FragmentFlowUtils.replaceFragment(((HomeActivity) context).getSupportFragmentManager(), commentFragment, CommentsFragment.TAG, FragmentFlowUtils.TransitionType.NONE, true);
    }

    /**
     * The notification's uid selects whose profile is shown.
     */
    private static void openProfileFragment(Context context, Notification notification) {
        Fragment profileFragment = new UserProfileFragment();
        Bundle bundle = new Bundle();
        bundle.putString("bundle_user_id", notification.getUid());
        profileFragment.setArguments(bundle);
        FragmentFlowUtils.replaceFragment(((HomeActivity) context).getSupportFragmentManager(), profileFragment, UserProfileFragment.TAG, FragmentFlowUtils.TransitionType.NONE, true);
    }

    @Override
    public void onClickOk() {

    }

    @Override
    public void onClickCancel() {

    }
}
