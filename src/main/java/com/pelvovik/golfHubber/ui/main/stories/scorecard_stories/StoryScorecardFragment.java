/*
 * Shows a scorecard or a tournament round as a story and acts as the ScorecardContract view for a
 * StoryScorecardPresenter. onCreate reads the owner id, tournament id and tournament flag from the
 * arguments, and onCreateView binds the views and reads the Firebase user id. onViewCreated then
 * builds empty maps and only afterwards the presenter, so its callbacks write into collections
 * that already exist. Callbacks such as setTournamentScorecard, setTournamentScorecardResults and
 * setHolesDetails store their data in fields, and most of them then refresh
 * mStoryLeaderboardFragment; the first scorecard also opens a round summary on top. The getters
 * build participant and handicap lists either from tournament player groups or from the plain
 * scorecard, chosen by the tournament flag.
 */
package com.pelvovik.golfHubber.ui.main.stories.scorecard_stories;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.google.firebase.auth.FirebaseAuth;
import com.pelvovik.golfHubber.R;
import com.pelvovik.golfHubber.data.local.HolesPartType;
import com.pelvovik.golfHubber.data.local.Participant;
import com.pelvovik.golfHubber.data.remote.Hole;
import com.pelvovik.golfHubber.data.remote.Leaderboard;
import com.pelvovik.golfHubber.data.remote.ProfileClub;
import com.pelvovik.golfHubber.data.remote.ProfileUser;
import com.pelvovik.golfHubber.data.remote.Scorecard;
import com.pelvovik.golfHubber.data.remote.ScorecardBase;
import com.pelvovik.golfHubber.data.remote.ScorecardResult;
import com.pelvovik.golfHubber.data.remote.StoryModel;
import com.pelvovik.golfHubber.data.remote.Tournament;
import com.pelvovik.golfHubber.data.remote.TournamentPlayerDetail;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_details.ScorecardContract;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_details.ScorecardFragment;
import com.pelvovik.golfHubber.ui.main.stories.scorecard_stories.story_scorecard_summary.StoryRoundSummaryFragment;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.NavigableMap;
import java.util.TreeMap;

public class StoryScorecardFragment extends Fragment implements ScorecardContract.View {
  private static final String ARG_PARAM1 = "param1";
  private static final String ARG_PARAM2 = "param2";
  private static final String ARG_PARAM3 = "param3";
  public int isTournamentTeamCount = 0;
  /**
   * Static, so all instances share the last tournament id read in onCreate. initViewM falls back
   * to it only when arguments are missing.
   */
  public static String mTournamentId = "";
  StoryLeaderboardFragment mStoryLeaderboardFragment;
  public Tournament mTournament;
  public static ProfileUser mTeamprofile;
  private String mParam1;
  private String mParam2;
  private boolean isTournament;
  private long mUserParticipationStatus = 0;
  private ScorecardBase mScorecardBase;
  private ProfileClub mClub;

  public static StoryScorecardFragment mStoryScorecardFragment;
  /**
   * Results per hole, keyed by the hole number as a decimal string, so hole 7 is stored under "7".
   * The TreeMap sorts these keys as text, which puts "10" before "9".
   */
  private NavigableMap<String, ScorecardResult> mScorecardResultsMap;
  private NavigableMap<String, Hole> mHolesMap;
  private NavigableMap<String, TournamentPlayerDetail> mTournamentPlayers;
  public List<Participant> mParticipantsLeaderboardList;
  private String mUserId;
  private ScorecardContract.View.Callback mCallback;
  private String ownerId;
  /**
   * Stays -1 until getStartTeamHole stores a value.
   */
  private int mCurrentHoleId = -1;
  public ScorecardContract.Presenter mPresenter;
  public String scorecardId = "";
  /**
   * The class name, used as both the transaction tag and the back-stack name when the summary is
   * added.
   */
  public static String tag = StoryScorecardFragment.class.getName();
  public NavigableMap<String, ScorecardResult> getmScorecardResultsMap() {
    return mScorecardResultsMap;
  }

  public String getMuserId() {
    return ownerId;
  }

