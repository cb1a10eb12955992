/*
 * Shows the entries of one tournament, which the host hands over through setmTournament before the
 * view is created. onViewCreated reads that tournament at once, so the setter must be called
 * first. In onCreateView the layout is bound with Butter Knife and the user id is read from shared
 * preferences. After that, onViewCreated sets the entry-type label and starts a one-shot Firebase
 * read of the tournament's fixtures. That read turns each child node into a TournamentTeams item
 * in teamsArrayList. onDestroyView releases the Butter Knife binding.
 */
package com.pelvovik.golfHubber.ui.main.tournament;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.pelvovik.golfHubber.R;
import com.pelvovik.golfHubber.data.local.MatchplayFormat;
import com.pelvovik.golfHubber.data.remote.Tournament;
import com.pelvovik.golfHubber.data.remote.TournamentPlayerDetail;
import com.pelvovik.golfHubber.data.remote.TournamentTeams;
import com.pelvovik.golfHubber.utils.SharedPreferencesUtils;

import java.util.ArrayList;

public class TournamentEntriesFragment extends Fragment {

    public static final String TAG = TournamentEntriesFragment.class.getCanonicalName();
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;
    @BindView(R.id.teamType)
    TextView teamType;
    private Tournament mTournament;
    private String mUserId;
    private TournamentPlayerDetail playerDetail;
    private ArrayList<TournamentTeams> teamsArrayList;
    private Unbinder unbinder;



    public TournamentEntriesFragment() {
        // Required empty public constructor
    }


    /**
     * Only the two strings go into the arguments bundle; the tournament does not, so each new
     * instance needs setmTournament as well.
     */
    public static TournamentEntriesFragment newInstance(String param1, String param2) {
        TournamentEntriesFragment fragment = new TournamentEntriesFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tournament_entries, container, false);
        // Binding runs right after inflation so teamType is set before onViewCreated uses it; the
        // Unbinder is kept for onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        // Read under the "user_id" key; the value is null or whatever the utility returns when
        // nothing is stored.
        mUserId = SharedPreferencesUtils.getStringFromPreferences(getActivity(), "user_id");
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);
        // Needs mTournament set beforehand. Only the last branch changes the label: for example,
        // teamPlay 0 gives "individual Entries", while teamPlay 3 with team 2 leaves it as the
        // layout set it.
        if (mTournament.isMatchPlay()) {
            // The team value is converted to long, then int, for MatchplayFormat.getType, and
            // formats are compared by getValue.
            if(MatchplayFormat.getType((int)(long)mTournament.getTeam()).getValue()== MatchplayFormat.SINGLE.getValue()) {
            }

        } else if (mTournament.getTeamPlay() > 0 && (long)mTournament.getTeam() == 1 || mTournament.getTeamPlay() > 0 && (long)mTournament.getTeam() == 2) {
        } else {
            teamType.setText("individual Entries");
        }
        // Runs on every view creation, so returning to this fragment reads the fixtures again.
        getTournamentFixture(mTournament);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null check plus reset keeps a repeat onDestroyView from calling unbind twice, which
        // would throw.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    public Tournament getmTournament() {
        return mTournament;
    }

    public void setmTournament(Tournament mTournament) {
        this.mTournament = mTournament;
    }


    public void getTournamentFixture(Tournament tournament) {
        // Reads tournament-fixtures/<tournament id> once; the listener is dropped after one
        // callback, so later changes are not seen.
        FirebaseDatabase.getInstance().getReference()
                .child("tournament-fixtures")
                .child(tournament.getId())
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        try {
                            if (dataSnapshot != null) {
                                // A new list replaces earlier results on each read; a node with no
                                // children leaves it empty.
                                teamsArrayList = new ArrayList<>();
                                for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                                    // Each child is mapped twice; playerDetail is overwritten on
                                    // every pass, so after the loop it holds the last child's
                                    // value.
                                    playerDetail =snapshot.getValue(TournamentPlayerDetail.class);
                                    TournamentTeams tournamentFixture = snapshot.getValue(TournamentTeams.class);

                                    teamsArrayList.add(tournamentFixture);
                                }
                            } else {
                                // With no snapshot, the shared TournamentFragment instance's map
                                // gets a null entry under this tournament id.
                                TournamentFragment.getInstance().map.put(tournament.getId(), null);
                            }
                        } catch (Exception e) {
                            // A mapping failure is logged, and teamsArrayList keeps the items
                            // added before the failing child.
                            Log.e(TAG, "Failed to read tournament fixtures", e);
                        }
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                    }

                });
    }
}
