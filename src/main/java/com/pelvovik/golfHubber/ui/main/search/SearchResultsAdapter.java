/*
 * Fills a RecyclerView with mixed search results (users, clubs, companies, societies, tours and
 * section headers) and shows each row's follow status from three maps keyed by profile id. Callers
 * load rows with updateResultsList or updateFollowings, which both drop the signed-in user and
 * refresh. Follow maps arrive through the updateFollow methods, or one entry at a time through
 * updateSocietyFollowings. getItemViewType and onCreateViewHolder choose one of three holder
 * layouts from the profile type, and onBindViewHolder casts back to the holder it expects, so
 * those mappings must agree. Taps are handed to an OnItemClickCallback.
 */
package com.pelvovik.golfHubber.ui.main.search;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.firebase.auth.FirebaseAuth;
import com.pelvovik.golfHubber.R;
import com.pelvovik.golfHubber.data.local.Header;
import com.pelvovik.golfHubber.data.local.ProfileType;
import com.pelvovik.golfHubber.data.local.SearchResults;
import com.pelvovik.golfHubber.data.local.SocietyStatusType;
import com.pelvovik.golfHubber.data.remote.Profile;
import com.pelvovik.golfHubber.data.remote.ProfileClub;
import com.pelvovik.golfHubber.data.remote.ProfileUser;
import com.pelvovik.golfHubber.ui.main.HomeActivity;
import com.pelvovik.golfHubber.utils.DataManager;
import com.pelvovik.golfHubber.utils.DialogUtil;
import com.pelvovik.golfHubber.utils.FragmentFlowUtils;
import com.pelvovik.golfHubber.utils.HandicapUtils;
import com.pelvovik.golfHubber.utils.ImageBindUtils;
import com.pelvovik.golfHubber.utils.SharedPreferencesUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.SortedSet;

/**
 * Every method that changes the rows or a follow map calls notifyDataSetChanged, so all visible
 * rows are rebound. The one exception is setSearchClubOnly, which refreshes nothing.
 */