  /**
   * Searches the list that matches the mode, either the tournament groups or the plain scorecard.
   * The first participant with a matching id wins, and its current handicap is returned when its
   * original handicap is null. An unknown id gives null.
   */
  public Float getParticipantHandicapOriginal(String id) {
    if (isTournament()) {
      for (Participant participant : getAllPlayersTournamentList()) {
        if (participant.getId().equals(id))
          return participant.getHandicapOriginal() == null ? participant.getHandicap() : participant.getHandicapOriginal();
      }
    } else {
      for (Participant participant : getAllPlayersScorecardList()) {
        if (participant.getId().equals(id))
          return participant.getHandicapOriginal() == null ? participant.getHandicap() : participant.getHandicapOriginal();
      }
    }
    return null;
  }

  public StoryScorecardFragment() {
  }

  /**
   * param1 becomes ownerId, param2 the tournament id and param3 the tournament flag, as read back
   * in onCreate.
   */
  public static StoryScorecardFragment newInstance(String param1, String param2, boolean param3) {
    StoryScorecardFragment fragment = new StoryScorecardFragment();
    Bundle args = new Bundle();
    args.putString(ARG_PARAM1, param1);
    args.putString(ARG_PARAM2, param2);
    args.putBoolean(ARG_PARAM3, param3);
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (getArguments() != null) {
      ownerId = getArguments().getString(ARG_PARAM1);
      // Overwrites the static id shared by all instances.
      mTournamentId = getArguments().getString(ARG_PARAM2);
      isTournament = getArguments().getBoolean(ARG_PARAM3);
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
          Bundle savedInstanceState) {
    // Inflate the layout for this fragment
    View view = inflater.inflate(R.layout.fragment_story_scorecard, container, false);
    ButterKnife.bind(this, view);
    // FirebaseAuth returns null here when no user is signed in.
    mUserId = FirebaseAuth.getInstance().getUid();
    return view;
  }

  @Override
  public void onResume() {
    super.onResume();
    // Refreshes only after holes have arrived and when ScorecardFragment's instance reports that
    // it is not already initialised.
    if (mHolesMap != null && mHolesMap.size() > 0) {
      if(!ScorecardFragment.getsInstance().alreadyInit()){
        mStoryLeaderboardFragment.updateViews();
      }
    }
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    initViewM();
  }

  /**
   * The maps and the list are created before the presenter so that callbacks writing into them
   * find them ready. The presenter gets this fragment as its view, the tournament id from the
   * arguments (or the static one), the mode flag and the user id.
   */
  private void initViewM() {
    mScorecardResultsMap = new TreeMap<>();
    mParticipantsLeaderboardList = new ArrayList<>();
    mHolesMap = new TreeMap<>();
    mTournamentPlayers = new TreeMap<>();
    mPresenter = new StoryScorecardPresenter(getContext(), this,
            getArguments() != null ? getArguments().getString(ARG_PARAM2) : mTournamentId,
            isTournament, mUserId);
  }

  @Override
  public void setTournamentScorecard(ScorecardBase scorecard) {
    // The first scorecard only fills the participant list, while later ones also refresh the
    // leaderboard view. Both paths replace mScorecardBase.
    boolean isFirstScorecard = mScorecardBase == null;
    if (isFirstScorecard) {
      setNewScorecard(scorecard);

    } else
      updateScorecard(scorecard);

      if (!isFirstScorecard) {
        return;
      }

      // A summary is opened only for the first scorecard, not for an update. The
      // leaderboard must hold an ownerId entry inside ownerId's map, otherwise this throws.
      StoryRoundSummaryFragment summaryFragment = StoryRoundSummaryFragment.newInstance(
              isTournament() ? "stats_tournament_main_user" : "stats_scorecard_current_user",
              mUserId,
              ownerId,
              getTournamentScorecard().getType(),
              getTournamentScorecard().getId(),
              getTournamentScorecard().getLeaderboard().get(ownerId)
                      .get(ownerId).getNettoSum().intValue(),
              false
      );

      // This needs an attached activity. The summary is layered over fragment_containerr with a
      // slide-in animation and is put on the back stack, so back removes it.
      getActivity().getSupportFragmentManager()
              .beginTransaction()
              .setCustomAnimations(R.anim.anim_slide_left_in, R.anim.anim_slide_left_out)
              .add(R.id.fragment_containerr, summaryFragment, tag)
              .addToBackStack(tag)
              .commit();
  }

  /**
   * Refills the existing list in place instead of swapping the object, so anyone holding the list
   * from getAllPlayers keeps seeing current data.
   */
  private void updateScorecard(ScorecardBase scorecard) {
    mScorecardBase = scorecard;
    mParticipantsLeaderboardList.clear();
    mParticipantsLeaderboardList.addAll(scorecard.getAllParticipants());
    mStoryLeaderboardFragment.updateViews();
  }

  private void setNewScorecard(ScorecardBase scorecard) {
    mScorecardBase = scorecard;
    mParticipantsLeaderboardList.clear();
    mParticipantsLeaderboardList.addAll(scorecard.getAllParticipants());
  }

  @Override
  public void sendScorecardResults(String player, int newHandicap,
          ScorecardResult newScorecardResult) {

  }

  @Override
  public void setTournamentScorecardResults(NavigableMap<String, ScorecardResult> results) {
    // Merges the results: a hole key already present is overwritten, and holes missing from
    // results are kept.
    mScorecardResultsMap.putAll(results);
    mStoryLeaderboardFragment.updateViews();
  }

  @Override
  public void setHolesDetails(NavigableMap<String, Hole> holes) {
    // Replaces the whole map, and getHolesCount and onResume then read this new instance.
    mHolesMap = holes;
    mStoryLeaderboardFragment.updateViews();
  }

  /**
   * Returns a zero-based start index. In a tournament it uses the start hole of the user's group,
   * so a start hole of 10 gives 9. Otherwise it uses the scorecard's starting hole, so 1 gives 0
   * and 10 gives 9. Any exception, such as no group under the chosen key or a missing start hole,
   * yields 0.
   */
  public int getStartHole() {
    try {
      if (isTournament()) {
        if (mTournamentPlayers == null) {
          mTournamentPlayers = new TreeMap<>();
        }

        // The user id is the fallback group key. The loop keeps the last group, in key order,
        // whose players map marks the user as true.
        String key = mUserId;
        for (String play : mTournamentPlayers.keySet()) {
          Map<String, Boolean> players = mTournamentPlayers.get(play).getPlayers();
          if (players != null && Boolean.TRUE.equals(players.get(mUserId))) {
            key = play;
          }
        }
        return mTournamentPlayers.get(key).getStartHole().intValue() - 1;
      }
      // The cast requires a Scorecard, and a failed cast is caught below and yields 0.
      return ((Scorecard)mScorecardBase).getStartingHole() != 1 ? ((Scorecard)mScorecardBase)
              .getStartingHole() - 1 : 0;
    } catch (Exception e) {
      return 0;
    }
  }

  @Override
  public void updateLeaderboard(String userId, ScorecardResult mScorecardResult, int size) {
    mScorecardResultsMap.size();
    isOneBeforeLast1();

    if(mScorecardBase.getTeamPlay() != null){
    mScorecardBase.getTeamPlay();
    }

    mStoryLeaderboardFragment.updateViews();

  }

  @Override
  public void goLive(StoryModel storyModel) {

  }

  @Override
  public void goOffline(StoryModel storyModel) {

  }

  public  NavigableMap<String, TournamentPlayerDetail> getmTournamentPlayers() {
    return mTournamentPlayers;
  }

  @Override
  public ScorecardBase getTournamentScorecard() {
    return mScorecardBase;
  }

  @Override
  public ScorecardResult getScorecardResult(int holeNumber) {
    return mScorecardResultsMap.get(Integer.toString(holeNumber));
  }

  @Override
  public NavigableMap<String, ScorecardResult> getScorecardAllResult() {
    return mScorecardResultsMap;
  }

  @Override
  public List<Participant> getAllPlayers() {
    return mParticipantsLeaderboardList;
  }

  @Override
  public Map.Entry<String, ScorecardResult> getLastHoleResult() {
    // The TreeMap orders keys as strings, so the entry with the highest hole number is searched.
    Map.Entry<String, ScorecardResult> last = null;
    // With keys "1" to "10", lastKey() would return "9", but comparing the parsed numbers makes
    // "10" win. A non-numeric key throws NumberFormatException, and an empty map returns null.
    for (Map.Entry<String, ScorecardResult> entry : mScorecardResultsMap.entrySet()) {
      if (last == null || Integer.parseInt(entry.getKey()) > Integer.parseInt(last.getKey())) {
        last = entry;
      }
    }
    return last;
  }

  @Override
  public Hole getHole(int holeNumber) {
    // Uses the same key scheme as the results, so hole 3 is looked up under "3". A missing hole
    // gives null.
    return mHolesMap.get(Integer.toString(holeNumber));
  }

  @Override
  public Map<String, Map<String, Leaderboard>> getLeaderboards() {
    return mScorecardBase.getLeaderboard();
  }

  @Override
  public void setPresenter(ScorecardContract.Presenter presenter) {

  }

  @Override
  public void setTournamentPlayers(NavigableMap<String, TournamentPlayerDetail> players) {
    mTournamentPlayers = players;

  }

  @Override
  public List<Participant> getMyPlayers() {
    // Picks the user's group the same way getStartHole does. If no group marks the user, the user
    // id itself is tried as a group key, and a miss there passes null on, which yields an empty
    // list.
    if (isTournament) {
      String key = mUserId;

      for (String play : mTournamentPlayers.keySet()) {
        TournamentPlayerDetail tournamentPlayerDetail = mTournamentPlayers.get(play);
        // The null check comes first because unboxing a missing Boolean would throw.
        if (tournamentPlayerDetail.getPlayers().get(mUserId) != null)
          if (tournamentPlayerDetail.getPlayers().get(mUserId)) {
            key = play;
          }
      }

      return getMyPlayersTournamentList(mTournamentPlayers.get(key));
    } else {
      // Outside tournaments every scorecard participant counts as one of the user's players.
      return getAllPlayersScorecardList();
    }
  }

  @Override
  public Float getParticipantHandicap(String id) {
    // Same search as getParticipantHandicapOriginal without the fallback, so a scorecard player
    // with no handicaps entry returns null.
    if (isTournament()) {
      for (Participant participant : getAllPlayersTournamentList()) {
        if (participant.getId().equals(id))
          return participant.getHandicap();
      }
    } else {
      for (Participant participant : getAllPlayersScorecardList()) {
        if (participant.getId().equals(id))
          return participant.getHandicap();
      }
    }
    return null;
  }

  @Override
  public int getHolesCount() {
    return mHolesMap.size();
  }

  @Override
  public void setProgressbarVisibility(boolean visible) {

  }

  @Override
  public void getStartTeamHole(int i) {
    mCurrentHoleId = i;
  }

  @Override
  public void setClub(ProfileClub club) {
    mClub = club;
  }

  /**
   * Builds the participants of one group. Manual players come first and are owned by the current
   * user, then registered players, owned by the group id. A null group gives an empty list.
   */
  private List<Participant> getMyPlayersTournamentList(TournamentPlayerDetail tournamentPlayerDetail) {
  List<Participant> mParticipantsList = new ArrayList<>();

    if(tournamentPlayerDetail != null){
      if (tournamentPlayerDetail.getManual_players() != null && !tournamentPlayerDetail.getManual_players().isEmpty()) {
        if(tournamentPlayerDetail.getManual_players().size() > 0) {
          for (String player : tournamentPlayerDetail.getManual_players().keySet()) {
            Participant p = new Participant();
            p.setId(player);
            p.setOwnerId(mUserId);
            p.setHandicap(
                    tournamentPlayerDetail.getManual_players().get(player).getHandicap());
            // The tournament handicap comes from the group's per-player map when it has an entry
            // for this player, and otherwise from the manual player's own handicap.
            p.setTournamentHandicap((float)(tournamentPlayerDetail.getTournamentHandicap() != null ? (tournamentPlayerDetail.getTournamentHandicap().get(player) != null ? tournamentPlayerDetail.getTournamentHandicap().get(player) :
                    tournamentPlayerDetail.getManual_players().get(player).getHandicap()) :
                    tournamentPlayerDetail.getManual_players().get(player).getHandicap()));
            if (tournamentPlayerDetail.getManual_players().get(player).getHandicapOriginal() != null) {
              p.setHandicapOriginal(tournamentPlayerDetail.getManual_players().get(player).getHandicapOriginal());
            } else {
              p.setHandicapOriginal(tournamentPlayerDetail.getManual_players().get(player).getHandicap());
            }
            mParticipantsList.add(p);
          }
        }
      }

      if(!tournamentPlayerDetail.getPlayers().isEmpty()) {
        for (String player : tournamentPlayerDetail.getPlayers().keySet()) {
          Participant p = new Participant();
          // A registered player with no handicaps entry gets 0. That 0 also becomes the tournament
          // and original handicap when those maps lack the player.
          Double finalHandicap = tournamentPlayerDetail.getHandicaps().get(player) == null ? 0 : tournamentPlayerDetail.getHandicaps().get(player);
          p.setHandicap(finalHandicap.floatValue());
          p.setTournamentHandicap((float)(tournamentPlayerDetail.getTournamentHandicap() != null ? (tournamentPlayerDetail.getTournamentHandicap().get(player) == null ? finalHandicap :
                  tournamentPlayerDetail.getTournamentHandicap().get(player)).doubleValue() :
                  finalHandicap.doubleValue()));
          p.setId(player);
          p.setOwnerId(tournamentPlayerDetail.getId());
          if ((tournamentPlayerDetail.getHandicapsOriginal() != null)) {
            p.setHandicapOriginal((tournamentPlayerDetail.getHandicapsOriginal().get(player) == null ? Double.valueOf(0.0) : tournamentPlayerDetail.getHandicapsOriginal().get(player)).floatValue());
          } else {
            p.setHandicapOriginal(finalHandicap.floatValue());
          }
          mParticipantsList.add(p);
        }
      }
    }

    // Drop duplicate participants, keeping the last entry per id in first-seen order
    Map<String,Participant> hashlist = new LinkedHashMap<String,Participant>();
    for(int i = 0; i < mParticipantsList.size(); i++){
      // For example, with a manual "a" followed by a registered "a", the registered entry replaces
      // the value but stays at the first position of "a".
      hashlist.put(mParticipantsList.get(i).getId(), mParticipantsList.get(i));
    }
    mParticipantsList = new ArrayList<Participant>(hashlist.values());

    return mParticipantsList;
  }

  /**
   * Collects the participants of every group, with no de-duplication. A manual player without an
   * entry in getHandicaps() uses its own handicap.
   */
  private List<Participant> getAllPlayersTournamentList() {
    List<Participant> mParticipantsList = new ArrayList<>();

    // Groups are visited in mTournamentPlayers key order, so a player listed in two groups appears
    // twice.
    for (TournamentPlayerDetail tournamentPlayerDetail : mTournamentPlayers.values()) {
      if (tournamentPlayerDetail.getManual_players() != null && !tournamentPlayerDetail
              .getManual_players().isEmpty()) {
        for (String player : tournamentPlayerDetail.getManual_players().keySet()) {
          Participant p = new Participant();
          p.setId(player);
          p.setOwnerId(mUserId);
          // Here a group handicaps entry takes precedence over the manual player's own handicap.
          // getHandicaps() is read outside the try, so it must be non-null for groups that have
          // manual players.
          p.setHandicap(tournamentPlayerDetail.getHandicaps().get(player) != null
                  ? Float.valueOf((float) tournamentPlayerDetail.getHandicaps().get(player).doubleValue())
                  : tournamentPlayerDetail.getManual_players().get(player).getHandicap());
          if (tournamentPlayerDetail.getManual_players().get(player).getHandicapOriginal() != null) {
            p.setHandicapOriginal(tournamentPlayerDetail.getManual_players().get(player).getHandicapOriginal());
          } else {
            p.setHandicapOriginal(tournamentPlayerDetail.getManual_players().get(player).getHandicap());
          }
          mParticipantsList.add(p);
        }
      }
      // A failure stops only this group's registered players. Those already added are kept, and
      // the loop moves on to the next group. A missing handicap counts as 0.
      try {
        if (!tournamentPlayerDetail.getPlayers().isEmpty()) {
          for (String player : tournamentPlayerDetail.getPlayers().keySet()) {
            Participant p = new Participant();
            Double handicap = tournamentPlayerDetail.getHandicaps().get(player) == null ? Double.valueOf(0.0) : tournamentPlayerDetail.getHandicaps().get(player);
            p.setHandicap((float) handicap.doubleValue());
            p.setId(player);
            p.setOwnerId(tournamentPlayerDetail.getId());
            if ((tournamentPlayerDetail.getHandicapsOriginal() != null)) {
              p.setHandicapOriginal(
                      (float) (tournamentPlayerDetail.getHandicapsOriginal().get(
                              player) == null ? Double.valueOf(0.0) : tournamentPlayerDetail.getHandicapsOriginal().get(player)).doubleValue());
            } else {

              p.setHandicapOriginal((float) handicap.doubleValue());
            }
            mParticipantsList.add(p);
          }
        }
      } catch (Exception e) {

      }
    }
    return mParticipantsList;
  }

  /**
   * Requires mScorecardBase to be a Scorecard. Registered players come first, then manual players
   * whose id is not already registered, so a shared id keeps the registered entry. Handicaps are
   * read straight from the maps and may be null.
   */
  private List<Participant> getAllPlayersScorecardList() {
    Scorecard mScorecard = (Scorecard)mScorecardBase;
    List<Participant> tmp = new ArrayList<>();
    if (mScorecard.getPlayers() != null && !mScorecard.getPlayers().isEmpty()) {
      for (String player : mScorecard.getPlayers().keySet()) {
        Participant p = new Participant();
        p.setId(player);
        p.setOwnerId(mUserId);
        p.setHandicap(mScorecard.getHandicaps().get(player));
        if (mScorecard.getHandicapsOriginal() != null) {
          p.setHandicapOriginal(mScorecard.getHandicapsOriginal().get(player));
        } else {
          p.setHandicapOriginal(mScorecard.getHandicaps().get(player));
        }
        tmp.add(p);
      }
    }

    if (mScorecard.getManual_players() != null && !mScorecard
            .getManual_players().isEmpty()) {
      for (String player : mScorecard.getManual_players().keySet()) {
        Participant p = new Participant();
        p.setId(player);
        p.setOwnerId(mUserId);
        p.setHandicap(mScorecard.getManual_players().get(player).getHandicap());
        if (mScorecard.getManual_players().get(player).getHandicapOriginal() != null) {
          p.setHandicapOriginal(mScorecard.getManual_players().get(player).getHandicapOriginal());
        } else {
          p.setHandicapOriginal(mScorecard.getManual_players().get(player).getHandicap());
        }
        if (mScorecard.getPlayers() == null || !mScorecard.getPlayers().containsKey(player)) {
          tmp.add(p);
        }
      }
    }
    return tmp;
  }

  public boolean isTournament() {
    return isTournament;
  }

  public String getEventName() {
    // The cast follows the mode flag, so mScorecardBase must be a Tournament in tournament mode
    // and a Scorecard otherwise.
    if (isTournament())
      return ((Tournament)mScorecardBase).getEventName();

    return ((Scorecard)mScorecardBase).getName();
  }

  @Override
  public void unfollowTournament(String tournamentId, String mUserId,
          ScorecardContract.View.Callback callback) {

  }

  public ProfileClub getClub() {
    return mClub;
  }

  /**
   * True when the number of stored results equals the expected hole count. That count is the
   * scorecard's own when holesPart equals ALL, and 9 for any other part. For example, an ALL round
   * of 18 holes needs 18 results, while any other part needs 9.
   */
  public  boolean isOneBeforeLast1() {
    int holesCount1 = 9;
    if (mScorecardBase.getHolesPart().intValue() == HolesPartType.ALL.getValue()){
      holesCount1 = mScorecardBase.getHolesCount().intValue();
    }
    return mScorecardResultsMap.entrySet().size() == holesCount1;
  }

  public NavigableMap<String, Hole> getHoles() {
    return mHolesMap;
  }
}
