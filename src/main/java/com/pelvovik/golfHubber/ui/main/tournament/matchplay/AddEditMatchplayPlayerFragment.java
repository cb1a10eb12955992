/*
 * A screen for building the two match-play teams, red and blue, by picking players for each side
 * and naming each team. Tapping a side's add button records which side the next pick goes to and
 * opens AddPlayersFragment with this fragment as its callback. When a profile comes back,
 * addPlayerToList puts it into that side's set, list adapter and team id map, while
 * afterTextChanged keeps each team name in step with its text field. On continue, both names and
 * player counts are checked against PLAYERS_SIZE. The two teams then go either to the
 * MatchPlayTeamReady callback or, during team registration, to the StartTournamentPresenter.
 * setTournament must be called before the view is created, because the presenter receives the
 * tournament and the team format is read from it.
 */
package com.pelvovik.golfHubber.ui.main.tournament.matchplay;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.firebase.auth.FirebaseAuth;
import com.pelvovik.golfHubber.R;
import com.pelvovik.golfHubber.data.local.MatchplayFormat;
import com.pelvovik.golfHubber.data.local.ProfileType;
import com.pelvovik.golfHubber.data.remote.MatchPlayTeam;
import com.pelvovik.golfHubber.data.remote.Profile;
import com.pelvovik.golfHubber.data.remote.ProfileManual;
import com.pelvovik.golfHubber.data.remote.ProfileUser;
import com.pelvovik.golfHubber.data.remote.Tournament;
import com.pelvovik.golfHubber.data.remote.TournamentTeams;
import com.pelvovik.golfHubber.ui.cache.profiles.ProfilesCache;
import com.pelvovik.golfHubber.ui.main.HomeActivity;
import com.pelvovik.golfHubber.ui.main.HomeToolbar;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_create.MatchplayPlayersAdapter;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_create.MatchplayPlayersBlueAdapter;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_create.PlayersAdapter;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_create.add_player.AddPlayerContract;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_create.add_player.AddPlayersFragment;
import com.pelvovik.golfHubber.ui.main.tournament.details.start.StartTournamentContract;
import com.pelvovik.golfHubber.ui.main.tournament.details.start.StartTournamentPresenter;
import com.pelvovik.golfHubber.utils.AppUtils;
import com.pelvovik.golfHubber.utils.DataManager;
import com.pelvovik.golfHubber.utils.FragmentFlowUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;
import java.util.TreeSet;

