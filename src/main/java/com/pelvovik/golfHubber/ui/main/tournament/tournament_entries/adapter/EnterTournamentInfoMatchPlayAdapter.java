/*
 * Shows a tournament's entrants in a RecyclerView, one row per Profile, and uses a header row for
 * any item whose type is not a club, user or manual profile. User rows get an avatar, a name, a
 * starting handicap scaled by the tournament's handicap percentage, and a follow toggle whose
 * state comes from the interactor. Manual rows get only a name and a handicap. Tapping your own
 * handicap opens a picker, and the chosen value is written to your tournament entry in Firebase.
 * The list is changed through removeMe, updateResultsList and setmResultsList, which notify the
 * RecyclerView (updateResultsList only when given items).
 */
package com.pelvovik.golfHubber.ui.main.tournament.tournament_entries.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.database.FirebaseDatabase;
import com.pelvovik.golfHubber.R;
import com.pelvovik.golfHubber.data.local.ProfileType;
import com.pelvovik.golfHubber.data.remote.Profile;
import com.pelvovik.golfHubber.data.remote.ProfileManual;
import com.pelvovik.golfHubber.data.remote.ProfileUser;
import com.pelvovik.golfHubber.data.remote.Tournament;
import com.pelvovik.golfHubber.data.remote.TournamentTeams;
import com.pelvovik.golfHubber.ui.common.HandicapPickerDialog;
import com.pelvovik.golfHubber.ui.main.tournament.details.info.expand.ExitTournament;
import com.pelvovik.golfHubber.ui.main.tournament.details.info.expand.IsfriendFollowing;
import com.pelvovik.golfHubber.ui.main.tournament.tournament_entries.EnterTournamentInfoContract;
import com.pelvovik.golfHubber.utils.DataManager;
import com.pelvovik.golfHubber.utils.HandicapUtils;
import com.pelvovik.golfHubber.utils.ImageBindUtils;
import com.pelvovik.golfHubber.utils.SharedPreferencesUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class EnterTournamentInfoMatchPlayAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements HandicapPickerDialog.Callback {
    public static final String TAG = EnterTournamentInfoMatchPlayAdapter.class.getSimpleName();
    /**
     * Chooses the row layout in onCreateViewHolder. When false, onBindViewHolder also gives rows
     * the dark root background. It is set only in the constructor.
     */
    boolean isTeam = false;
    private ArrayList<Profile> mResultsList = new ArrayList<>();
    private Context mContext;
    private OnItemClickCallback mCallback;
    EnterTournamentInfoContract.Interactor mInteractor;
    Tournament mTournament;
    /**
     * Id of the signed-in user, read once from shared preferences under "user_id". A row whose
     * profile id matches it is treated as the user's own: green name, handicap picker and no
     * follow toggle.
     */
    private String mUserId;
    /**
     * When true, user rows show a slope-adjusted handicap and taps on a user no longer reach the
     * callback. It is changed only through setMatchPlayTeam.
     */
    private boolean isMatchPlayTeam = false;
    private ArrayList<TournamentTeams> mTeamList;

    ExitTournament mExitTournament;

    public EnterTournamentInfoMatchPlayAdapter(Context context, ArrayList<Profile> resultsList, ArrayList<TournamentTeams> teamList, boolean isTeam, OnItemClickCallback callback, EnterTournamentInfoContract.Interactor interactor,ExitTournament exit ,Tournament tournament) {
        mContext = context;
        mResultsList = resultsList;
        if(mResultsList.size()>0) {
            for (int i = 0; i < mResultsList.size(); i++) {
                if (!mResultsList.contains(resultsList.get(i))) {
                    mResultsList.add(resultsList.get(i));
                }
            }
        }
        mTeamList = teamList;
        mCallback = callback;
        this.isTeam = isTeam;
        mInteractor = interactor;
        mTournament = tournament;
        mUserId = SharedPreferencesUtils.getStringFromPreferences(mContext, "user_id");
        mExitTournament = exit;

    }

    /**
     * Removes the first profile whose id equals user_id, then redraws the whole list. The loop
     * stops right after remove because continuing a for-each over a list that was just changed
     * would throw ConcurrentModificationException. If no id matches, the list stays as it is but
     * notification still happens.
     */
    public void removeMe (String user_id){
        for( Profile profile: mResultsList){
            if( profile.getId().equals(user_id))
            {
                mResultsList.remove(profile);
                break;
            }

        }
        notifyDataSetChanged();
    }



    /**
     * The view type is the profile's numeric type cast to int. Any exception while reading it,
     * such as a position past the end of the list, yields 2 instead.
     */
    @Override
    public int getItemViewType(int position) {
        try {
            super.getItemViewType(position);

            return (int) mResultsList.get(position).getType();

        } catch (Exception e) {

            return 2;
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final int finalViewType = viewType;

        // Club, user and manual-user types all get a result row, in the team or individual layout
        // picked by isTeam. Every other type gets a header row.
        if ((long) finalViewType == ProfileType.CLUB.getValue() || (long) finalViewType == ProfileType.USER.getValue()
                || (long) finalViewType == ProfileType.MANUAL_USER.getValue()) {

            View v;

            if (isTeam) {
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.entertournament_row_item_entries, parent, false);
            } else {
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.entertournament_individual_row_item_entries, parent, false);
            }

            return new ViewHolderResult(v);
        } else {
            // Header
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_header, parent, false);
            return new ViewHolderHeader(v);
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {

        // Header rows have nothing to bind here.
        if (!(holder instanceof ViewHolderResult)) {
            return;
        }
        ViewHolderResult vhResult = (ViewHolderResult) holder;

        // Normal View
        if (ProfileType.getType(mResultsList.get(position).getType()) == ProfileType.USER) {

            // set details
            final ProfileUser user = (ProfileUser) mResultsList.get(position);
            // This runs on every bind, so the last row bound is the last name passed to
            // DataManager.
            DataManager.getInstance().setUserName(user.getFullName());

            ImageBindUtils.setUserProfileAvatar(mContext, vhResult.mPhotoIV, user.getAvatar(),  user.getFirstName(),user.getLastName());

            vhResult.mLine1TV.setText(user.getFullName());

            // The signed-in user's own row gets a green name. Every other row is set back to
            // white, because a recycled holder keeps the colour of the row it showed before.
            if(user.getId() != null && user.getId().equals(mUserId))
            {
                vhResult.mLine1TV.setTextColor(ContextCompat.getColor(mContext, R.color.green));
            }else{
                vhResult.mLine1TV.setTextColor(ContextCompat.getColor(mContext, R.color.white));
            }

            vhResult.mLine2TV.setVisibility(View.GONE);
            vhResult.mHandicapTV.setVisibility(View.VISIBLE);
            vhResult.mHandicapFL.setVisibility(View.VISIBLE);

            // The player's handicap is scaled by the tournament's percentage. For example,
            // handicap 18 at 75 percent gives 18 * 75 / 100.0 = 13.5, which HandicapUtils then
            // rounds for the caption.
            double startingHandicap =  user.getHandicap()*mTournament.getHandicap_percentage()/100.0;

           vhResult.startWithHandicapTv.setVisibility(View.VISIBLE);
           vhResult.startWithHandicapTv.setText(mContext.getString(R.string.yourHandicapS, HandicapUtils.display(HandicapUtils.getRoundOfHandi(startingHandicap))));
            // The handicap text is reset to normal weight so a recycled holder that showed a bold
            // team handicap does not keep it.
            vhResult.mHandicapTV.setTypeface(Typeface.DEFAULT);

            Drawable background;
            // A pro with handicap 0 shows as PGA on an orange badge in both modes; any other
            // player gets a green badge. In team mode the number is computed by DataManager from
            // the slope rating and the original handicap, formatted by display, parsed back and
            // rounded. Otherwise it is the rounded handicap.
            if(isMatchPlayTeam()) {
                if (user.isPro() && user.getHandicap()==0) {
                    background = ContextCompat.getDrawable(mContext, R.drawable.bckg_rect_rounded_orange);
                    vhResult.startWithHandicapTv.setText(mContext.getString(R.string.youPlayAsPgaS));
                    vhResult.mHandicapTV.setText(mContext.getString(R.string.profile_header_pga_handicap));
                } else {
                    background = ContextCompat.getDrawable(mContext, R.drawable.bckg_rect_rounded_green);
                    vhResult.mHandicapTV.setText(""+HandicapUtils.getRoundOfHandi(Double.parseDouble(HandicapUtils.display(DataManager.getInstance().calculateSlopRating(mTournament.getSlopeRating(), user.getHandicapOriginal())))));
                    vhResult.mHandicapTV.setTypeface(Typeface.DEFAULT_BOLD);
                }
            }
            else
            {
                if (user.isPro() && user.getHandicap() == 0) {
                    background = ContextCompat.getDrawable(mContext, R.drawable.bckg_rect_rounded_orange);
                    vhResult.startWithHandicapTv.setText(mContext.getString(R.string.youPlayAsPgaS));
                    vhResult.mHandicapTV.setText(mContext.getString(R.string.profile_header_pga_handicap));
                } else {
                    background = ContextCompat.getDrawable(mContext, R.drawable.bckg_rect_rounded_green);
                    vhResult.mHandicapTV.setText(HandicapUtils.getRoundOfHandi( user.getHandicap()));
                }
            }

            vhResult.mHandicapFL.setBackground(background);

            // click listener
            if (mCallback != null) {

                // Avatar, name and second line open the profile through userClick. The handicap
                // badge calls handicapClick, which only acts on the user's own row.
                vhResult.mPhotoIV.setOnClickListener(v -> userClick(user));

                vhResult.mLine1TV.setOnClickListener(v -> userClick(user));

                vhResult.mLine2TV.setOnClickListener(v -> userClick(user));

                vhResult.mHandicapTV.setOnClickListener(v->handicapClick(user));

            }

            // Receives the follow state from the interactor and sets the icon and local flag. A
            // false answer shows the follow icon and sets the flag true; a true answer shows the
            // unfollow icon and sets it false.
            IsfriendFollowing isfriendsfollowing = new IsfriendFollowing() {
                @Override
                public void isfollowUser(boolean boolValue) {

                    if(!boolValue){
                        vhResult.mFollowUnfollowTV.setImageResource(R.drawable.follow_new_icon);
                        user.isFollowing(true);
                    }else{

                        vhResult.mFollowUnfollowTV.setImageResource(R.drawable.unfollow_new_icon);
                        user.isFollowing(false);

                    }
                }
            };
            // The toggle is shown, and its state queried, only for another user with a known id
            // and only when an interactor exists. The user's own row and rows without an id hide
            // it.
            if(  (user.getId() != null && ! user.getId().equalsIgnoreCase(mUserId)) && mInteractor != null){
                vhResult.mFollowUnfollowTV.setVisibility(View.VISIBLE);
                vhResult.mFollowUnfollowFL.setVisibility(View.VISIBLE);
                mInteractor.isfollowUser(user.getId(), isfriendsfollowing);
            }else{

                vhResult.mFollowUnfollowTV.setImageResource(R.drawable.dustbin);
                vhResult.mFollowUnfollowTV.setVisibility(View.GONE);
                vhResult.mFollowUnfollowFL.setVisibility(View.GONE);
            }

            // A tap flips the local flag and icon, then followUnfollow acts on the new flag.
            // Trace: after the interactor answered false the flag is true, so a tap sets it false,
            // shows the unfollow icon and calls followUser. A row with the user's own id or a null
            // id goes to mExitTournament instead, when one was given.
            vhResult.mFollowUnfollowFL.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if((user.getId() != null && ! user.getId().equalsIgnoreCase(mUserId))){
                        if(user.isFollowing()){
                            vhResult.mFollowUnfollowTV.setImageResource(R.drawable.unfollow_new_icon);
                            user.isFollowing(false);
                        }else{
                            vhResult.mFollowUnfollowTV.setImageResource(R.drawable.follow_new_icon);
                            user.isFollowing(true);
                        }
                        followUnfollow(user,mInteractor);

                    }else
                    {
                        if(mExitTournament!=null)
                        mExitTournament.setExitTournament(user);
                    }
                }
            });

        } else  {
            // other non-user profile
            final ProfileManual manual = (ProfileManual) mResultsList.get(position);

            DataManager.getInstance().setUserName(manual.getName());
            ImageBindUtils.setUserProfileAvatar(mContext, vhResult.mPhotoIV, manual.getAvatar(), manual.getName(),"");

            vhResult.mLine1TV.setText(manual.getName());
            vhResult.mLine1TV.setTextColor(ContextCompat.getColor(mContext, R.color.white));

            Float playorHandicap = manual.getHandicap();
            // Uses the same percentage scaling as user rows, in float; for example, 10 at 50
            // percent gives 5.
            float startingHandicap =  playorHandicap*mTournament.getHandicap_percentage()/100;

            vhResult.startWithHandicapTv.setVisibility(View.GONE);

            Drawable background;
            // A pro manual entrant always shows as PGA, whatever the handicap, whereas a user row
            // also needs handicap 0.
            if (manual.getIsPro()){
                background = ContextCompat.getDrawable(mContext, R.drawable.bckg_rect_rounded_orange);
                vhResult.startWithHandicapTv.setText(mContext.getString(R.string.youPlayAsPgaS));
                vhResult.mHandicapTV.setText(mContext.getString(R.string.profile_header_pga_handicap));
            }else{
                background = ContextCompat.getDrawable(mContext, R.drawable.bckg_rect_rounded_green);
                vhResult.startWithHandicapTv.setText(mContext.getString(R.string.yourHandicapS, HandicapUtils.display(HandicapUtils.getRoundOfHandi(startingHandicap))));
                vhResult.mHandicapTV.setText(HandicapUtils.display(manual.getHandicap()));
            }
            vhResult.mLine2TV.setVisibility(View.GONE);
            vhResult.mHandicapTV.setVisibility(View.VISIBLE);
            vhResult.mHandicapFL.setVisibility(View.VISIBLE);
            vhResult.mHandicapFL.setBackground(background);
            vhResult.mFollowUnfollowTV.setVisibility(View.INVISIBLE);
            vhResult.mFollowUnfollowFL.setVisibility(View.GONE);
            vhResult.mFollowUnfollowFL.setOnClickListener(null);
        }
        // Only the individual layout gets the dark row colour; team rows keep the background from
        // their layout.
        if (!isTeam) {

            vhResult.mRootCL.setBackgroundColor(ContextCompat.getColor(mContext, R.color.leader_row_bg1_dark));
        }
    }

    /**
     * Only the signed-in user's own row opens the picker, seeded with the original handicap via
     * its string form. The context must be a FragmentActivity, because the dialog is shown with
     * its fragment manager, and the choice comes back to onHandicapChoose.
     */
    private void handicapClick(final ProfileUser user) {
        if(user.getId() != null && user.getId().equals(mUserId)) {
            String handicap = String.valueOf(user.getHandicapOriginal());

            HandicapPickerDialog dialog = new HandicapPickerDialog();
            dialog.setCallback(this);
            dialog.setCourseLayoutVisible(mTournament);
            dialog.setPickerInitValue(HandicapUtils.valueOf(handicap));
            dialog.show(((FragmentActivity) mContext).getSupportFragmentManager(), HandicapPickerDialog.TAG);
        }
}

    /**
     * Writes the chosen handicap under the signed-in user's key in the tournament's
     * matchplay-enteries node in one multi-path update. The local list is not touched. Success
     * does nothing, and a failure shows its message in a toast.
     */
    @Override
    public void onHandicapChoose(double handicap) {

        Map<String, Object> tourInfo = new HashMap<>();
        tourInfo.put("/tournaments/" + mTournament.getId() + "/matchplay-enteries/" + mUserId, handicap);

        FirebaseDatabase.getInstance().getReference()
                .updateChildren(tourInfo)
                .addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void result) {

                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        Toast.makeText(mContext, e.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                    }
                });

    }

    /**
     * Forwards to the callback only outside match-play team mode. The listeners that call this are
     * attached only when mCallback is non-null.
     */
    private void userClick(final ProfileUser user) {
        if (!isMatchPlayTeam) {
            mCallback.onUserClick(user);
        }
    }

    /**
     * Appends each profile not already present, tested with contains and so with equals, and keeps
     * the existing order. A duplicate inside the argument is added once. An empty argument changes
     * nothing and sends no notification.
     */
    public void updateResultsList(ArrayList<Profile> list) {
        if(list.size()>0) {
            for (int i = 0; i < list.size(); i++) {
                if (!mResultsList.contains(list.get(i))) {
                    mResultsList.add(list.get(i));
                }
            }
            notifyDataSetChanged();
        }

    }

    @Override
    public int getItemCount() {
        return mResultsList.size();
    }

    /**
     * Returns the adapter's own list, so a caller that changes it must notify the adapter itself.
     */
    public ArrayList<Profile> getmResultsList() {
        return mResultsList;
    }

    /**
     * Copies the profiles into a new list, so later changes to the caller's list do not reach the
     * adapter, then redraws all rows.
     */
    public void setmResultsList(ArrayList<Profile> mResultsList) {
        this.mResultsList = new ArrayList<>();
        this.mResultsList.addAll(mResultsList);
        notifyDataSetChanged();
    }

    class ViewHolderHeader extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_header_title)
        TextView mHeaderTV;

        public ViewHolderHeader(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }

    class ViewHolderResult extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_photo)
        ImageView mPhotoIV;
        @BindView(R.id.tv_fullname)
        TextView mLine1TV;
        @BindView(R.id.tv_username)
        TextView mLine2TV;
        @BindView(R.id.tv_handicap)
        TextView mHandicapTV;
        @BindView(R.id.startWithTv)
        TextView startWithHandicapTv;
        @BindView(R.id.fl_handicap)
        FrameLayout mHandicapFL;
        @BindView(R.id.tv_follow_unfollow)
         ImageView mFollowUnfollowTV;
        @BindView(R.id.fl_follow_unfollow)
        FrameLayout mFollowUnfollowFL;

        @BindView(R.id.re_ly_follow)
        RelativeLayout mReLyFollow;
        @BindView(R.id.cl_root_view)
        ConstraintLayout mRootCL;

        public ViewHolderResult(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }

    /**
     * Calls unfollowUser when the flag is true and followUser when it is false. A profile without
     * an id sends nothing. The row's onClick flips the flag before calling this.
     */
    public void followUnfollow(ProfileUser profileUser, EnterTournamentInfoContract.Interactor mInteractor) {

        if (profileUser.isFollowing()) {

            if (profileUser.getId() != null) {
                mInteractor.unfollowUser(profileUser.getId());
            }
        } else {

            if (profileUser.getId() != null) {
                mInteractor.followUser(profileUser.getId());
            }

        }

    }


    public boolean isMatchPlayTeam() {
        return isMatchPlayTeam;
    }

    /**
     * Does not notify, so rows already bound keep the earlier mode until they are bound again.
     */
    public void setMatchPlayTeam(boolean matchPlayTeam) {
        isMatchPlayTeam = matchPlayTeam;
    }

    /**
     * Click events for the host. onUserClick is sent from userClick for user rows.
     */
    public interface OnItemClickCallback {

        void onUserClick(ProfileUser user);

        void onUserFollowClick(ProfileUser user);
    }

}
