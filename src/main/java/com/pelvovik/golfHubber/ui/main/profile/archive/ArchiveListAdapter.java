/*
 * Feeds a RecyclerView with archived rounds, each a Tournament or a Scorecard drawn in one shared
 * row layout. onBindViewHolder resolves the club name, either from the item or asynchronously
 * through the presenter, and then dispatches to setTournamentView or setScorecardView. Those fill
 * format, status, date and avatar, and build a nested player list: a flex-wrapped
 * IndividualUsersAdapter for individual formats, or a two-team MatchPlayAdapter or
 * StableShowTeamAdapter. Shared state includes the shown list (replaced by search), the long-press
 * selection, and playersAll, whose per-tournament details take priority over leaderboard keys when
 * players are listed. Each list replacement rebinds every row at once and again 500 ms later.
 */
package com.pelvovik.golfHubber.ui.main.profile.archive;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.pelvovik.golfHubber.R;
import com.pelvovik.golfHubber.data.local.MatchplayFormat;
import com.pelvovik.golfHubber.data.local.Participant;
import com.pelvovik.golfHubber.data.local.ScorecardType;
import com.pelvovik.golfHubber.data.remote.Leaderboard;
import com.pelvovik.golfHubber.data.remote.MatchPlayTeam;
import com.pelvovik.golfHubber.data.remote.Profile;
import com.pelvovik.golfHubber.data.remote.ProfileClub;
import com.pelvovik.golfHubber.data.remote.ProfileManual;
import com.pelvovik.golfHubber.data.remote.Scorecard;
import com.pelvovik.golfHubber.data.remote.ScorecardBase;
import com.pelvovik.golfHubber.data.remote.StableFordTeam;
import com.pelvovik.golfHubber.data.remote.Tournament;
import com.pelvovik.golfHubber.data.remote.TournamentPlayerDetail;
import com.pelvovik.golfHubber.data.remote.TournamentTeams;
import com.pelvovik.golfHubber.ui.cache.profiles.ProfilesCache;
import com.pelvovik.golfHubber.ui.main.profile.archive.adapter.IndividualUsersAdapter;
import com.pelvovik.golfHubber.ui.main.profile.archive.adapter.MatchPlayAdapter;
import com.pelvovik.golfHubber.ui.main.profile.archive.adapter.StableShowTeamAdapter;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_details.ScorecardActivity;
import com.pelvovik.golfHubber.utils.AppUtils;
import com.pelvovik.golfHubber.utils.Constants;
import com.pelvovik.golfHubber.utils.DataManager;
import com.pelvovik.golfHubber.utils.DateTimeUtils;
import com.pelvovik.golfHubber.utils.ImageBindUtils;
import com.pelvovik.golfHubber.utils.ItemDecorator;
import com.pelvovik.golfHubber.utils.SharedPreferencesUtils;
import com.pelvovik.golfHubber.utils.netto_comparator.LeaderboardStableSortingComparatorTeamArchive;
import com.pelvovik.golfHubber.utils.netto_comparator.LeaderboardStrokeSortingComparatorTeamArchive;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;

public class ArchiveListAdapter extends RecyclerView.Adapter<ArchiveListAdapter.ScorecardBaseHolder> {

    public static final String TAG = ArchiveListAdapter.class.getSimpleName();
    private Context mContext;
    private FragmentManager mFragmentManager;
    /**
     * Rows actually shown and indexed by position; searchScorecardbaseList replaces it with a new
     * list, while mAllScorecardBaseList keeps the last full set from the constructor or an append
     * call.
     */
    private List<ScorecardBase> mScorecardBaseList;
    private List<ScorecardBase> mAllScorecardBaseList;
    /**
     * Read once from the "user_id" preference; used to find the user's own leaderboard rows and to
     * put the user's own profile first in player lists.
     */
    private String mUserId;
    private ProfilesCache mProfilesCache;
    /**
     * Item highlighted after a long press, or null for none; onBindViewHolder compares it by id,
     * so the highlight survives list replacement while the id matches.
     */
    private ScorecardBase mSelectedScBase = null;
    private ArchiveLongClicked mCallback;
    private ArchiveContract.Presenter mPresenter;
    /**
     * Both nested adapters hold only the one built by the most recent bind of the matching kind;
     * notifyAdapter refreshes just these two.
     */
    private IndividualUsersAdapter individualUsersAdapter;
    private MatchPlayAdapter matchPlayAdapter;
    private boolean isTournament;
    /**
     * Rebuilt on every tournament bind; checkUserExist reads whatever the last bound tournament
     * left here.
     */
    private List<Profile> profiles = new ArrayList<>();
    /**
     * Keyed by tournament id; when an entry exists, its handicap keys and match-play teams are
     * used in place of the leaderboard maps.
     */
    private Map<String, TournamentPlayerDetail> playersAll;

    public void setPlayersAll(Map<String, TournamentPlayerDetail> playersAll) {
        this.playersAll = playersAll;
    }

    public ScorecardBase getmSelectedScBase() {
        return mSelectedScBase;
    }

    /**
     * Both lists receive the set's elements in the set's own iteration order, which becomes the
     * row order.
     */
    public ArchiveListAdapter(Context context, FragmentManager fragmentManager, Set<ScorecardBase> scorecardBaseList,
                              ArchiveLongClicked callback, ArchiveContract.Presenter presenter) {
        mContext = context;
        mFragmentManager = fragmentManager;
        mScorecardBaseList = new ArrayList<>();
        mAllScorecardBaseList = new ArrayList<>();
        mScorecardBaseList.addAll(scorecardBaseList);
        mAllScorecardBaseList.addAll(scorecardBaseList);
        mUserId = SharedPreferencesUtils.getStringFromPreferences(mContext, "user_id");
        mProfilesCache = ProfilesCache.getInstance(mContext);
        mCallback = callback;
        this.mPresenter = presenter;
    }