public class AddEditMatchplayPlayerFragment extends Fragment implements StartTournamentContract.View,
                                                                        AddPlayerContract.AddPlayerCallback,
                                                                        PlayersAdapter.PlayerCallback, MatchplayPlayersAdapter.PlayerCallback, TextWatcher, MatchplayPlayersBlueAdapter.PlayerCallbackBlue {

    /**
     * Bundle key under which newInstance stores the side argument; onCreate reads it back into
     * mParam1.
     */
    private static final String ARG_PARAM1 = "param1";
    public static final String TAG = AddEditMatchplayPlayerFragment.class.getCanonicalName();

    @BindView(R.id.red_add_player)
    TextView mAddRedPlayerTV;
    @BindView(R.id.red_rv_players)
    RecyclerView mPlayersRedRV;
    @BindView(R.id.redTeamTag)
    EditText redTeamName;

    @BindView(R.id.blue_add_player)
    TextView mAddBluePlayerTV;
    @BindView(R.id.blue_rv_players)
    RecyclerView mPlayersBlueRV;
    @BindView(R.id.blueTeamTag)
    EditText blueTeamName;
    @BindView(R.id.editBlueBtn)
    ImageView editBlueBtn;
    @BindView(R.id.editRedBtn)
    ImageView editRedBtn;

    /**
     * Side argument: "red" (any case) makes red the user's side, any other non-null value makes
     * blue the user's side, and null leaves the button labels and the starting side unchanged.
     */
    private String mParam1;
    MatchplayPlayersAdapter mPlayersAdapterRed;
    MatchplayPlayersBlueAdapter mPlayersAdapterBlue;

    public static boolean isSingle;
    private HomeActivity mHomeActivity;
    private Context mContext;
    /**
     * TreeSet, so duplicate and membership checks on these sets use Profile's natural ordering
     * rather than equals.
     */
    private Set<Profile> mPlayersSetRed;
    private Set<Profile> mPlayersSetBlue;
    private Tournament mTournament;
    public static boolean isFromTeamRegistration;
    MatchPlayTeamReady mCallback;

    public StartTournamentContract.Presenter mPresenter;

    private MatchPlayTeam matchPlayTeamBlue;
    private MatchPlayTeam matchPlayTeamRed;

    /**
     * Rebuilt on each successful submit with blue first and red second, and passed on in that
     * order.
     */
    private ArrayList<MatchPlayTeam> matchPlayTeams;

    public static ProfileUser currentUserProfile;
    static AddEditMatchplayPlayerFragment fragment;
    private ProfilesCache mProfileCache;
    private boolean isFlagEditPlayer = false;
    /**
     * Players each team needs: 2 by default, 1 for the single format. It is the minimum checked at
     * submit and the count at which a side's add button is hidden.
     */
    private int PLAYERS_SIZE = 2;
    /**
     * Side that the next picked player joins; set by the add buttons, or by mParam1 on view
     * creation.
     */
    boolean isRedAddBtnClick;

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment AddEditMatchplayPlayerFragment.
     */
    public static AddEditMatchplayPlayerFragment newInstance(String param1) {

        AddEditMatchplayPlayerFragment fragment = new AddEditMatchplayPlayerFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    public AddEditMatchplayPlayerFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
        }
    }

    /**
     * Receives both teams and the per-side profile sets once a submit passes validation; this
     * fragment always passes false for isFromTeam.
     */
    public interface MatchPlayTeamReady {
        void onMatchPlayReady(ArrayList<MatchPlayTeam> matchPlayTeams, Set<Profile> blueTeamPlayers, Set<Profile> redTeamPlayers, boolean isFromTeam);
    }

    @OnClick({R.id.editRedBtn, R.id.editBlueBtn})
    void onEditTeamNameClicked(View view) {
        switch (view.getId()) {
            case R.id.editBlueBtn:
                AppUtils.showSoftInput(blueTeamName, mContext);
                break;
            case R.id.editRedBtn:
                AppUtils.showSoftInput(redTeamName, mContext);
                break;
        }
    }

    /**
     * The side is recorded before the picker opens because the picker answers later through
     * addPlayerToList, which reads isRedAddBtnClick to choose the team.
     */
    @OnClick({R.id.red_add_player, R.id.blue_add_player})
    void onAddPlayerClicked(View view) {
        switch (view.getId()) {
            case R.id.red_add_player:
                isRedAddBtnClick = true;
                break;
            case R.id.blue_add_player:
                isRedAddBtnClick = false;
                break;
        }
        AddPlayersFragment mAddPlayersFragment = AddPlayersFragment.getInstance();
        mAddPlayersFragment.setmCallback(AddEditMatchplayPlayerFragment.this);
        FragmentFlowUtils.addFragment(getFragmentManager(), mAddPlayersFragment, AddPlayersFragment.TAG);

    }

    /**
     * Must be set before a submit made outside team registration, since onSubmitMatchPlay calls it
     * without a null check.
     */
    public void setmCallback(MatchPlayTeamReady mCallback) {
        this.mCallback = mCallback;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_add_edit_matchplay_player, container, false);
        ButterKnife.bind(this, rootView);
        mContext = getContext();
        // The tournament handed to the presenter below is whatever setTournament stored before
        // this point.
        mHomeActivity = (HomeActivity) getActivity();
        // Reset here so the adapters built in onViewCreated always start out in non-edit mode.
        isFlagEditPlayer = false;
        // The presenter hands itself back through setPresenter
        new StartTournamentPresenter(mContext, this, mTournament);

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // All team state is created fresh with each new view, so coming back to this screen starts
        // both teams empty with default names.
        mPlayersSetRed = new TreeSet<>();
        mPlayersSetBlue = new TreeSet<>();
        matchPlayTeamRed = new MatchPlayTeam();
        matchPlayTeamBlue = new MatchPlayTeam();
        matchPlayTeams = new ArrayList<>();
        matchPlayTeamRed.setName(getString(R.string.teamRedS));
        matchPlayTeamBlue.setName(getString(R.string.teamBlueS));
        // Red is flagged as the left team and blue as the right; both are owned by the signed-in
        // Firebase user's uid.
        matchPlayTeamBlue.setLeftTeam(false);
        matchPlayTeamRed.setLeftTeam(true);

        matchPlayTeamRed.setOwner(FirebaseAuth.getInstance().getUid());
        matchPlayTeamBlue.setOwner(FirebaseAuth.getInstance().getUid());
        editRedBtn.setVisibility(View.GONE);
        editBlueBtn.setVisibility(View.GONE);

        mPlayersAdapterRed = new MatchplayPlayersAdapter(mContext, AddEditMatchplayPlayerFragment.this, false, isFlagEditPlayer);
        LinearLayoutManager linearLayoutManager =
                new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        mPlayersRedRV.setLayoutManager(linearLayoutManager);
        mPlayersRedRV.setAdapter(mPlayersAdapterRed);

        mPlayersAdapterBlue = new MatchplayPlayersBlueAdapter(mContext, AddEditMatchplayPlayerFragment.this, false, isFlagEditPlayer);
        LinearLayoutManager layoutManager =
                new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        mPlayersBlueRV.setLayoutManager(layoutManager);
        mPlayersBlueRV.setAdapter(mPlayersAdapterBlue);

        // One watcher serves both fields; afterTextChanged tells them apart by comparing the
        // edited buffer.
        redTeamName.addTextChangedListener(this);
        blueTeamName.addTextChangedListener(this);

        // The labels swap so the user's own side reads as selecting players and the other side
        // reads as selecting opponents, and the starting side matches the user's side.
        if (mParam1 != null) {
            if (mParam1.equalsIgnoreCase("red")) {

                isRedAddBtnClick = true;
                 mAddRedPlayerTV.setText(getString(R.string.selectPlayers));
                 mAddBluePlayerTV.setText(getString(R.string.selectOpponentS));
            } else {

                isRedAddBtnClick = false;
                 mAddRedPlayerTV.setText(getString(R.string.selectOpponentS));
                 mAddBluePlayerTV.setText(getString(R.string.selectPlayers));

            }
        }


        if (mHomeActivity != null) {
            // The tournament's team value is stored as a Long; if it equals the SINGLE format
            // value, each side needs only one player, so a single pick hides that side's add
            // button.
            if (((Long) mTournament.getTeam()).intValue() == MatchplayFormat.SINGLE.getValue()) {
                PLAYERS_SIZE = 1;
            }
            // Hands the current user's profile to the presenter with the false flag; see
            // setPlayer.
            setPlayer(currentUserProfile);

        }
    }

    @OnClick(R.id.matchplayTeamContinueBtn)
    void onSubmitMatchPlay() {
        // Names are checked before players, so an empty name is reported even when both teams are
        // short of players.
        if (matchPlayTeamBlue.getName().isEmpty() || matchPlayTeamRed.getName().isEmpty()) {
            if (mHomeActivity != null) {
                mHomeActivity.showMessage(getString(R.string.teamname_mandatS));
            }
        } else if (matchPlayTeamBlue.getPlayers() == null
                || matchPlayTeamBlue.getPlayers().size() < PLAYERS_SIZE
                || matchPlayTeamRed.getPlayers() == null
                || matchPlayTeamRed.getPlayers().size() < PLAYERS_SIZE) {
            if (mHomeActivity != null) {
                mHomeActivity.showMessage(getString(R.string.sc_create_player_error));
            }
        } else {
            // Cleared first so that repeated submits do not pile up duplicate team entries.
            matchPlayTeams.clear();
            matchPlayTeams.add(matchPlayTeamBlue);
            matchPlayTeams.add(matchPlayTeamRed);

            if (mHomeActivity != null) {
                if (!isFromTeamRegistration) {
                    // The teams go to the callback owner, then two back-stack entries are popped.
                    mCallback.onMatchPlayReady(matchPlayTeams, mPlayersSetBlue, mPlayersSetRed, false);
                    mHomeActivity.getSupportFragmentManager().popBackStack();
                    mHomeActivity.getSupportFragmentManager().popBackStack();
                } else {
                    // The presenter registers the teams under a name built from the current user's
                    // username plus "'s Team"; onSuccessRegister handles the result.
                    mPresenter.onBottomButtonClick(null, currentUserProfile.getUsername() + "'s Team", matchPlayTeams);
                }
            }

        }

    }

    public void setTournament(Tournament tournament) {
        mTournament = tournament;
    }

    @Override
    public void initView(ProfileUser mInitialPlayer) {

    }

    @Override
    public void addPlayerToList(Profile player) {

        // A profile already on either side is refused with a message, so one person cannot play
        // for both teams.
        if (mPlayersSetBlue.contains(player) || mPlayersSetRed.contains(player)) {
            if (mHomeActivity != null) {
                mHomeActivity.showMessage(getString(R.string.start_tournament_error_player_is_already_taken));
            }
        } else {
            if (isRedAddBtnClick) {
                mPlayersSetRed.add(player);
                mPlayersAdapterRed.addPlayerMatch(player);
                if (matchPlayTeamRed.getPlayers() == null) {
                    matchPlayTeamRed.setPlayers(new HashMap<>());
                }
                // Team membership is kept as a map from profile id to true; the map is created
                // lazily on the first add.
                matchPlayTeamRed.getPlayers().put(player.getId(), true);
            } else {
                mPlayersSetBlue.add(player);
                mPlayersAdapterBlue.addPlayerMatch(player);
                if (matchPlayTeamBlue.getPlayers() == null) {
                    matchPlayTeamBlue.setPlayers(new HashMap<>());
                }
                matchPlayTeamBlue.getPlayers().put(player.getId(), true);
            }
            if (player.getType() == ProfileType.USER.getValue()) {
                ProfileUser profileUser = (ProfileUser) player;

            } else if (player.getType() == ProfileType.MANUAL_USER.getValue()) {
                ProfileManual userManual = (ProfileManual) player;
            }
        }
        // Runs even after a refused duplicate; it uses ==, so the button is hidden exactly when
        // the side reaches its size. Example: PLAYERS_SIZE 2, second red pick -> red set size 2 ->
        // red add button gone.
        if (isRedAddBtnClick && mPlayersSetRed.size() == PLAYERS_SIZE) {
            mAddRedPlayerTV.setVisibility(View.GONE);
        } else if (!isRedAddBtnClick && mPlayersSetBlue.size() == PLAYERS_SIZE) {
            mAddBluePlayerTV.setVisibility(View.GONE);
        }
    }

    @Override
    public void initMatchplay(Profile profile, TournamentTeams mTeam) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Clears the registered flag on each resume; onSuccessRegister sets it to true before
        // leaving.
        DataManager.getInstance().setRegisteredTeamToTournament(false);
        setParentAppearance();
    }

    private void setParentAppearance() {
        if (mHomeActivity != null) {
            mHomeActivity.setParentAppearance(new HomeToolbar.ToolbarBuilder(false, false)
                    .title(getResources().getString(R.string.team_name))
                    .build());
        }
    }

    @Override
    public void showMessage(final String message) {

        // Shown with an OK button whose listener does nothing extra.
        mHomeActivity.showMessage(message, getString(R.string.common_dialog_text_ok_btn), new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }


    @Override
    public void reverToolbar() {
        setParentAppearance();
    }

    @Override
    public void showHideProgress(boolean visible) {
        mHomeActivity.setProgressbarVisibility(visible);
    }

    @Override
    public void onSuccessRegister() {
        // The flag is set before the two pops, so the screens that resume afterwards can see that
        // registration succeeded.
        DataManager.getInstance().setRegisteredTeamToTournament(true);

        mHomeActivity.getSupportFragmentManager().popBackStack();

        mHomeActivity.getSupportFragmentManager().popBackStack();
    }

    @Override
    public void changeHandicapUsers(ArrayList<Profile> profiles) {

    }

    @Override
    public void onFailedRegister() {

    }

    @Override
    public void setPresenter(StartTournamentContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public void setPlayer(Profile player) {

        // Forwards the profile to the presenter with false as the second argument.
        mPresenter.setPlayer(player, false);
    }

    @Override
    public void removePlayer(Profile player) {
        // Red-side removal: drops the player from the red set, the presenter's set and the red
        // team's id map, and shows the red add button again so the side can be refilled.
        mPlayersSetRed.remove(player);
        mPresenter.getmPlayersSet().remove(player);
        mAddRedPlayerTV.setVisibility(View.VISIBLE);
        matchPlayTeamRed.getPlayers().remove(player.getId());
    }

    @Override
    public void removePlayer2(Profile player) {
        // Same red-side removal as removePlayer.
        mPlayersSetRed.remove(player);
        mPresenter.getmPlayersSet().remove(player);
        mAddRedPlayerTV.setVisibility(View.VISIBLE);
        matchPlayTeamRed.getPlayers().remove(player.getId());
    }

    @Override
    public void removePlayer3(Profile player) {
        // Blue-side counterpart of removePlayer: blue set, presenter's set, blue id map and blue
        // add button.
        mPlayersSetBlue.remove(player);
        mPresenter.getmPlayersSet().remove(player);
        mAddBluePlayerTV.setVisibility(View.VISIBLE);
        matchPlayTeamBlue.getPlayers().remove(player.getId());
    }

    @Override
    public void enableAddPlayerBtn(boolean isEnabled) {

    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    /**
     * One watcher serves both name fields. The field is identified by checking which field's
     * text buffer was edited.
     */
    @Override
    public void afterTextChanged(Editable editable) {
        String capturedText = editable.toString();

        // The edited buffer belongs to exactly one field, so only that team's name is updated,
        // even when both fields hold the same text.
        if (editable == redTeamName.getText()) {
            matchPlayTeamRed.setName(capturedText);
        } else if (editable == blueTeamName.getText()) {
            matchPlayTeamBlue.setName(capturedText);
        }
    }
}
