/*
 * Shows the players of one tournament group by reading its fixture nodes and then each player's
 * profile from the Firebase Realtime Database. onCreateView takes the tournament from the
 * arguments and the group from DataManager. It picks one of three modes (match play, team play or
 * individual play), sets a layout for the list and starts one single-value read per team or player
 * key through getTournamentFixtureTeam. Each fixture callback records the fixture, refreshes the
 * team header, may replace the layout manager, and then starts one profile read per player in it.
 * Profiles collect in mUserList1, which the tab handlers and profile callbacks search through
 * getUserProfile to rebuild the adapter's list for the selected team.
 */
package com.pelvovik.golfHubber.ui.main.tournament.groups;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexboxItemDecoration;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.pelvovik.golfHubber.R;
import com.pelvovik.golfHubber.data.remote.ProfileUser;
import com.pelvovik.golfHubber.data.remote.Tournament;
import com.pelvovik.golfHubber.data.remote.TournamentPlayerDetail;
import com.pelvovik.golfHubber.data.remote.TournamentTeams;
import com.pelvovik.golfHubber.ui.main.tournament.adapter.PlayersNewAdapterTournament;
import com.pelvovik.golfHubber.ui.main.tournament.details.team_registration.TournamentGroups;
import com.pelvovik.golfHubber.utils.DataManager;
import com.pelvovik.golfHubber.utils.ImageBindUtils;
import com.pelvovik.golfHubber.utils.SharedPreferencesUtils;
import com.pelvovik.golfHubber.utils.SpacesItemDecoration;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TournamentGroupsFragment extends Fragment {
    @BindView(R.id.playerRecyclerView)
    RecyclerView mPlayersRV;
    public static final String TAG = "TournamentGroupsFragment";
    private String mUserId;
    /**
     * Root of the database; every read in this class starts from it.
     */
    DatabaseReference mDatabaseRef;
    /**
     * Group being shown, taken from DataManager, so it must be set there before this view is
     * created. Its teams map drives match and team play, and its players map drives individual
     * play.
     */
    private TournamentGroups mTournamentGroups;
    /**
     * Its id names the fixture node under tournament-fixtures, and its match-play and team-play
     * values choose the mode.
     */
    private Tournament mTournament;
    /**
     * One adapter serves every mode; each refresh hands it a whole new list through
     * addAllPlayerList.
     */
    private PlayersNewAdapterTournament playersNewAdapter;
    @BindView(R.id.multipleTabLay)
    LinearLayout multipleTabLay;
    @BindView(R.id.teamLay)
    LinearLayout teamLay;
    @BindView(R.id.teamName)
    TextView teamName;
    @BindView(R.id.teamImg)
    CircleImageView teamImg;
    /**
     * Fixtures in the order their reads returned, so index 0 backs tab1 and index 1 backs tab2;
     * filled only outside match play.
     */
    private ArrayList<TournamentTeams> tournamentTeamsArrayList=new ArrayList<>();
    /**
     * Appended in step with tournamentTeamsArrayList, so index i in both lists is the same
     * fixture.
     */
    private ArrayList<TournamentPlayerDetail> tournamentPlayerDetailArrayList=new ArrayList<>();
    @BindView(R.id.tab2)
    TextView tab2;
    @BindView(R.id.tab1)
    TextView tab1;
    /**
     * Index of the shown team in tournamentTeamsArrayList, either 0 or 1. It becomes 1 only when
     * two teams are present, so get(mSelectedTab) in the callbacks stays in range.
     */
    private int mSelectedTab = 0;

    public TournamentGroupsFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tournament_group, container, false);
        // Must run before any use of the tab, header or list views below.
        ButterKnife.bind(this, view);
        mDatabaseRef = FirebaseDatabase.getInstance().getReference();
        mUserId = SharedPreferencesUtils.getStringFromPreferences(getActivity(), "user_id");
        // Precondition: arguments are present and hold the tournament under "bundleTournament".
        mTournament = getArguments().getParcelable("bundleTournament");
        mTournamentGroups = DataManager.getInstance().getTournamentGroups();
        // The tab row stays hidden unless team play has more than one team.
        multipleTabLay.setVisibility(View.GONE);
        playersNewAdapter = new PlayersNewAdapterTournament(getActivity(), null, false,false,null);
        playersNewAdapter.setNotDeleteOtherUser(true);
        // Shows the team at index 1; ignored until at least two team fixtures have loaded. Teams are
        // stored in arrival order of the callbacks, not in key order.
        tab2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tournamentTeamsArrayList.size() < 2) {
                    return;
                }
                // Set first so that later profile arrivals rebuild this team's list and not the
                // other's.
                mSelectedTab = 1;
                tab2.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.green_bottom_line));
                tab1.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.black_bottom_line));
                teamName.setText(tournamentTeamsArrayList.get(1).getName());
                DataManager.getInstance().setUserName(tournamentTeamsArrayList.get(1).getName());
                ImageBindUtils.setTeamLeaderAvatarInitial(getActivity(), teamImg, tournamentTeamsArrayList.get(1).getImage(), tournamentTeamsArrayList.get(1).getName(), "");
                List<ProfileUser> players = new ArrayList<>();
                // Profiles not yet loaded come back as null and are left out; they are added when
                // they arrive.
                for (String s1 : tournamentTeamsArrayList.get(1).getPlayers().keySet()) {
                    ProfileUser tempu = getUserProfile(s1);
                    if (tempu != null) {
                        players.add(tempu);
                    }
                }
                playersNewAdapter.addAllPlayerList(players);

            }
        });
        tab1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Needs at least one loaded team; before that, a tap does nothing.
                if (tournamentTeamsArrayList.isEmpty()) {
                    return;
                }
                mSelectedTab = 0;
                tab1.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.green_bottom_line));
                tab2.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.black_bottom_line));
                teamName.setText(tournamentTeamsArrayList.get(0).getName());
                DataManager.getInstance().setUserName(tournamentTeamsArrayList.get(0).getName());
                ImageBindUtils.setTeamLeaderAvatarInitial(getActivity(), teamImg, tournamentTeamsArrayList.get(0).getImage(), tournamentTeamsArrayList.get(0).getName(), "");
                List<ProfileUser> players = new ArrayList<>();
                for (String s1 : tournamentTeamsArrayList.get(0).getPlayers().keySet()) {
                    ProfileUser tempu = getUserProfile(s1);
                    if (tempu != null) {
                        players.add(tempu);
                    }
                }
                playersNewAdapter.addAllPlayerList(players);

            }
        });
        // In match play the players of all the group's teams are listed in one vertical list.
        if (mTournament.isMatchPlay()) {
            mPlayersRV.setLayoutManager(new LinearLayoutManager(getActivity()));
            // Each team key names a fixture node. Here the fixtures only feed profiles into
            // mUserList1; the team header is never shown.
            for (final String s : mTournamentGroups.getTeams().keySet()) {
                getTournamentFixtureTeam(s);
            }
            // The adapter is attached empty and filled as profiles arrive.
            mPlayersRV.setAdapter(playersNewAdapter);
        } else if (mTournament.getTeamPlay()!=null && mTournament.getTeamPlay()>0){
            teamLay.setVisibility(View.VISIBLE);
            // With two or more teams, the tab row appears and players scroll sideways. With a
            // single team, no layout is set here, and the first fixture callback picks one from
            // that team's size; for example, 3 players gives the centred flexbox.
            if (mTournamentGroups.getTeams().size()>1) {
                multipleTabLay.setVisibility(View.VISIBLE);
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
                playersNewAdapter.setPlayer3(true);
                mPlayersRV.setLayoutManager(linearLayoutManager);
            }
            for (final String s : mTournamentGroups.getTeams().keySet()) {
                getTournamentFixtureTeam(s);
            }
            mPlayersRV.setAdapter(playersNewAdapter);
        }
        else {
            // In individual play the player keys themselves name fixture nodes. The callback keeps
            // these layouts; it picks one only when none was set here.
            for (final String s : mTournamentGroups.getPlayers().keySet()) {
                getTournamentFixtureTeam(s);
            }
            // Example: 4 players give a two-column grid with 10-unit spacing. Any count other than
            // 2, 3 or 4 leaves the layout unset, so the fixture callback chooses one.
            if (mTournamentGroups.getPlayers().size() == 2) {
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
                mPlayersRV.setLayoutManager(linearLayoutManager);
            } else if (mTournamentGroups.getPlayers().size() == 3) {
                FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(getActivity(), FlexDirection.ROW);
                layoutManager.setJustifyContent(JustifyContent.CENTER);
                layoutManager.setAlignItems(AlignItems.CENTER);
                // Draws the space drawable between items both across and down, giving the gaps in
                // the centred row.
                FlexboxItemDecoration flexboxItemDecoration = new FlexboxItemDecoration(getActivity());
                flexboxItemDecoration.setOrientation(FlexboxItemDecoration.BOTH);
                flexboxItemDecoration.setDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.space));
                mPlayersRV.addItemDecoration(flexboxItemDecoration);
                mPlayersRV.setLayoutManager(layoutManager);
                playersNewAdapter.setPlayer3(true);
            } else if (mTournamentGroups.getPlayers().size() == 4) {
                GridLayoutManager gridLayout = new GridLayoutManager(getActivity(), 2);
                mPlayersRV.addItemDecoration(new SpacesItemDecoration(10));
                mPlayersRV.setLayoutManager(gridLayout);
            }
            mPlayersRV.setAdapter(playersNewAdapter);
        }
        return view;
    }
    private List<ProfileUser> mUserList1=new ArrayList<>();
    /**
     * Reads tournament-fixtures/<tournament id>/<s> once and, outside match play, records it as a
     * team, then reads every listed player's profile once. The reads are asynchronous, so the
     * callers' loops finish before any data arrives. The order in which results arrive, not the
     * order of the keys, decides list positions.
     */
    void getTournamentFixtureTeam(String s){
        mDatabaseRef.child("tournament-fixtures").child(mTournament.getId()).child(s).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                if (dataSnapshot != null) {
                    // A fixture that is missing, lacks the players map or fails to decode is
                    // skipped and logged, and is not added to the team lists.
                    try {
                        TournamentPlayerDetail temp = dataSnapshot.getValue(TournamentPlayerDetail.class);
                        if (temp == null || temp.getPlayers() == null) {
                            Log.e(TAG, "Tournament fixture has no players: " + s);
                            return;
                        }
                        if(!mTournament.isMatchPlay()) {
                            // The same snapshot is decoded again as TournamentTeams for the name,
                            // image and players map that the header and tabs use; temp keeps the
                            // handicap maps.
                            TournamentTeams tournamentPlayerDetail = dataSnapshot.getValue(TournamentTeams.class);
                            tournamentPlayerDetailArrayList.add(temp);
                            tournamentTeamsArrayList.add(tournamentPlayerDetail);
                            // Header shows the team of the selected tab on every arrival.
                            teamName.setText(tournamentTeamsArrayList.get(mSelectedTab).getName());
                            DataManager.getInstance().setUserName(tournamentTeamsArrayList.get(mSelectedTab).getName());
                            ImageBindUtils.setTeamLeaderAvatarInitial(getActivity(), teamImg, tournamentTeamsArrayList.get(mSelectedTab).getImage(), tournamentTeamsArrayList.get(mSelectedTab).getName(), "");
                            // In individual play a layout chosen from the player count is kept.
                            // Otherwise one team with 2 or 4 players gives a two-column grid, 3
                            // gives a centred flexbox, anything else gives a horizontal list.
                            if ((mTournament.getTeamPlay() == null || mTournament.getTeamPlay() <= 0) && mPlayersRV.getLayoutManager() != null) {
                                // keep the layout set in onCreateView
                            } else if (mTournamentGroups.getTeams() != null && mTournamentGroups.getTeams().size()==1 &&  (temp.getPlayers().size() == 2 || temp.getPlayers().size() == 4)) {
                                GridLayoutManager gridLayout = new GridLayoutManager(getActivity(), 2);
                                playersNewAdapter.setPlayer3(true);
                                mPlayersRV.setLayoutManager(gridLayout);
                            } else if (mTournamentGroups.getTeams() != null && mTournamentGroups.getTeams().size()==1 && temp.getPlayers().size() == 3) {
                                FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(getActivity(), FlexDirection.ROW);
                                layoutManager.setJustifyContent(JustifyContent.CENTER);
                                layoutManager.setAlignItems(AlignItems.CENTER);
                                FlexboxItemDecoration flexboxItemDecoration = new FlexboxItemDecoration(getActivity());
                                flexboxItemDecoration.setOrientation(FlexboxItemDecoration.BOTH);
                                flexboxItemDecoration.setDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.space));
                                mPlayersRV.addItemDecoration(flexboxItemDecoration);
                                mPlayersRV.setLayoutManager(layoutManager);
                                playersNewAdapter.setPlayer3(true);
                            } else {
                                // Team play with several teams ends here on each arrival, and each
                                // time a new horizontal manager is installed.
                                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
                                playersNewAdapter.setPlayer3(true);
                                mPlayersRV.setLayoutManager(linearLayoutManager);
                            }
                        }
                        // One profile read per player key; the Boolean values are not consulted.
                        for (Map.Entry<String, Boolean> entkey : temp.getPlayers().entrySet()) {
                            String userId = entkey.getKey();
                            mDatabaseRef.child("users").child(userId).addListenerForSingleValueEvent(new ValueEventListener() {
                                @Override
                                public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                                    if (dataSnapshot == null) {
                                        return;
                                    }
                                    // A user node without a type child is taken as not a profile
                                    // and dropped.
                                    if (dataSnapshot.child("type").getValue() == null) {
                                        return;
                                    }
                                    ProfileUser userProfile = dataSnapshot.getValue(ProfileUser.class);
                                    if (userProfile!=null){
                                        // getUserProfile matches on this id, so it must be set
                                        // before the profile is cached.
                                        userProfile.setId(userId);
                                    }else {
                                        return;
                                    }
                                    if (userProfile instanceof ProfileUser) {
                                        // Handicaps are looked up by user id in this fixture's
                                        // maps; a player missing from a map gets null.
                                        userProfile.setHandicapOriginal(temp.getHandicapsOriginal().get(userProfile.getId()));
                                        userProfile.setHandicap(temp.getHandicaps().get(userProfile.getId()));
                                    }
                                    // The cache is shared by every fixture of the group, so a user
                                    // listed in two fixtures is added twice, and getUserProfile
                                    // returns the first copy.
                                    mUserList1.add(userProfile);
                                    // The adapter is refreshed on every profile arrival.
                                    // Match play keeps no teams here and lists every profile
                                    // loaded so far.
                                    if (mTournament.isMatchPlay()) {
                                        playersNewAdapter.addAllPlayerList(mUserList1);
                                    } else if (!tournamentTeamsArrayList.isEmpty()){
                                        List<ProfileUser> players=new ArrayList<>();
                                        // Rebuilt from the team of the selected tab.
                                        for (String s1 : tournamentTeamsArrayList.get(mSelectedTab).getPlayers().keySet()) {
                                            ProfileUser tempu = getUserProfile(s1);
                                            // Guards against the same profile entering the list
                                            // twice.
                                            if (tempu != null && !players.contains(tempu)) {
                                                players.add(tempu);
                                            }
                                        }
                                        if(!mTournament.isMatchPlay()) {
                                            playersNewAdapter.addAllPlayerList(players);
                                        }
                                    }
                                }

                                @Override
                                public void onCancelled(@NonNull DatabaseError databaseError) {

                                }
                            });
                        }
                    } catch (Exception e) {
                        Log.e(TAG, "Failed to load tournament fixture", e);
                    }
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });
    }
    /**
     * Linear search that returns the first cached profile with this id, or null, which callers
     * treat as not loaded yet.
     */
    private ProfileUser getUserProfile(String id) {
        ProfileUser ret = null;
        for (ProfileUser b : mUserList1) {
            if (b.getId().equals(id)) {
                ret = b;
                break;
            }
        }
        return ret;
    }
}