    @Override
    public ScorecardBaseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.row_archive_scorecard_item, parent, false);
        return new ScorecardBaseHolder(view);
    }

    @Override
    public void onBindViewHolder(ScorecardBaseHolder holder, final int position) {
        // A recycled holder may still be rotating, or flipped from a previous row; cancelling and
        // resetting to 0 keeps the arrow in step with the collapsed state chosen below.
        holder.playerShowIb.animate().cancel();
        holder.playerShowIb.setRotation(0);
        // The click handler reads the item back through this tag at click time.
        holder.playerShowIb.setTag(position);
        holder.playerShowIb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ScorecardBase scorecardBase = mScorecardBaseList.get((int) holder.playerShowIb.getTag());
                // Match play, and stableford in better-balls or combined format, toggle the team
                // list; every other type toggles the individual list. Opening rebuilds the nested
                // adapter first, then shows the list; every toggle rotates the arrow 180 degrees
                // over 500 ms.
                if (scorecardBase.getType() == ScorecardType.MATCHPLAY.getValue()) {
                    if (holder.mAddedUsersRVMatchPlay.getVisibility() == View.GONE) {
                        holder.playerShowIb.animate().rotationBy(180).setDuration(500).start();
                        setTournamentScoreCardView(holder, position, scorecardBase);
                        holder.mAddedUsersRVMatchPlay.setVisibility(View.VISIBLE);
                    } else {
                        holder.mAddedUsersRVMatchPlay.setVisibility(View.GONE);
                        holder.playerShowIb.animate().rotationBy(180).setDuration(500).start();
                    }
                } else if (scorecardBase.getType() == ScorecardType.STABLEFORD.getValue() &&
                        (scorecardBase.getFormatType() != null && (scorecardBase.getFormatType() == MatchplayFormat.BETTERBALLS.getValue() || scorecardBase.getFormatType() == MatchplayFormat.COMBINED.getValue()))) {
                    if (holder.mAddedUsersRVMatchPlay.getVisibility() == View.GONE) {
                        holder.playerShowIb.animate().rotationBy(180).setDuration(500).start();
                        setTournamentScoreCardView(holder, position, scorecardBase);
                        holder.mAddedUsersRVMatchPlay.setVisibility(View.VISIBLE);
                    } else {
                        holder.playerShowIb.animate().rotationBy(180).setDuration(500).start();
                        holder.mAddedUsersRVMatchPlay.setVisibility(View.GONE);
                    }
                } else {
                    if (holder.mAddedUsersRV.getVisibility() == View.GONE) {
                        holder.playerShowIb.animate().rotationBy(180).setDuration(500).start();
                        setTournamentScoreCardView(holder, position, scorecardBase);
                        holder.mAddedUsersRV.setVisibility(View.VISIBLE);
                    } else {
                        holder.playerShowIb.animate().rotationBy(180).setDuration(500).start();
                        holder.mAddedUsersRV.setVisibility(View.GONE);
                    }
                }
            }
        });
        // Only Tournament and Scorecard carry a club name; for any other subtype clubName stays
        // null and the presenter lookup below is used.
        String clubName = null;
        ScorecardBase scorecardBase = mScorecardBaseList.get(position);
        if (scorecardBase instanceof Tournament) {
            clubName = ((Tournament) scorecardBase).getClubName();
        } else if (scorecardBase instanceof Scorecard) {
            clubName = ((Scorecard) scorecardBase).getClubName();
        }
        try {
            if (scorecardBase != null && scorecardBase.getCid() != null && clubName == null) {
                // The presenter calls back whenever the name is ready and the text is set then;
                // any exception inside the callback is swallowed.
                GetClub getClub = new GetClub() {
                    @Override
                    public void onGetClubName(String name) {
                        try {
                            Log.d(TAG, "clubName: " + name);
                            Log.d(TAG, "clubName: " + name);
                            holder.mClubNameTV.setVisibility(View.VISIBLE);
                            holder.mClubNameTV.setText(name);
                        } catch (Exception e) {

                        }
                    }
                };
                if (mPresenter != null) {
                    mPresenter.getClubName(scorecardBase.getCid(), getClub);
                    Log.d(TAG, "clubName: " + "call");
                }
            } else {
                // Also reached when cid is null, in which case clubName may be null and the text
                // is cleared.
                holder.mClubNameTV.setVisibility(View.VISIBLE);
                holder.mClubNameTV.setText(clubName);
            }
        } catch (Exception e) {
        }

        // Builds the type-specific content; the branch below can still hide the status views
        // afterwards.
        setTournamentScoreCardView(holder, position, scorecardBase);
        // Team stableford (better balls or combined) has no single score for the user, so the
        // status label and value are hidden.
        if (scorecardBase.getType() == ScorecardType.STABLEFORD.getValue() &&
                (scorecardBase.getFormatType() != null && (scorecardBase.getFormatType() == MatchplayFormat.BETTERBALLS.getValue() || scorecardBase.getFormatType() == MatchplayFormat.COMBINED.getValue()))) {
            holder.mStatusLabelTV.setVisibility(View.GONE);
            holder.mStatusTV.setVisibility(View.GONE);
        } else {
            if (scorecardBase instanceof Scorecard) {
                if (scorecardBase.getType() == ScorecardType.STROKEPLAY.getValue()) {
                    holder.mStatusLabelTV.setText(R.string.strokeplay_status);
                }
            }
        }
        if (mSelectedScBase != null && mScorecardBaseList.get(position).getId().equals(mSelectedScBase.getId())) {
            // The selected row is tinted whiteAlpha02 and every other row post_grey_bckg, so
            // recycled holders never keep a stale highlight.
            holder.mRowScorecardItemCL.setCardBackgroundColor(mContext.getResources().getColor(R.color.whiteAlpha02));
        } else {
            holder.mRowScorecardItemCL.setCardBackgroundColor(mContext.getResources().getColor(R.color.post_grey_bckg));
        }
    }

    /**
     * Subtypes other than Tournament and Scorecard fall through both branches and leave the row
     * untouched.
     */
    private void setTournamentScoreCardView(ScorecardBaseHolder holder, int position, ScorecardBase scorecardBase) {
        if (scorecardBase instanceof Tournament) {
            setTournamentView((Tournament) scorecardBase, holder, position);
        } else if (scorecardBase instanceof Scorecard) {
            setScorecardView((Scorecard) scorecardBase, holder, position);
        }
    }

    /**
     * The view is cleared and tagged with uid before the async lookup. The callback draws only
     * while the tag still equals uid, so a recycled view never shows another row's logo. Only
     * ProfileClub profiles set an image; any other profile leaves the view empty.
     */
    public void getTourSocietyImage(String uid, ImageView view) {
        view.setImageDrawable(null);
        view.setTag(R.id.iv_club_avatar, uid);
        mProfilesCache.getProfile(uid, new ProfilesCache.ProfileSingleCallback() {
            @Override
            public void onProfileCached(Profile profile) {
                if (profile instanceof ProfileClub && Objects.equals(uid, view.getTag(R.id.iv_club_avatar))) {
                    ProfileClub profileClub = (ProfileClub) profile;
                    ImageBindUtils.setTournamentMiniLogo(mContext, view, profileClub.getAvatar());
                }
            }
        });
    }

    // When the last three holes are hidden, other players' sums are shown without them
    private List<Leaderboard> leaderboardListTemp(List<Leaderboard> list, Tournament tournament) {
        List<Leaderboard> leaderboardList = new ArrayList<Leaderboard>();
        // Rows are changed in place through setNettoSumHide, so the returned list holds the same
        // objects as the input. Example: nettoSum 80 and lastNettoSum3 12 give a hidden sum of 68
        // for another player, while the user's own participants keep 80. With the pickup value as
        // nettoSum, the hidden sum is lastNettoSum3 if the last hole was a pickup, and the pickup
        // value otherwise.
        if (tournament.getIsLast3ScoreHide()) {
            for (int i = 0; i < list.size(); i++) {
                Leaderboard leaderboard = list.get(i);
                // Rebuilds the user's participant set for every row; true means this row belongs
                // to one of the user's own participants.
                boolean isPlayer = AppUtils.checkIsMyPlayer(new ArrayList<>(getMyParticipants(tournament)), leaderboard.getParticipant().getId());
                // A null sum is written back as 0 on the shared object, so the subtraction below
                // never unboxes null.
                if (leaderboard.getNettoSum() == null) {
                    leaderboard.setNettoSum(0);
                }
                // The team and non-team branches compute the same hidden sum; they differ only in
                // where the row is added.
                if (tournament.getTeamPlay() != null && tournament.getTeamPlay() > 0) {
                    if (!isPlayer) {
                        if (leaderboard.getNettoSum().equals(Constants.STROKEPLAY_PICKUP_VALUE)) {
                            if (leaderboard.getLastHoleStrokePick())
                                leaderboard.setNettoSumHide(leaderboard.getLastNettoSum3());
                            else
                                leaderboard.setNettoSumHide(leaderboard.getNettoSum());
                        } else {
                            int lastNettoSum3 = leaderboard.getNettoSum() - leaderboard.getLastNettoSum3();
                            leaderboard.setNettoSumHide(lastNettoSum3);
                        }
                        // add(i, …) on a list whose size is i appends, so the input order is kept
                        // until the sort.
                        leaderboardList.add(i, leaderboard);
                    } else {
                        leaderboard.setNettoSumHide(leaderboard.getNettoSum());
                        leaderboardList.add(i, leaderboard);
                    }
                } else {
                    if (!isPlayer) {
                        if (leaderboard.getNettoSum().equals(Constants.STROKEPLAY_PICKUP_VALUE)) {
                            if (leaderboard.getLastHoleStrokePick())
                                leaderboard.setNettoSumHide(leaderboard.getLastNettoSum3());
                            else
                                leaderboard.setNettoSumHide(leaderboard.getNettoSum());
                        } else {
                            int lastNettoSum3 = (leaderboard.getNettoSum()) - (leaderboard.getLastNettoSum3());
                            leaderboard.setNettoSumHide(lastNettoSum3);
                        }
                    } else {
                        leaderboard.setNettoSumHide(leaderboard.getNettoSum());
                    }
                    leaderboardList.add(i, leaderboard);
                }
            }
        } else {
            for (int i = 0; i < list.size(); i++) {
                Leaderboard leaderboard = list.get(i);
                leaderboard.setNettoSumHide(leaderboard.getNettoSum());
                leaderboardList.add(i, leaderboard);
            }
        }
        try {
            // Strokeplay uses the stroke comparator and every other type the stableford one; if a
            // comparator throws, the list keeps the order it had reached.
            if (isStrokeplayType(tournament)) {
                Collections.sort(leaderboardList, new LeaderboardStrokeSortingComparatorTeamArchive());
            } else {
                Collections.sort(leaderboardList, new LeaderboardStableSortingComparatorTeamArchive());
            }
        } catch (Exception e) {
        }
        return leaderboardList;
    }

    public Set<Participant> getMyParticipants(Tournament tournament) {
        // A TreeSet with no comparator needs Participant to be Comparable, and it drops any
        // participant that compares equal to one already added.
        Set<Participant> participants = new TreeSet<>();
        String uid = SharedPreferencesUtils.getStringFromPreferences(mContext, "user_id");
        for (Participant p : tournament.getAllParticipants()) {
            // A participant with a null owner id throws here.
            if (p.getOwnerId().equals(uid)) {
                participants.add(p);
            }
        }
        return participants;
    }

    private void setTournamentView(Tournament tournament, ScorecardBaseHolder holder, int position) {
        // Each row starts with the up arrow and a collapsed look; only position 0 switches to the
        // team arrow and an open individual list, so the first row opens expanded.
        holder.playerShowIb.setImageResource(R.mipmap.dropdown_team_up);
        if (tournament.getType() == ScorecardType.STABLEFORD.getValue()) {
            holder.mFormatTV.setText(R.string.scorecard_type_stableford);
            if (position == 0) {
                holder.playerShowIb.setImageResource(R.mipmap.dropdown_team);
                holder.mAddedUsersRV.setVisibility(View.VISIBLE);
            }
            holder.mAddedUsersRVMatchPlay.setVisibility(View.GONE);
        } else if (tournament.getType() == ScorecardType.STROKEPLAY.getValue()) {
            holder.mFormatTV.setText(R.string.scorecard_type_strokeplay);
            if (position == 0) {
                holder.playerShowIb.setImageResource(R.mipmap.dropdown_team);
                holder.mAddedUsersRV.setVisibility(View.VISIBLE);
            }
            holder.mAddedUsersRVMatchPlay.setVisibility(View.GONE);
        } else {
            holder.mAddedUsersRV.setVisibility(View.GONE);
            holder.mAddedUsersRVMatchPlay.setVisibility(View.GONE);
            // Match play hides both lists here; getTournamentMatchPlayTeam later shows the team
            // list for row 0 when the teams are balanced.
            holder.mFormatTV.setText(ScorecardType.getType(tournament.getType()).getNameResId());
        }
        if (tournament.getIsCreatedFromAdmin()) {
            // Clearing the tag makes any pending getTourSocietyImage callback for this view fail
            // its uid check, so it cannot replace the admin logo.
            holder.mClubAvatarIV.setTag(R.id.iv_club_avatar, null);
            holder.mClubAvatarIV.setImageResource(R.mipmap.admin_logo);
        } else
            getTourSocietyImage(tournament.getUid(), holder.mClubAvatarIV);
        holder.mScorecardNameTV.setText(tournament.getEventName());
        Leaderboard leaderboard = getUserLeaderboard(tournament);
        // mutate gives this view its own drawable state, so later background changes do not reach
        // other views that use the same resource.
        Drawable round = ContextCompat.getDrawable(mContext, R.drawable.transparent_circle).mutate();
        holder.mStatusTV.setBackground(round);
        // The status text is the lead and the winner's colour. Example: left 3, right 1, last
        // played hole 2 gives "2", the and string, then "2" on red; with no last hole it gives "2"
        // plus upS. Right leading uses blue, and a tie keeps the all-square text.
        if (tournament.getType() == ScorecardType.MATCHPLAY.getValue() && tournament.getLeaderboard() != null) {
            Leaderboard matchPlayLeaderboard = tournament.getLeaderboard().get(getOwnerId(tournament)).get("matchPlayLeaderboard");
            Integer score = 0;
            round = ContextCompat.getDrawable(mContext, R.drawable.both_score_round).mutate();
            holder.mStatusTV.setBackground(round);
            holder.mStatusTV.setText(mContext.getString(R.string.asS));
            holder.mStatusLabelTV.setText(R.string.standingsS);
            try {
                Integer lastPlayerHole = matchPlayLeaderboard.getLastPlayedHole();
                Integer leftTeamScore = matchPlayLeaderboard.getLeftTeamScore();
                Integer rightTeamScore = matchPlayLeaderboard.getRightTeamScore();
                if (leftTeamScore != null && rightTeamScore != null) {
                    if (leftTeamScore > rightTeamScore) {
                        round = ContextCompat.getDrawable(mContext, R.drawable.red_score_round).mutate();
                        if ((lastPlayerHole != null && lastPlayerHole != 0))
                            holder.mStatusTV.setText((leftTeamScore - rightTeamScore) + mContext.getString(R.string.and) + lastPlayerHole);
                        else
                            holder.mStatusTV.setText((leftTeamScore - rightTeamScore) + mContext.getString(R.string.upS));
                    } else if (leftTeamScore < rightTeamScore) {
                        round = ContextCompat.getDrawable(mContext, R.drawable.blue_score_round).mutate();
                        if ((lastPlayerHole != null && lastPlayerHole != 0))
                            holder.mStatusTV.setText((rightTeamScore - leftTeamScore) + mContext.getString(R.string.and) + lastPlayerHole);
                        else
                            holder.mStatusTV.setText((rightTeamScore - leftTeamScore) + mContext.getString(R.string.upS));
                    } else {
                        round = ContextCompat.getDrawable(mContext, R.drawable.both_score_round).mutate();
                        holder.mStatusTV.setText(mContext.getString(R.string.asS));
                    }
                }
            } catch (Exception e) {

            }
            holder.mStatusTV.setBackground(round);
            holder.mStatusLabelTV.setVisibility(View.VISIBLE);
            holder.mStatusTV.setVisibility(View.VISIBLE);
        } else if (leaderboard != null) {
            setExtraInfoVisibility(true, holder);
            holder.mStatusLabelTV.setText(R.string.format_scorecard);

            List<Leaderboard> leaderboardList = leaderboardListTemp(tournament.getAllParticipantLeaderboard(), tournament);
            Leaderboard leaderboardhd = new Leaderboard();
            leaderboardhd.setHeader(true);
            // The header placed at index 0 shifts every row by one, so the first sorted
            // participant shows rank 1.
            leaderboardList.add(0, leaderboardhd);
            for (int j = 0; j < leaderboardList.size(); j++) {
                // The match is by reference, which works because leaderboardListTemp returns the
                // same objects that getUserLeaderboard found; with no match, the text keeps its
                // previous value.
                if (leaderboard == leaderboardList.get(j)) {
                    holder.mStatusTV.setText(j + "");
                    break;
                }
            }
        } else
            setExtraInfoVisibility(false, holder);
        holder.mDateTV.setText(DateTimeUtils.displayTournamentDate(tournament.getStartDate(), true));

        profiles = new ArrayList<>();
        SortedSet<String> playerIdsSet = null;
        try {
            // Player ids come from playersAll's handicap keys when present. Otherwise they are the
            // keys of the leaderboard map under the user's id if it holds a match-play entry, and
            // under the owner id if not. Any failure is logged and leaves the set null.
            if (playersAll != null && playersAll.get(tournament.getId()) != null && playersAll.get(tournament.getId()).getHandicaps() != null) {
                playerIdsSet = new TreeSet<String>(playersAll.get(tournament.getId()).getHandicaps().keySet());

            } else {
                if (tournament.getLeaderboard().get(mUserId) != null && tournament.getLeaderboard().get(mUserId).get("matchPlayLeaderboard") != null) {
                    playerIdsSet = new TreeSet<String>(tournament.getLeaderboard().get(mUserId).keySet());
                } else
                    playerIdsSet = new TreeSet<String>(tournament.getLeaderboard().get(getOwnerId(tournament)).keySet());

            }

        } catch (Exception e) {
            Log.e(TAG, "setTournamentView: " + tournament.getId());
        }
        SortedSet<String> profileIdsSet = new TreeSet<>();
        if (playerIdsSet != null && playerIdsSet.size() > 0) {
            for (String key : playerIdsSet) {
                // These two keys share the map with player ids but name no player, so they are
                // skipped.
                if (!key.equals("team") && !key.equals("matchPlayLeaderboard")) {
                    profileIdsSet.add(key);
                }
            }
        }
        // profiles and loadedProfiles point to one new list that the cache callback fills; the
        // code below sees only what the callback has added by then.
        List<Profile> loadedProfiles = profiles = new ArrayList<>();
        mProfilesCache.getProfiles(profileIdsSet, (cachedProfiles) -> {
            loadedProfiles.addAll(cachedProfiles);
        });
        // profiles was just assigned, so it is non-null and this branch runs; it hides the "with"
        // text, the separator and the individual list.
        if (profiles != null) {
            holder.mScorecardWithTV.setVisibility(View.GONE);
            holder.mViewSeparator.setVisibility(View.GONE);
            holder.mAddedUsersRV.setVisibility(View.GONE);
        } else
            holder.mScorecardWithTV.setVisibility(View.GONE);
        // Keying by id removes duplicates, with the later profile winning; the resulting order is
        // the HashMap's.
        HashMap<String, Profile> profilesHashMap = new HashMap<>();
        if (profiles != null && profiles.size() > 0) {
            for (Profile profile : profiles) {
                if (profile.getId() != null)
                    profilesHashMap.put(profile.getId(), profile);
            }
        }
        profiles = new ArrayList<>(profilesHashMap.values());
        if (tournament.getType() != ScorecardType.MATCHPLAY.getValue()) {
            if (position == 0) {
                holder.playerShowIb.setImageResource(R.mipmap.dropdown_team);
                holder.mAddedUsersRV.setVisibility(View.VISIBLE);
                holder.mViewSeparator.setVisibility(View.VISIBLE);
            }
            Profile profile = null;
            // The user's own profile is moved to the front. The break must follow the removal,
            // since advancing an iterator over a list changed mid-loop throws
            // ConcurrentModificationException.
            for (Profile userProfile : profiles) {
                if (userProfile.getId() != null) {
                    if (userProfile.getId().equals(mUserId)) {
                        profiles.remove(userProfile);
                        profile = userProfile;
                        break;
                    }
                }
            }
            if (profile != null)
                if (profile.getId() != null)
                    profiles.add(0, profile);
            // A new adapter is built on every bind, and the field ends up pointing at the last
            // one.
            individualUsersAdapter = new IndividualUsersAdapter(mContext, profiles);
            individualUsersAdapter.setScorecardBase(tournament);
            individualUsersAdapter.setHasStableIds(true);
            holder.mAddedUsersRV.setAdapter(individualUsersAdapter);
            holder.mAddedUsersRV.invalidateItemDecorations();
            holder.mAddedUsersRV.invalidate();
            individualUsersAdapter.notifyItemChanged(0);
        } else {
            getTournamentMatchPlayTeam(profiles, tournament, holder, position);

        }

    }


    public boolean isStrokeplayType(ScorecardBase scorecard) {
        return scorecard.getType() == ScorecardType.STROKEPLAY.getValue();
    }

    /**
     * Each field is set only after a row of its kind has been bound, so calling this before both
     * kinds exist throws a NullPointerException.
     */
    public void notifyAdapter() {
        individualUsersAdapter.notifyDataSetChanged();
        matchPlayAdapter.notifyDataSetChanged();
    }

    /**
     * Mirrors setTournamentView for personal scorecards: the format label uses format_tournament,
     * the status comes from the scorecard's own leaderboard, and players come from the players and
     * manual_players maps.
     */
    private void setScorecardView(Scorecard scorecard, ScorecardBaseHolder holder, int position) {
        setExtraInfoVisibility(true, holder);
        holder.mScorecardNameTV.setText(scorecard.getName());
        holder.mFormatLabel.setText(R.string.format_tournament);
        holder.playerShowIb.setImageResource(R.mipmap.dropdown_team_up);
        if (scorecard.getType() == ScorecardType.STABLEFORD.getValue()) {
            holder.mFormatTV.setText(R.string.scorecard_type_stableford);
            if (position == 0) {

                holder.playerShowIb.setImageResource(R.mipmap.dropdown_team);
                holder.mAddedUsersRV.setVisibility(View.VISIBLE);
            }
            holder.mAddedUsersRVMatchPlay.setVisibility(View.GONE);
        } else if (scorecard.getType() == ScorecardType.STROKEPLAY.getValue()) {
            holder.mFormatTV.setText(R.string.scorecard_type_strokeplay);
            if (position == 0) {

                holder.playerShowIb.setImageResource(R.mipmap.dropdown_team);
                holder.mAddedUsersRV.setVisibility(View.VISIBLE);
            }
            holder.mAddedUsersRVMatchPlay.setVisibility(View.GONE);

        } else {
            holder.mAddedUsersRV.setVisibility(View.GONE);
            holder.mAddedUsersRVMatchPlay.setVisibility(View.GONE);
            holder.mFormatTV.setText(ScorecardType.getType(scorecard.getType()).getNameResId());
        }
        setScorecardStatus(scorecard, holder);
        holder.mDateTV.setText(DateTimeUtils.displayTournamentDate(scorecard.getDate(), true));
        // The club's profile is fetched by cid, and its avatar is drawn into the holder when the
        // cache answers.
        mProfilesCache.getProfile(scorecard.getCid(), (profile) -> {
            ImageBindUtils.setScorecardLogo(mContext, holder.mClubAvatarIV, profile.getAvatar());
        });
        ArrayList<Profile> profileList = new ArrayList<>();
        SortedSet<String> playerIdsSet = new TreeSet<>();
        Map<String, Boolean> playerIds = scorecard.getPlayers();
        if (playerIds != null && playerIds.size() > 0) {
            for (Map.Entry<String, Boolean> mapEntry : playerIds.entrySet()) {
                // Ids that also have a manual entry are skipped here, because the loop below adds
                // those players from their manual data.
                if (scorecard.getManual_players() == null || scorecard.getManual_players().get(mapEntry.getKey()) == null) {
                    playerIdsSet.add(mapEntry.getKey());

                }
            }

        }
        Map<String, ProfileManual> manual_players = scorecard.getManual_players();
        if (manual_players != null && manual_players.size() > 0) {
            for (Map.Entry<String, ProfileManual> mapEntry : manual_players.entrySet()) {
                ProfileManual profileManual = new ProfileManual();
                // A manual player without its own id takes the map key; its name fills both
                // username and name.
                if (mapEntry.getValue().getId() == null)
                    profileManual.setId(mapEntry.getKey());
                else
                    profileManual.setId(mapEntry.getValue().getId());
                profileManual.setUsername(mapEntry.getValue().getName());
                profileManual.setName(mapEntry.getValue().getName());
                profileManual.setAvatar(mapEntry.getValue().getAvatar());
                profileList.add(profileManual);
            }

        }
        // Cached profiles are appended to the same list as the manual ones; the lists built below
        // see only what the callback has added by then.
        mProfilesCache.getProfiles(playerIdsSet, (cachedProfiles) -> {
            profileList.addAll(cachedProfiles);
        });
        // Everything starts hidden; each branch below reopens its own list for position 0 only.
        holder.mScorecardWithTV.setVisibility(View.GONE);
        holder.mViewSeparator.setVisibility(View.GONE);
        holder.mAddedUsersRV.setVisibility(View.GONE);

        // Plain match play and team stableford split players into two teams; every other type
        // shows a deduplicated individual list with the user first.
        if (scorecard.getType() == ScorecardType.MATCHPLAY.getValue()) {
            getMatchPlayTeam(profileList, scorecard, holder, position);

        } else if (scorecard.getType() == ScorecardType.STABLEFORD.getValue() && (scorecard.getFormatType() != null && (scorecard.getFormatType().equals(MatchplayFormat.BETTERBALLS.getValue()) || scorecard.getFormatType().equals(MatchplayFormat.COMBINED.getValue())))) {
            getStableTeam(profileList, scorecard, holder, position);

        } else {
            if (position == 0) {

                holder.playerShowIb.setImageResource(R.mipmap.dropdown_team);
                holder.mAddedUsersRV.setVisibility(View.VISIBLE);
                holder.mViewSeparator.setVisibility(View.VISIBLE);
            }
            // Deduplicates by id, so a player present both as cached and as manual appears once;
            // the later entry wins.
            HashMap<String, Profile> profilesHashMap = new HashMap<>();
            for (Profile profile : profileList) {
                if (profile.getId() != null)
                    profilesHashMap.put(profile.getId(), profile);
            }
            profileList.clear();
            profileList.addAll(profilesHashMap.values());
            Profile profile = null;
            for (Profile userProfile : profileList) {
                if (userProfile.getId() != null) {
                    if (userProfile.getId().equals(mUserId)) {
                        profileList.remove(userProfile);
                        profile = userProfile;
                        break;
                    }
                }
            }
            if (profile != null)
                if (profile.getId() != null)
                    profileList.add(0, profile);
            if (position == 0) {
                holder.playerShowIb.setImageResource(R.mipmap.dropdown_team);
                holder.mAddedUsersRV.setVisibility(View.VISIBLE);
                holder.mViewSeparator.setVisibility(View.VISIBLE);
            }
            individualUsersAdapter = new IndividualUsersAdapter(mContext, profileList);
            individualUsersAdapter.setScorecardBase(scorecard);

            individualUsersAdapter.setHasStableIds(true);
            holder.mAddedUsersRV.setAdapter(individualUsersAdapter);
            holder.mAddedUsersRV.invalidateItemDecorations();
            holder.mAddedUsersRV.invalidate();
            individualUsersAdapter.notifyItemChanged(0);
        }

    }

    /**
     * Splits profiles into left and right by membership in each StableFordTeam's players map. If
     * the team data throws for a profile, only that profile is skipped. The adapter is set only
     * when both sides have equal size, for example 2 and 2; 2 against 1 leaves the team list
     * unchanged.
     */
    public void getStableTeam(List<Profile> profileList, Scorecard scorecard, ScorecardBaseHolder holder, int position) {
        Set<Profile> rightProfiles = new HashSet<>();
        Set<Profile> leftProfiles = new HashSet<>();
        for (Profile profile : profileList) {
            try {
                for (StableFordTeam team : scorecard.getStableFordTeams()) {
                    if (team.getPlayers().get(profile.getId()) != null) {
                        if (team.getLeftTeam()) {
                            leftProfiles.add(profile);
                        } else
                            rightProfiles.add(profile);
                    }
                }
            } catch (Exception e) {

            }
        }
        if (rightProfiles.size() == leftProfiles.size()) {
            if (position == 0) {
                holder.playerShowIb.setImageResource(R.mipmap.dropdown_team);
                holder.mViewSeparator.setVisibility(View.VISIBLE);
                holder.mAddedUsersRVMatchPlay.setVisibility(View.VISIBLE);
            }
            StableShowTeamAdapter showTeamAdapter = new StableShowTeamAdapter(rightProfiles,
                    leftProfiles, scorecard);

            // The holder's constructor has already added one decoration, so this call adds the -30
            // decoration only if that one was removed.
            if (holder.mAddedUsersRVMatchPlay.getItemDecorationCount() == 0)
                holder.mAddedUsersRVMatchPlay.addItemDecoration(new ItemDecorator(-30, true));
            holder.mAddedUsersRVMatchPlay.setAdapter(showTeamAdapter);
            showTeamAdapter.notifyItemChanged(0);
        }
    }

    /**
     * Same left/right split for plain match play, read from MatchPlayTeam membership. There is no
     * try here, so a null team list throws. The adapter is set only when both sides have equal
     * size.
     */
    public void getMatchPlayTeam(ArrayList<Profile> profileList, Scorecard scorecard, ScorecardBaseHolder holder, int position) {
        Set<Profile> team1Profiles = new HashSet<>();
        Set<Profile> team2Profiles = new HashSet<>();
        for (Profile profile : profileList) {
            for (MatchPlayTeam team : scorecard.getMatchPlayTeam()) {
                if (team.getPlayers().get(profile.getId()) != null) {
                    if (team.getLeftTeam()) {
                        team1Profiles.add(profile);
                    } else
                        team2Profiles.add(profile);
                }
            }
        }
        if (team2Profiles.size() == team1Profiles.size()) {
            if (position == 0) {
                holder.playerShowIb.setImageResource(R.mipmap.dropdown_team);
                holder.mViewSeparator.setVisibility(View.VISIBLE);
                holder.mAddedUsersRVMatchPlay.setVisibility(View.VISIBLE);
            }
            setMatchPlayAdapter(holder, team1Profiles, team2Profiles);
            matchPlayAdapter.notifyItemChanged(0);
        }
    }

    private void setMatchPlayAdapter(ScorecardBaseHolder holder, Set<Profile> team1Profiles, Set<Profile> team2Profiles) {
        // MatchPlayAdapter receives the right team first and the left team second.
        matchPlayAdapter = new MatchPlayAdapter(mContext, team2Profiles, team1Profiles);
        matchPlayAdapter.setHasStableIds(true);
        holder.mAddedUsersRVMatchPlay.setAdapter(matchPlayAdapter);
    }

    /**
     * Teams come from playersAll's match-play teams when available, matching profiles to each
     * player key. Otherwise they come from the leaderboard's left and right player maps under the
     * user's id, or under the owner id. The team list is shown only when both sides have equal
     * size.
     */
    public void getTournamentMatchPlayTeam(List<Profile> profileList, Tournament tournament,
                                           ScorecardBaseHolder holder, int position) {
        Set<Profile> team1Profiles = new HashSet<>();
        Set<Profile> team2Profiles = new HashSet<>();
        Leaderboard leaderboard = null;
        ArrayList<MatchPlayTeam> matchPlayTeams = null;
        if (playersAll != null && playersAll.get(tournament.getId()) != null && playersAll.get(tournament.getId()).getMatchPlayTeam() != null) {
            matchPlayTeams = new ArrayList<>(playersAll.get(tournament.getId()).getMatchPlayTeam());

        } else {
            if (tournament.getLeaderboard().get(mUserId) != null && tournament.getLeaderboard().get(mUserId).get("matchPlayLeaderboard") != null) {
                leaderboard = tournament.getLeaderboard().get(mUserId).get("matchPlayLeaderboard");
            } else
                leaderboard = tournament.getLeaderboard().get(getOwnerId(tournament)).get("matchPlayLeaderboard");
        }
        if (matchPlayTeams != null && matchPlayTeams.size() > 0) {
            for (MatchPlayTeam matchPlayTeam : matchPlayTeams) {
                if (matchPlayTeam.getLeftTeam()) {
                    for (String playerId : matchPlayTeam.getPlayers().keySet()) {
                        for (Profile profile : profileList) {
                            if (profile.getId().equals(playerId))
                                team1Profiles.add(profile);
                        }
                    }
                } else {
                    for (String playerId : matchPlayTeam.getPlayers().keySet()) {
                        for (Profile profile : profileList) {
                            if (profile.getId().equals(playerId))
                                team2Profiles.add(profile);
                        }
                    }
                }
            }
        } else
            for (Profile profile : profileList) {
                // A profile listed in both maps goes to the left team only, because the right side
                // is checked in the else branch.
                if (leaderboard != null && leaderboard.getLeftTeamPlayer() != null && leaderboard.getRightTeamPlayer() != null) {
                    if (leaderboard.getLeftTeamPlayer().containsKey(profile.getId()) && !team1Profiles.contains(profile)) {
                        team1Profiles.add(profile);
                    } else if (leaderboard.getRightTeamPlayer().containsKey(profile.getId()) && !team2Profiles.contains(profile)) {
                        team2Profiles.add(profile);
                    }
                }
            }
        if (team2Profiles.size() == team1Profiles.size()) {
            if (position == 0) {
                holder.playerShowIb.setImageResource(R.mipmap.dropdown_team);
                holder.mViewSeparator.setVisibility(View.VISIBLE);
                holder.mAddedUsersRVMatchPlay.setVisibility(View.VISIBLE);
            }
            setMatchPlayAdapter(holder, team1Profiles, team2Profiles);
            matchPlayAdapter.notifyItemChanged(0);
        }
    }


    /**
     * The format views are always shown; the status pair turns INVISIBLE rather than GONE, so the
     * row keeps its layout.
     */
    private void setExtraInfoVisibility(boolean isVisible, ScorecardBaseHolder holder) {
        holder.mFormatLabel.setVisibility(View.VISIBLE);
        holder.mFormatTV.setVisibility(View.VISIBLE);
        if (isVisible) {
            holder.mStatusLabelTV.setVisibility(View.VISIBLE);
            holder.mStatusTV.setVisibility(View.VISIBLE);
        } else {
            holder.mStatusLabelTV.setVisibility(View.INVISIBLE);
            holder.mStatusTV.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Returns the last entry whose participant id equals the owner id, or null if none matches;
     * the owner id is recomputed for every entry.
     */
    private Leaderboard getUserLeaderboard(Tournament tournament) {
        Leaderboard leaderboard = null;
        List<Leaderboard> leaderboardList = tournament.getAllParticipantLeaderboard();
        for (Leaderboard leaderboardItem : leaderboardList) {
            if (leaderboardItem.getParticipant().getId().equals(getOwnerId(tournament))) {
                leaderboard = leaderboardItem;
            }
        }
        return leaderboard;
    }

    private void setScorecardStatus(Scorecard scorecard, ScorecardBaseHolder holder) {
        Drawable round = ContextCompat.getDrawable(mContext, R.drawable.transparent_circle).mutate();
        holder.mStatusTV.setBackground(round);
        Integer score = 0;
        if (scorecard.getType() == ScorecardType.MATCHPLAY.getValue()) {
            round = ContextCompat.getDrawable(mContext, R.drawable.both_score_round).mutate();
            holder.mStatusTV.setBackground(round);
            holder.mStatusTV.setText(mContext.getString(R.string.asS));
            holder.mStatusLabelTV.setText(R.string.standingsS);
            try {
                // Any null in the lookup chain below is caught, which leaves the all-square text
                // on the neutral background set just above.
                String ownerId = DataManager.getInstance().getOwnerId(scorecard, mUserId);
                Integer leftTeamScore = scorecard.getLeaderboard().get(ownerId).get("matchPlayLeaderboard").getLeftTeamScore();
                Integer rightTeamScore = scorecard.getLeaderboard().get(ownerId).get("matchPlayLeaderboard").getRightTeamScore();
                Integer lastPlayerHole = scorecard.getLeaderboard().get(ownerId).get("matchPlayLeaderboard").getLastPlayedHole();
                if (leftTeamScore != null && rightTeamScore != null) {
                    if (leftTeamScore > rightTeamScore) {
                        round = ContextCompat.getDrawable(mContext, R.drawable.red_score_round).mutate();
                        if ((lastPlayerHole != null && lastPlayerHole != 0))
                            holder.mStatusTV.setText((leftTeamScore - rightTeamScore) + mContext.getString(R.string.and) + lastPlayerHole);
                        else
                            holder.mStatusTV.setText((leftTeamScore - rightTeamScore) + mContext.getString(R.string.upS));
                    } else if (leftTeamScore < rightTeamScore) {
                        round = ContextCompat.getDrawable(mContext, R.drawable.blue_score_round).mutate();
                        if ((lastPlayerHole != null && lastPlayerHole != 0))
                            holder.mStatusTV.setText((rightTeamScore - leftTeamScore) + mContext.getString(R.string.and) + lastPlayerHole);
                        else
                            holder.mStatusTV.setText((rightTeamScore - leftTeamScore) + mContext.getString(R.string.upS));
                    } else {
                        round = ContextCompat.getDrawable(mContext, R.drawable.both_score_round).mutate();
                        holder.mStatusTV.setText(mContext.getString(R.string.asS));
                    }
                }
            } catch (Exception e) {

            }
            holder.mStatusTV.setBackground(round);
            holder.mStatusLabelTV.setVisibility(View.VISIBLE);
            holder.mStatusTV.setVisibility(View.VISIBLE);
        } else if (scorecard.getType() == ScorecardType.STABLEFORD.getValue() && (scorecard.getFormatType() != null && (scorecard.getFormatType() == MatchplayFormat.BETTERBALLS.getValue() || scorecard.getFormatType() == MatchplayFormat.COMBINED.getValue()))) {
            holder.mStatusLabelTV.setVisibility(View.GONE);
            holder.mStatusTV.setVisibility(View.GONE);

        } else {
            // The user's row under the scorecard's uid. Without it, or without a nettoSum, the
            // status views are hidden as for a tournament with no row.
            Map<String, Leaderboard> ownerRows = scorecard.getLeaderboard() != null ? scorecard.getLeaderboard().get(scorecard.getUid()) : null;
            score = ownerRows != null && ownerRows.get(mUserId) != null ? ownerRows.get(mUserId).getNettoSum() : null;
            if (score == null) {
                setExtraInfoVisibility(false, holder);
                return;
            }
            if (scorecard.getType() == ScorecardType.STROKEPLAY.getValue()) {
                holder.mStatusLabelTV.setText(R.string.strokeplay_status);
            } else if (scorecard.getType() == ScorecardType.STABLEFORD.getValue()) {
                holder.mStatusLabelTV.setText(R.string.stableford_status);
            }
            holder.mStatusLabelTV.setVisibility(View.VISIBLE);
            holder.mStatusTV.setVisibility(View.VISIBLE);
            // A strokeplay pickup value shows the nrS string instead of the raw number.
            if (scorecard.getType() == ScorecardType.STROKEPLAY.getValue() && score.equals(Constants.STROKEPLAY_PICKUP_VALUE)) {
                holder.mStatusTV.setText(mContext.getString(R.string.nrS));
            } else {
                holder.mStatusTV.setText(score.toString());
            }
        }

    }

    /**
     * Finds the first shown item with this id, removes it from the shown list only and asks
     * DataManager to drop it from its three stores. The change is announced at the found index; an
     * id that is not found changes nothing.
     */
    public void remove(String removedItemId) {
        int removedIndex = -1;
        ScorecardBase removedItem = null;
        for (int i = 0; i < mScorecardBaseList.size(); i++) {
            if (mScorecardBaseList.get(i).getId().equals(removedItemId)) {
                removedIndex = i;
                removedItem = mScorecardBaseList.get(i);
                break;
            }
        }

        if (removedItem != null && removedIndex != -1) {
            mScorecardBaseList.remove(removedItem);
            DataManager.getInstance().removeTournament(removedItem);
            DataManager.getInstance().removeScorecard(removedItem);
            DataManager.getInstance().removeItemsSetScorecard(removedItem);
            notifyItemRemoved(removedIndex);
        }
    }

    /**
     * Checks ids in the profiles left by the last tournament bind; a profile with a null id there
     * throws.
     */
    private boolean checkUserExist(String id) {
        if (profiles != null && profiles.size() > 0) {
            for (Profile profile : profiles) {
                if (profile.getId().equals(id))
                    return true;
            }

        }
        return false;
    }

    @Override
    public int getItemCount() {
        return mScorecardBaseList.size();
    }

    /**
     * Replaces both lists and the presenter, then rebinds. new Handler() binds to the calling
     * thread's looper, so this must be called on a looper thread; a second full rebind runs 500 ms
     * later and re-reads caches that may have been filled by then.
     */
    public void appendScorecardBaseList(List<ScorecardBase> scorecardBaseList, ArchiveContract.Presenter presenter) {
        this.mPresenter = presenter;
        mAllScorecardBaseList.clear();
        mScorecardBaseList.clear();
        mScorecardBaseList.addAll(scorecardBaseList);
        mAllScorecardBaseList.addAll(scorecardBaseList);
        notifyDataSetChanged();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                notifyDataSetChanged();
            }
        }, 500);
    }

    public void appendScorecardBaseListTournament(List<ScorecardBase> scorecardBaseList, ArchiveContract.Presenter presenter, Map<String, TournamentPlayerDetail> tournamentPlayerDetails, Map<String, TournamentTeams> tournamentTeams) {
        this.mPresenter = presenter;
        mAllScorecardBaseList.clear();
        mScorecardBaseList.clear();
        mScorecardBaseList.addAll(scorecardBaseList);
        mAllScorecardBaseList.addAll(scorecardBaseList);
        // The HashMap copy detaches playersAll from the caller's map; a null argument throws here.
        playersAll = new HashMap<>(tournamentPlayerDetails);
        notifyDataSetChanged();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                notifyDataSetChanged();
            }
        }, 500);
    }

    /**
     * Replaces only the shown list; mAllScorecardBaseList keeps the full set, and the same delayed
     * second rebind follows.
     */
    public void searchScorecardbaseList(List<ScorecardBase> list) {
        mScorecardBaseList = new ArrayList<>(list);
        notifyDataSetChanged();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                notifyDataSetChanged();
            }
        }, 500);

    }

    /**
     * A full rebind is needed to clear the highlight of whichever row was selected.
     */
    public void unSelectArchive() {
        mSelectedScBase = null;
        notifyDataSetChanged();
    }

    class ScorecardBaseHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_club_name)
        TextView mClubNameTV;
        @BindView(R.id.tv_format_label)
        TextView mFormatLabel;
        @BindView(R.id.iv_club_avatar)
        CircleImageView mClubAvatarIV;
        @BindView(R.id.tv_scorecard_name)
        TextView mScorecardNameTV;
        @BindView(R.id.tv_scorecard_with)
        TextView mScorecardWithTV;
        @BindView(R.id.tv_date)
        TextView mDateTV;
        @BindView(R.id.tv_format)
        TextView mFormatTV;
        @BindView(R.id.tv_status_label)
        TextView mStatusLabelTV;
        @BindView(R.id.tv_status)
        TextView mStatusTV;
        @BindView(R.id.cl_row_scorecard_item)
        CardView mRowScorecardItemCL;
        @BindView(R.id.view_separator)
        View mViewSeparator;
        @BindView(R.id.playerShowIb)
        ImageButton playerShowIb;

        @BindView(R.id.rv_added_users_archive)
        RecyclerView mAddedUsersRV;

        @BindView(R.id.rv_added_users_matchplay_archive)
        RecyclerView mAddedUsersRVMatchPlay;

        /**
         * ButterKnife.bind must run first, since the layout setup below uses the bound fields. The
         * individual list wraps avatars centred in rows and leaves scrolling to the parent. The
         * team list is vertical, and its -40 decoration is added once per holder because this
         * constructor runs once per holder.
         */
        public ScorecardBaseHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(mContext, FlexDirection.ROW);
            layoutManager.setJustifyContent(JustifyContent.CENTER);
            layoutManager.setAlignItems(AlignItems.CENTER);
            mAddedUsersRV.setLayoutManager(layoutManager);
            mAddedUsersRV.setNestedScrollingEnabled(false);
            mAddedUsersRVMatchPlay.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
            mAddedUsersRVMatchPlay.addItemDecoration(new ItemDecorator(-40, true));
        }

        /**
         * Highlights the card, records the item at the current layout position and hands the
         * callback a remover that deletes by id and clears the selection. The full rebind clears
         * any earlier highlight; returning true consumes the press.
         */
        @OnLongClick(R.id.cl_row_scorecard_item)
        public boolean onLongClicked() {

            mRowScorecardItemCL.setCardBackgroundColor(mContext.getResources().getColor(R.color.whiteAlpha02));
            mSelectedScBase = mScorecardBaseList.get(getLayoutPosition());
            mCallback.onLongArchiveClick(mSelectedScBase, () -> {
                remove(mSelectedScBase.getId());
                mSelectedScBase = null;
            });
            notifyDataSetChanged();
            return true;
        }

        /**
         * Clears the selection and opens ScorecardActivity. A scorecard passes its id and uid; a
         * tournament first refreshes the users listing through ArchiveFragment, then passes its
         * id, the owner id (which may be empty) and the GOING participation status.
         */
        @OnClick(R.id.cl_row_scorecard_item)
        public void onItemClick() {
            mSelectedScBase = null;
            mRowScorecardItemCL.setCardBackgroundColor(mContext.getResources().getColor(R.color.post_grey_bckg));
            ScorecardBase scorecardBase = mScorecardBaseList.get(getLayoutPosition());
            Intent intent = new Intent(mContext, ScorecardActivity.class);
            intent.putExtra("is from my archive", true);
            if (scorecardBase instanceof Scorecard) {
                intent.putExtra("bundle_scorecard_id", scorecardBase.getId());
                intent.putExtra("Owner id", scorecardBase.getUid());


            } else {
                ArchiveFragment.getInstance().getUsersListing();
                String loggedId = getOwnerId(scorecardBase);
                intent.putExtra("bundle_tournament_id", scorecardBase.getId());
                intent.putExtra("Owner id", loggedId);
                intent.putExtra("bundle_tournament_participation_status", Tournament.ParticipationStatus.GOING.getValue());
            }


            mContext.startActivity(intent);


        }

    }

    /**
     * Returns the outer leaderboard key whose inner map contains the user's id, or "" if none
     * does. The break leaves only the inner loop, so when several outer entries contain the user,
     * the last one in iteration order wins.
     */
    private String getOwnerId(ScorecardBase tournament) {
        String ownerId = "";
        if (tournament.getLeaderboard() != null && tournament.getLeaderboard().size() > 0) {
            for (Map.Entry<String, Map<String, Leaderboard>> entry : tournament.getLeaderboard().entrySet()) {
                for (Map.Entry<String, Leaderboard> leaderboardEntry : entry.getValue().entrySet()) {
                    if (leaderboardEntry.getKey().equals(mUserId)) {
                        ownerId = entry.getKey();
                        break;

                    }
                }
            }

        }
        return ownerId;
    }

    /**
     * The flag is only stored and returned in this class.
     */
    public boolean isTournament() {
        return isTournament;
    }

    public void setTournament(boolean tournament) {
        isTournament = tournament;
    }


    public void clearScorecardBaseList() {
        mScorecardBaseList.clear();
        mAllScorecardBaseList.clear();
        notifyDataSetChanged();
    }

    /**
     * The listener receives the long-pressed item and an ArchiveCallback to call once removal is
     * confirmed; that callback runs remove for the item and clears the selection.
     */
    public interface ArchiveLongClicked {
        void onLongArchiveClick(ScorecardBase scorecardBaseItem, ArchiveCallback archiveCallback);

        interface ArchiveCallback {
            void onArchiveRemoveClick();
        }
    }
}