public class SearchResultsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final String TAG = "SearchResultsAdapter";

    /**
     * Society and tour follow statuses keyed by profile id. When a row is bound, these int values
     * are compared with SocietyStatusType values.
     */
    HashMap<String, Integer> followListSociety ;
    HashMap<String, Integer> followListTour;
    /**
     * Club follow state. onBindViewHolder turns true into status 2 and false into status 0.
     */
    HashMap<String,Boolean> followListClub = new HashMap<>();

    /**
     * gotoPushSettings casts this context to AppCompatActivity, and to HomeActivity for the
     * delayed progress path.
     */
    private Context mContext;
    private FragmentManager mFragmentManager;

    private List<Profile> mResultsList = new ArrayList<>();
    private OnItemClickCallback mCallback;
    private String mUserId;
    /**
     * When true, club rows show a follow button instead of opening the club on a row tap. It also
     * changes how gotoPushSettings navigates.
     */
    private boolean isSearchClubOnly;
    /**
     * Starts with empty society and tour maps; the club map is created with its field. The stored
     * user id is read once from shared preferences.
     */
    public SearchResultsAdapter(Context context, FragmentManager fragmentManager,
                                OnItemClickCallback callback){
        mContext = context;
        mFragmentManager = fragmentManager;
        followListSociety = new HashMap<>();
        followListTour = new HashMap<>();
        mUserId = SharedPreferencesUtils.getStringFromPreferences(mContext, "user_id");
        mCallback = callback;
    }

    /**
     * Keeps the caller's map itself rather than a copy, so later put calls from
     * updateSocietyFollowings write into that same map.
     */
    public void updateFollowSociet(HashMap<String, Integer> followList) {
        this.followListSociety = followList;
        notifyDataSetChanged();
    }

    public void updateFollowTour(HashMap<String, Integer> followList) {
        this.followListTour = followList;
        notifyDataSetChanged();
    }

    /**
     * Replaces the club map. A club with no entry gets no follow label and ignores follow taps.
     */
    public void updateFollowClub(HashMap<String, Boolean> followList) {
        this.followListClub = followList;
        notifyDataSetChanged();
    }

    /**
     * Records one status after a follow action. Society and tour entries keep the int as given.
     * For clubs any nonzero status is stored as true, so both 1 and 2 become true, which binding
     * then shows as 2. Any other type changes no map but still refreshes.
     */
    public void updateSocietyFollowings(ProfileClub profile, int status,ProfileType profileType) {
        if (profileType == ProfileType.SOCIETY) {
            followListSociety.put(profile.getUid(), status);
        } else if (profileType == ProfileType.TOUR) {
            followListTour.put(profile.getUid(), status);
        } else if (profileType == ProfileType.CLUB) {
            if (status == 0)
                followListClub.put(profile.getUid(), false);
            else
                followListClub.put(profile.getUid(), true);
        }
        notifyDataSetChanged();
    }


    public boolean isSearchClubOnly() {
        return isSearchClubOnly;
    }

    /**
     * Does not refresh, so rows already on screen keep their previous club layout until they are
     * rebound.
     */
    public void setSearchClubOnly(boolean searchClubOnly) {
        isSearchClubOnly = searchClubOnly;
    }

    /**
     * Returns the profile's numeric type; the result of the superclass call is discarded. Any
     * exception while reading the row, such as a position past the end of the list, falls back to
     * 2. onCreateViewHolder then maps 2 like any other type value.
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

    /**
     * Company, club and user rows share the result layout, and society and tour rows use the
     * society layout. Every other view type, headers included, gets the header layout. Inflating
     * with attachToRoot false lets the row take its layout params from the RecyclerView without
     * being added to it yet.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View itemView = null;
        if (viewType == ProfileType.COMPANY.getValue() || viewType == ProfileType.CLUB.getValue()
                || viewType == ProfileType.USER.getValue()) {
            itemView = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.item_search_result, viewGroup, false);
            return new ViewHolderResult(itemView);
        }

        if (viewType == ProfileType.SOCIETY.getValue() || viewType == ProfileType.TOUR.getValue()) {
            itemView = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.item_search_society, viewGroup, false);
            return new ViewHolderSociety(itemView);
        }

        itemView = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_search_header, viewGroup, false);
        return new ViewHolderHeader(itemView);

    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, int position) {
        // The type is read again from the profile rather than from the holder. Each branch casts
        // the holder to the class onCreateViewHolder made for that type. A type that falls through
        // to the header layout but is not HEADER binds nothing.
        ProfileType oType = ProfileType.getType(mResultsList.get(position).getType());

        if (oType == ProfileType.USER) {
            ViewHolderResult holder = (ViewHolderResult) viewHolder;

            final ProfileUser profile = (ProfileUser) mResultsList.get(position);

            // DataManager's user name is overwritten for every bound user row. After binding, it
            // holds the last bound user's full name, or their username when the full name is
            // empty.
            DataManager.getInstance().setUserName(profile.getUsername());

            if (!TextUtils.isEmpty(profile.getFullName())) {
                DataManager.getInstance().setUserName(profile.getFullName());
            } else {
                DataManager.getInstance().setUserName(profile.getUsername());
            }
            ImageBindUtils.setUserProfileAvatar(mContext, holder.mPhotoIV, profile.getAvatar(),
                    profile.getFirstName(), profile.getLastName());

            // Line one joins full name and username with '@'. For example, full name "Tom" and
            // username "tee" give "Tom@tee": characters 0 to 3 get the theme text colour and 3 to
            // 7 the grey colour. With no full name the whole text is grey, because the first span
            // is skipped when its length is 0.
            String fullName = profile.getFullName() == null ? "" : profile.getFullName();
            String text = fullName + "@" + profile.getUsername();
            Spannable spannable = new SpannableString(text);
            if (fullName.length() > 0)
                spannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.theme_text_color)), 0, fullName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.gray_item_list)), fullName.length(), (text.length()), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.mLine1TV.setText(spannable);

            holder.mLine2TV.setVisibility(View.GONE);
            holder.mHandicapTV.setVisibility(View.VISIBLE);
            holder.mHandicapFL.setVisibility(View.VISIBLE);

            // Pros get an orange badge with the PGA label instead of a number. Others get a green
            // badge with the handicap formatted by HandicapUtils.
            Drawable backgroundDrawable;
            if (profile.isPro()) {
                backgroundDrawable = ContextCompat.getDrawable(mContext, R.drawable.bckg_rect_rounded_orange);
                holder.mHandicapTV.setText(mContext.getString(R.string.profile_header_pga_handicap));
            } else {
                backgroundDrawable = ContextCompat.getDrawable(mContext, R.drawable.bckg_rect_rounded_green);
                holder.mHandicapTV.setText(HandicapUtils.displayDecimalHandi(profile.getHandicap()));
            }
            holder.mHandicapFL.setBackground(backgroundDrawable);
            // The listener is set again on every bind, so a recycled row reports the profile it
            // currently shows.
            holder.mRootCL.setOnClickListener(v -> {
                mCallback.onUserClick(profile);
            });
        } else if (oType == ProfileType.CLUB) {
            ViewHolderResult holder = (ViewHolderResult) viewHolder;
            final ProfileClub profile = (ProfileClub) mResultsList.get(position);

            // An unverified club always shows the bundled admin logo. A verified one uses its
            // thumbnail, or the full avatar when the thumbnail is empty.
            if (!profile.getIsVerified()) {
                holder.mPhotoIV.setImageResource(R.mipmap.admin_logo);
            } else if (TextUtils.isEmpty(profile.getAvatar_thumb())) {
                ImageBindUtils.setClubProfileAvatar(mContext, holder.mPhotoIV, profile.getAvatar());
            } else {
                ImageBindUtils.setClubProfileAvatar(mContext, holder.mPhotoIV, profile.getAvatar_thumb());
            }
            holder.mLine1TV.setText(profile.getName());
            holder.mLine2TV.setVisibility(View.VISIBLE);
            holder.mLine2TV.setText(profile.getCity() + ", " + profile.getState() + ", " + profile.getCountry());

            // In club-only search the badge area becomes a follow button. Otherwise the badge is
            // hidden and a tap on the row opens the club.
            if (isSearchClubOnly()) {
                holder.mHandicapTV.setVisibility(View.VISIBLE);
                holder.mHandicapFL.setVisibility(View.VISIBLE);

                // The frame and its text view get the same listener logic. A tap does nothing when
                // the club has no map entry. Otherwise true is sent as 2 and false as 0, and a 0
                // also opens push settings for the club.
                holder.mHandicapFL.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int value = 0;
                        if (oType == ProfileType.CLUB && followListClub.get(profile.getId()) != null) {
                            if (followListClub.get(profile.getId()))
                                value = 2;
                            else
                                value = 0;
                            mCallback.onClubFollowClick(profile, value,oType);
                            if (value == 0) gotoPushSettings(profile);
                        }
                    }
                });
                holder.mHandicapTV.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int value = 0;
                        if (oType == ProfileType.CLUB && followListClub.get(profile.getId()) != null) {
                            if (followListClub.get(profile.getId()))
                                value = 2;
                            else
                                value = 0;
                            mCallback.onClubFollowClick(profile, value,oType);
                            if (value == 0) gotoPushSettings(profile);
                        }
                    }
                });

                // The label and tint are set only when the club has a map entry.
                if (followListClub.get(profile.getId()) != null) {
                    holder.mHandicapTV.setVisibility(View.VISIBLE);
                    // Here value is always 2 or 0, so which branch below runs depends on which
                    // SocietyStatusType values equal those numbers.
                    int value = 0;
                    if (followListClub.get(profile.getId())) {
                        value = 2;
                    } else {
                        value = 0;
                    }


                    holder.mHandicapFL.setBackground(ContextCompat.getDrawable(mContext, R.drawable.green_3dp_round));
                    String text;
                    // Follow or reject shows a join label with a green lock for a private club, or
                    // a follow label for a public one. Both use a green badge.
                    if (value == SocietyStatusType.FOLLOW.getValue() || value == SocietyStatusType.REJECT.getValue()) {
                        if (profile.getIsPrivate()) {
                            text = mContext.getString(R.string.joinS);
                            holder.mLine1TV.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.lock_green, 0);
                        } else {
                            holder.mLine1TV.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                            text = mContext.getString(R.string.followS);
                        }

                        DrawableCompat.setTint
                                (DrawableCompat.wrap(holder.mHandicapFL.getBackground()),
                                        ContextCompat.getColor(mContext, R.color.green));

                    } else if (value == SocietyStatusType.PENDING.getValue()) {
                        // Pending shows a cancel label. A private club also gets a yellow lock and
                        // a pending-request second line, while a public one hides the label text
                        // view.
                        text = mContext.getString(R.string.cancelS);

                        if (profile.getIsPrivate()) {
                            holder.mLine1TV.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.lock_yellow, 0);
                            holder.mHandicapTV.setVisibility(View.VISIBLE);
                            holder.mLine2TV.setVisibility(View.VISIBLE);
                            holder.mLine2TV.setText(mContext.getString(R.string.requestPendingS));
                        } else {
                            holder.mLine1TV.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                            holder.mHandicapTV.setVisibility(View.GONE);
                        }

                        DrawableCompat.setTint
                                (DrawableCompat.wrap(holder.mHandicapFL.getBackground()),
                                        ContextCompat.getColor(mContext, R.color.following_society_cancel_col));

                    } else if (value == SocietyStatusType.ACCEPT.getValue()) {
                        holder.mLine1TV.setCompoundDrawables(null,
                                null,null,null) ;
                        text = mContext.getString(R.string.followingS);
                        DrawableCompat.setTint
                                (DrawableCompat.wrap(holder.mHandicapFL.getBackground()),
                                        ContextCompat.getColor(mContext, R.color.following_society_col));

                    } else {
                        text = "";
                    }

                    // Padding is built from the widths captured when the holder was created, so
                    // rebinding does not grow it. A base left padding of 10 gives 12 on every
                    // bind, not 12, 14, 16. setTextSize with a plain number uses sp units.
                    holder.mHandicapTV.setText(text);
                    holder.mHandicapTV.setTextSize(11);
                    holder.mHandicapTV.setPadding
                            (holder.mBasePaddingLeft + 2,
                                    holder.mHandicapTV.getPaddingTop(),
                                    holder.mBasePaddingRight + 2,
                                    holder.mHandicapTV.getPaddingBottom());
                }

            } else {
                holder.mHandicapTV.setVisibility(View.GONE);
                holder.mHandicapFL.setVisibility(View.GONE);
                holder.mRootCL.setOnClickListener(v -> {
                    mCallback.onClubClick(profile);
                });
            }


        } else if (oType == ProfileType.COMPANY) {
            ViewHolderResult holder = (ViewHolderResult) viewHolder;
            final ProfileClub profile = (ProfileClub) mResultsList.get(position);
            // Companies use the thumbnail when present, otherwise the full avatar.
            if (TextUtils.isEmpty(profile.getAvatar_thumb())) {
                ImageBindUtils.setCompanyProfileAvatar(mContext, holder.mPhotoIV, profile.getAvatar());
            } else {
                ImageBindUtils.setCompanyProfileAvatar(mContext, holder.mPhotoIV, profile.getAvatar_thumb());
            }

            holder.mLine1TV.setText(profile.getName());
            // The second line stays hidden; its text is filled only when a city is present.
            holder.mLine2TV.setVisibility(View.GONE);
            if (profile.getCity() != null)
                holder.mLine2TV.setText(profile.getCity() + ", " + profile.getState() + ", " + profile.getCountry());

            holder.mHandicapTV.setVisibility(View.GONE);
            holder.mHandicapFL.setVisibility(View.GONE);
            holder.mRootCL.setOnClickListener(v -> {
                mCallback.onCompanyClick(profile);
            });
        } else if (oType == ProfileType.SOCIETY || oType == ProfileType.TOUR) {
            // Society and tour rows share one holder. By type, they differ only in which status
            // map is read and in one dialog message.
            ViewHolderSociety holder = (ViewHolderSociety) viewHolder;
            final ProfileClub profile = (ProfileClub) mResultsList.get(position);
            if (TextUtils.isEmpty(profile.getAvatar_thumb())) {
                ImageBindUtils.setSocietyAvatar(mContext, holder.mPhotoIV, profile.getAvatar());
            } else {
                ImageBindUtils.setSocietyAvatar(mContext, holder.mPhotoIV, profile.getAvatar_thumb());
            }

            holder.mLine1TV.setText(profile.getName());
            holder.mLine2TV.setVisibility(View.GONE);

            // Tapping a row depends on its status. A private profile in FOLLOW status, or any
            // profile in REJECT status, asks the user to send a follow request first. A private
            // profile in PENDING status reports that the request is pending. Anything else opens
            // the profile. An empty id, or a profile with no map entry, ignores the tap.
            holder.mRootCL.setOnClickListener(v -> {
                if (TextUtils.isEmpty(profile.getId())) return;
                Integer storedStatus;
                if (oType == ProfileType.SOCIETY)
                    storedStatus = followListSociety.get(profile.getId());
                else{
                    storedStatus = followListTour.get(profile.getId());
                }
                if (storedStatus == null) return;
                int followStatus = storedStatus;

                if ((profile.getIsPrivate() && (followStatus == SocietyStatusType.FOLLOW.getValue()))
                        || followStatus == SocietyStatusType.REJECT.getValue()) {
                    if(oType == ProfileType.SOCIETY) {
                        DialogUtil.dialogSocietyFollow(mContext,
                                mContext.getString(R.string.sentFollowReqFirstMsg),
                                mContext.getString(R.string.followReqTitle));
                    }else{
                        DialogUtil.dialogSocietyFollow(mContext,
                                mContext.getString(R.string.sentFollowReqFirstMsgTour),
                                mContext.getString(R.string.followReqTitle));
                    }
                } else if (profile.getIsPrivate() && followStatus == SocietyStatusType.PENDING.getValue()) {
                    DialogUtil.dialogSocietyFollow(mContext,
                            mContext.getString(R.string.sentFollowReqPendingMsg),
                            mContext.getString(R.string.followReqTitle));
                } else {
                    mCallback.onSocietyClick(profile);
                }
            });


            // The follow button passes the stored status unchanged to the callback and ignores
            // taps for profiles without a map entry.
            holder.statusButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(oType == ProfileType.SOCIETY){
                        if(followListSociety.get(profile.getId()) != null){
                            mCallback.onSocietyFollowClick(profile,followListSociety.get(profile.getId()),oType);
                        }
                    }else{
                        if(followListTour.get(profile.getId()) != null){
                            mCallback.onSocietyFollowClick(profile,followListTour.get(profile.getId()),oType);
                        }
                    }

                }
            });

            // The labels follow the club badge logic, but the int comes straight from the society
            // map rather than being reduced to 2 or 0. A public profile in PENDING hides the
            // button. Without a map entry nothing here changes.
            if (oType == ProfileType.SOCIETY) {
                if (followListSociety.get(profile.getId()) != null) {
                    holder.statusButton.setVisibility(View.VISIBLE);
                    int value = followListSociety.get(profile.getId());
                    String text;
                    if (value == SocietyStatusType.FOLLOW.getValue() || value == SocietyStatusType.REJECT.getValue()) {
                        if (profile.getIsPrivate()) {
                            text = mContext.getString(R.string.joinS);
                            holder.mLine1TV.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.lock_green, 0);

                        } else {
                            holder.mLine1TV.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                            text = mContext.getString(R.string.followS);
                        }


                        DrawableCompat.setTint
                                (DrawableCompat.wrap(holder.statusButton.getBackground()),
                                        ContextCompat.getColor(mContext, R.color.green));

                    } else if (value == SocietyStatusType.PENDING.getValue()) {
                        text = mContext.getString(R.string.cancelS);
                        if (profile.getIsPrivate()) {
                            holder.mLine1TV.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.lock_yellow, 0);
                            holder.statusButton.setVisibility(View.VISIBLE);
                            holder.mLine2TV.setVisibility(View.VISIBLE);
                            holder.mLine2TV.setText(mContext.getString(R.string.requestPendingS));
                        } else {
                            holder.mLine1TV.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                            holder.statusButton.setVisibility(View.GONE);
                        }

                        DrawableCompat.setTint
                                (DrawableCompat.wrap(holder.statusButton.getBackground()),
                                        ContextCompat.getColor(mContext, R.color.following_society_cancel_col));

                    } else if (value == SocietyStatusType.ACCEPT.getValue()) {
                        holder.mLine1TV.setCompoundDrawables(null,
                                null,null,null) ;
                        text = mContext.getString(R.string.followingS);
                        DrawableCompat.setTint
                                (DrawableCompat.wrap(holder.statusButton.getBackground()),
                                        ContextCompat.getColor(mContext, R.color.following_society_col));

                    } else {
                        text = "";
                    }

                    holder.statusButton.setText(text);
                }
            } else {
                // Tour rows repeat the society labelling above, reading followListTour instead.
                String text;
                if (followListTour.get(profile.getId()) != null) {
                    holder.statusButton.setVisibility(View.VISIBLE);
                    int value = followListTour.get(profile.getId());
                    if (value == SocietyStatusType.FOLLOW.getValue() || value == SocietyStatusType.REJECT.getValue()) {
                        if (profile.getIsPrivate()) {
                            text = mContext.getString(R.string.joinS);
                            holder.mLine1TV.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.lock_green, 0);
                        } else {
                            holder.mLine1TV.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                            text = mContext.getString(R.string.followS);
                        }

                        DrawableCompat.setTint
                                (DrawableCompat.wrap(holder.statusButton.getBackground()),
                                        ContextCompat.getColor(mContext, R.color.green));

                    } else if (value == SocietyStatusType.PENDING.getValue()) {
                        text = mContext.getString(R.string.cancelS);
                        if (profile.getIsPrivate()) {
                            holder.mLine1TV.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.lock_yellow, 0);
                            holder.statusButton.setVisibility(View.VISIBLE);
                            holder.mLine2TV.setVisibility(View.VISIBLE);
                            holder.mLine2TV.setText(mContext.getString(R.string.requestPendingS));
                        } else {
                            holder.mLine1TV.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                            holder.statusButton.setVisibility(View.GONE);
                        }

                        DrawableCompat.setTint
                                (DrawableCompat.wrap(holder.statusButton.getBackground()),
                                        ContextCompat.getColor(mContext, R.color.following_society_cancel_col));

                    } else if (value == SocietyStatusType.ACCEPT.getValue()) {
                        holder.mLine1TV.setCompoundDrawables(null,
                                null,null,null) ;
                        text = mContext.getString(R.string.followingS);
                        DrawableCompat.setTint
                                (DrawableCompat.wrap(holder.statusButton.getBackground()),
                                        ContextCompat.getColor(mContext, R.color.following_society_col));

                    } else {
                        text = "";
                    }

                    holder.statusButton.setText(text);
                }
            }


        } else if (oType == ProfileType.HEADER) {
            // Header rows only show their title.
            ViewHolderHeader holder = (ViewHolderHeader) viewHolder;
            final Header header = (Header) mResultsList.get(position);
            holder.mHeaderTV.setText(header.getTitle());
        }
    }

    /**
     * Opens push settings for a club after a follow tap. Type 1 is used when the profile has a
     * uid, and 2 when getUid() is null. In club-only mode with a HomeActivity context, the
     * progress bar is shown and navigation runs 5500 ms later on a Handler tied to the calling
     * thread's Looper, hiding the bar first. In club-only mode with any other context nothing
     * happens. Otherwise navigation is immediate.
     */
    private void gotoPushSettings(ProfileClub profile) {
        int type = 1;
        if (isSearchClubOnly) {
            if (mContext instanceof HomeActivity) {
                ((HomeActivity) mContext).setProgressbarVisibility(true);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ((HomeActivity) mContext).setProgressbarVisibility(false);
                        int type = 1;
                        if (profile.getUid() == null)
                            type = 2;
                        // isSearchClubOnly() is read when the delayed task runs, so a change
                        // during the delay alters the flag that is sent.
                        FragmentFlowUtils.gotoPushSettingsReplaceNew(((AppCompatActivity) mContext).getSupportFragmentManager(), type, profile.getId(), false,isSearchClubOnly());
                    }
                }, 5500);
            }
        } else {
            if (profile.getUid() == null)
                type = 2;
            FragmentFlowUtils.gotoPushSettingsReplaceNew(((AppCompatActivity) mContext).getSupportFragmentManager(), type, profile.getId(), false,isSearchClubOnly());
        }
    }

    /**
     * Rebuilds the list in a fixed section order: tours, clubs, companies, amateurs, PGA players,
     * then societies. Old rows are discarded first, and the refresh happens inside
     * removeCurrentUserM.
     */
    public void updateResultsList(SearchResults pResultsList) {
        mResultsList.clear();
        mResultsList.addAll(pResultsList.getmTourList());
        mResultsList.addAll(pResultsList.getmClubsList());
        mResultsList.addAll(pResultsList.getmCompaniesList());
        mResultsList.addAll(pResultsList.getmAmateursList());
        mResultsList.addAll(pResultsList.getmPgaList());
        mResultsList.addAll(pResultsList.getmSocietyList());
        removeCurrentUserM();
    }

    // Drops the signed-in user from the results
    private void removeCurrentUserM() {
        // Finds only the first user row whose id matches the Firebase uid, ignoring case; for
        // example, rows [club, me, other user] become [club, other user]. getCurrentUser() is
        // dereferenced for each user row, so a signed-in Firebase user is required.
        boolean isExist = false;
        int index = 0;
        for (Profile profile : mResultsList) {
            if (ProfileType.getType(profile.getType()) == ProfileType.USER &&
                    FirebaseAuth.getInstance().getCurrentUser().getUid().equalsIgnoreCase(profile.getId())) {
                isExist = true;
                break;
            }
            index++;
        }
        // Removal waits until the loop has ended, because removing during a for-each over an
        // ArrayList throws ConcurrentModificationException. The refresh below runs even when
        // nothing was removed.
        if (mResultsList.size() > 0) {
            if (isExist) {
                mResultsList.remove(index);
            }
        }
        notifyDataSetChanged();
    }

    public void clearResultsList() {
        mResultsList.clear();
        notifyDataSetChanged();
    }

    /**
     * Shows the followings in the set's own iteration order, again without the signed-in user.
     */
    public void updateFollowings(SortedSet<Profile> sortedFollowings) {
        mResultsList.clear();
        mResultsList.addAll(sortedFollowings);
        removeCurrentUserM();
    }


    @Override
    public int getItemCount() {
        return mResultsList.size();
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
        @BindView(R.id.cl_root_view)
        ConstraintLayout mRootCL;
        @BindView(R.id.tv_handicap)
        TextView mHandicapTV;
        @BindView(R.id.fl_handicap)
        FrameLayout mHandicapFL;
        /**
         * The label's padding as inflated, kept so onBindViewHolder can add to it without the
         * amount building up.
         */
        int mBasePaddingLeft;
        int mBasePaddingRight;

        public ViewHolderResult(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Must run after ButterKnife.bind, since mHandicapTV is null until then.
            mBasePaddingLeft = mHandicapTV.getPaddingLeft();
            mBasePaddingRight = mHandicapTV.getPaddingRight();
        }
    }


    class ViewHolderSociety extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_photo)
        ImageView mPhotoIV;
        @BindView(R.id.tv_fullname)
        TextView mLine1TV;
        @BindView(R.id.tv_username)
        TextView mLine2TV;
        @BindView(R.id.cl_root_view)
        ConstraintLayout mRootCL;
        @BindView(R.id.statusButton)
        TextView statusButton;

        public ViewHolderSociety(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


    /**
     * Receives row and button taps. In the follow callbacks the int is 2 or 0 for clubs, and the
     * raw stored status for societies and tours.
     */
    public interface OnItemClickCallback {
        void onUserClick(ProfileUser profile);

        void onClubFollowClick(ProfileClub club, int value, ProfileType type);

        void onClubClick(ProfileClub profile);
        void onSocietyClick(ProfileClub profile);
        void onSocietyFollowClick(ProfileClub profile, int value, ProfileType type);

        void onCompanyClick(ProfileClub profile);
    }

}
