/*
 * Shows a multi-round tournament: its name in the host toolbar, an HTML description, a logo and
 * one list row per round. onCreateView reads the user id, sets up the list and starts
 * fetchMultiRoundData. That method reads the multi-round node once and then calls
 * fetchSingleTournament for each round id it lists. Each such call chains three single reads and
 * appends the finished Tournament to the shared tournamentArrayList; whichever arrives last sorts
 * the list by round number, marks the first row opened, hands the list to the adapter and hides
 * the progress message. The button opens the scorecard screen with an overall leaderboard flag.
 */
package com.pelvovik.golfHubber.ui.main.tournament.multiround;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.text.HtmlCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.pelvovik.golfHubber.R;
import com.pelvovik.golfHubber.data.local.ProfileType;
import com.pelvovik.golfHubber.data.remote.MultiRound;
import com.pelvovik.golfHubber.data.remote.ProfileClub;
import com.pelvovik.golfHubber.data.remote.Tournament;
import com.pelvovik.golfHubber.ui.main.HomeActivity;
import com.pelvovik.golfHubber.ui.main.HomeToolbar;
import com.pelvovik.golfHubber.ui.main.profile.push_settings.ItemOffsetDecoration;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_details.ScorecardActivity;
import com.pelvovik.golfHubber.ui.main.tournament.multiround.adapter.MultiRoundTournamentAdapter;
import com.pelvovik.golfHubber.utils.DataManager;
import com.pelvovik.golfHubber.utils.ImageBindUtils;
import com.pelvovik.golfHubber.utils.SharedPreferencesUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class MultiRoundFragment extends Fragment {
    /**
     * Argument keys: newInstance stores the multi-round id under the first and the tournament id
     * under the second, and onCreate reads them back by the same keys.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    @BindView(R.id.tournament_info_text_view)
    TextView tournament_info_text_view;
    @BindView(R.id.iv_tournament_logo)
    ImageView iv_tournament_logo;
    @BindView(R.id.rl_club_info)
    RelativeLayout rl_club_info;

    @BindView(R.id.multiRoundBtn)
    TextView multiRoundBtn;

    @BindView(R.id.tournamentRecycleView)
    RecyclerView tournamentRecycleView;


    private MultiRoundTournamentAdapter adapter;
    /**
     * Shared by every round's callback chain; its size reaching the number of round ids is the
     * signal that loading has finished.
     */
    private ArrayList<Tournament> tournamentArrayList;
    /**
     * tournamentId here comes from the arguments and is used only for the leaderboard intent;
     * fetchSingleTournament takes its own parameter of the same name, which shadows it.
     */
    private String multiRoundId, mUserId, tournamentId;

    /**
     * Null until the multi-round node has been read and parsed.
     */
    private MultiRound multiRound;

    public MultiRoundFragment() {
        // Required empty public constructor
    }

    /**
     * Packs both ids into the arguments Bundle, which Android keeps with the fragment so onCreate
     * can read them again when it is recreated.
     */
    public static MultiRoundFragment newInstance(String multiRoundId, String tournamentId) {
        MultiRoundFragment fragment = new MultiRoundFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, multiRoundId);
        args.putString(ARG_PARAM2, tournamentId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments both ids stay null.
        if (getArguments() != null) {
            multiRoundId = getArguments().getString(ARG_PARAM1);
            tournamentId = getArguments().getString(ARG_PARAM2);
        }
    }
    private HomeActivity mHomeActivity;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_multi_round, container, false);
        // Binding must come first, since every @BindView field used below stays null until this
        // call.
        ButterKnife.bind(this, view);
        mHomeActivity = (HomeActivity) getActivity();
        tournamentArrayList = new ArrayList<>();
        // Read before any fetch starts, because fetchSingleTournament builds the followings path
        // from mUserId.
        mUserId = SharedPreferencesUtils.getStringFromPreferences(getActivity(), "user_id");
        // The adapter starts with the empty list; rows appear only once the complete, sorted list
        // is passed through setTournamentArrayList.
        adapter = new MultiRoundTournamentAdapter(getActivity(), tournamentArrayList, mUserId);
        tournamentRecycleView.setLayoutManager(new LinearLayoutManager(getActivity()));
        tournamentRecycleView.setAdapter(adapter);
        ItemOffsetDecoration itemDecoration = new ItemOffsetDecoration(20);
        tournamentRecycleView.addItemDecoration(itemDecoration);
        rl_club_info.setVisibility(View.GONE);

        // Hidden again on one of three outcomes: all rounds loaded, the multi-round read
        // cancelled, or an exception while handling that read.
        DataManager.getInstance().showProgressMessage(getActivity(), "");
        fetchMultiRoundData(multiRoundId);
        return view;
    }

    @OnClick({R.id.multiRoundBtn})
    void onClick() {
        successTournament();
    }

    /**
     * Starts ScorecardActivity with the tournament id from the arguments and the overall
     * leaderboard flag set to true; the host's progress bar is hidden before the activity starts.
     */
    void successTournament() {
        Intent intent = new Intent(getActivity(), ScorecardActivity.class);
        intent.putExtra("bundle_tournament_id", tournamentId);
        intent.putExtra("multi_round_overall_leaderboard", true);
        mHomeActivity.setProgressbarVisibility(false);
        mHomeActivity.startActivity(intent);
    }

    /**
     * Reads multi-round/{multiRoundId} once and fills the header from it before fanning out to the
     * individual rounds.
     */
    private void fetchMultiRoundData(String multiRoundId) {
        FirebaseDatabase.getInstance().getReference().child("multi-round").child(multiRoundId).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                if (dataSnapshot != null) {
                    try {
                        // A missing node gives null here, so the next calls throw and the catch
                        // below hides the progress message.
                        multiRound = dataSnapshot.getValue(MultiRound.class);
                        setToolbarTournamentName(multiRound);
                        tournament_info_text_view.setText(HtmlCompat.fromHtml(multiRound.getDescription(), HtmlCompat.FROM_HTML_MODE_COMPACT));

                        // Posting waits for layout. Before layout, getLineCount returns 0 and the
                        // text would never collapse. Text longer than three lines is cut to three
                        // lines with " Read More".
                        tournament_info_text_view.post(new Runnable() {
                            @Override
                            public void run() {
                                if (tournament_info_text_view.getLineCount() > 2)
                                    DataManager.getInstance().makeTextViewResizable(tournament_info_text_view, 3, " Read More", true);
                            }
                        });
                        // The logo loads from the image value stored on the multi-round node.
                        ImageBindUtils.setEnterTournamentLogo(getActivity(), iv_tournament_logo, multiRound.getImage());

                        // One independent read chain per round id; they may finish in any order,
                        // which is why the list is sorted only after all have arrived.
                        for (String tournamentId : multiRound.getTournamentsRound()) {
                            fetchSingleTournament(tournamentId, multiRound);
                        }
                    } catch (Exception e) {
                        Log.e("TAG", "onDataChange: "+e.getMessage());
                        DataManager.getInstance().hideProgressMessage();
                    }
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
                DataManager.getInstance().hideProgressMessage();
            }
        });
    }

    /**
     * Root reference of the default Firebase database.
     */
    private DatabaseReference initFireBase() {
        return FirebaseDatabase.getInstance().getReference();
    }

    /**
     * Loads one round in three steps: the tournament node, then whether the current user follows
     * it, then the profile under its cid. Each step reads its node once.
     */
    private void fetchSingleTournament(String tournamentId, MultiRound multiRound) {
        // One root reference is reused for all three nested reads of this round.
        DatabaseReference mDatabaseRef = initFireBase();
        mDatabaseRef.child("tournaments").child(tournamentId).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                try {
                    Tournament tournament = dataSnapshot.getValue(Tournament.class);
                    // The id is taken from the snapshot key, not from the stored fields.
                    tournament.setId(dataSnapshot.getKey());

                    // Reads tournament-followings/{tournamentId}/followings/{mUserId}; an absent
                    // entry gives null, which the code below treats as not following.
                    mDatabaseRef.child("tournament-followings").child(tournamentId).child("followings").child(mUserId).addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                            Boolean following = dataSnapshot.getValue(Boolean.class);
                            // A one-element array so the innermost callback can replace the club
                            // while the captured variable stays effectively final; for a profile
                            // that is not a club, the default empty ProfileClub remains.
                            ProfileClub[] profileClub = {new ProfileClub()};
                            String cid = tournament.getCid();

                            // Loads the profile of the user whose id is the tournament's cid.
                            mDatabaseRef.child("users").child(cid).addListenerForSingleValueEvent(new ValueEventListener() {


                                @Override
                                public void onDataChange(@NonNull DataSnapshot dataSnapshot) {

                                    // Three branches: a club profile is parsed and attached; a
                                    // profile of another type, or one without a type, keeps the
                                    // default ProfileClub. Each branch sets the following flag,
                                    // derives the round number and adds the round.
                                    if (dataSnapshot != null && dataSnapshot.child("type").getValue() != null) {
                                        // Firebase returns whole numbers as Long, so the value is
                                        // cast to long and compared with the club type's numeric
                                        // value.
                                        if ((long) (dataSnapshot.child("type").getValue()) == ProfileType.CLUB.getValue()) {

                                            try {
                                                ProfileClub localClub = dataSnapshot.getValue(ProfileClub.class);
                                                if (localClub != null) {
                                                    // Id and type are set from known values rather than
                                                    // read from the stored profile.
                                                    localClub.setId(tournament.getCid());
                                                    localClub.setType(ProfileType.CLUB.getValue());
                                                }
                                                profileClub[0] = localClub;

                                                // A null following, meaning no entry exists for this
                                                // user, becomes false.
                                                if (following == null) {
                                                    tournament.setFollowing(false);
                                                } else {
                                                    tournament.setFollowing(following);
                                                }
                                                tournament.setmProfileClub(profileClub[0]);
                                                // Round number comes from the name with every R
                                                // removed, e.g. R2 gives 2 and R10 gives 10; any
                                                // other non-digit left in the name makes parseInt
                                                // throw.
                                                String tournamentIndex = tournament.getRoundName();
                                                tournamentIndex = tournamentIndex.replace("R", "");
                                                tournament.setTournamentCountNumber(Integer.parseInt(tournamentIndex));
                                                tournamentArrayList.add(tournament);

                                            } catch (Exception e) {

                                            }
                                        } else {
                                            if (following == null) {
                                                tournament.setFollowing(false);
                                                tournament.setmProfileClub(profileClub[0]);
                                            } else {
                                                tournament.setFollowing(following);
                                                tournament.setmProfileClub(profileClub[0]);
                                            }
                                            String tournamentIndex = tournament.getRoundName();
                                            tournamentIndex = tournamentIndex.replace("R", "");
                                            tournament.setTournamentCountNumber(Integer.parseInt(tournamentIndex));
                                            tournamentArrayList.add(tournament);
                                        }
                                    } else {
                                        if (following == null) {
                                            tournament.setFollowing(false);
                                            tournament.setmProfileClub(profileClub[0]);
                                        } else {
                                            tournament.setFollowing(following);
                                            tournament.setmProfileClub(profileClub[0]);
                                        }
                                        String tournamentIndex = tournament.getRoundName();
                                        tournamentIndex = tournamentIndex.replace("R", "");
                                        tournament.setTournamentCountNumber(Integer.parseInt(tournamentIndex));
                                        tournamentArrayList.add(tournament);
                                    }
                                    // Only the callback that brings the list up to the number of
                                    // round ids finishes loading, e.g. with three ids the third
                                    // arrival sorts and publishes.
                                    if (tournamentArrayList.size() == multiRound.getTournamentsRound().size()) {
                                        // Sorting by the parsed number puts R10 after R9 rather
                                        // than after R1.
                                        Collections.sort(tournamentArrayList, new Comparator<Tournament>() {
                                            @Override
                                            public int compare(Tournament o1, Tournament o2) {
                                                return Integer.compare(o1.getTournamentCountNumber(), o2.getTournamentCountNumber());
                                            }
                                        });
                                        // The lowest-numbered round starts opened; the list is
                                        // non-empty here because a callback just added to it.
                                        tournamentArrayList.get(0).setOpened(true);
                                        adapter.setTournamentArrayList(tournamentArrayList);
                                        DataManager.getInstance().hideProgressMessage();
                                    }
                                }

                                @Override
                                public void onCancelled(@NonNull DatabaseError error) {

                                }
                            });
                        }

                        @Override
                        public void onCancelled(@NonNull DatabaseError databaseError) {

                        }
                    });


                } catch (Exception e) {

                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });
    }

    /**
     * Replaces the host toolbar with one titled with the multi-round name; both builder flags are
     * passed as false.
     */
    private void setToolbarTournamentName(MultiRound multiRound) {
        HomeToolbar toolbar;
        toolbar = new HomeToolbar.ToolbarBuilder(false, false)
                .title(multiRound.getName())
                .build();
        mHomeActivity.setParentAppearance(toolbar);
    }
}
