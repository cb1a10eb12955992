/*
 * Loads one profile's stories at a time through the presenter and turns each story into a pager
 * page. Offers and tournaments come back through the view callbacks, while scorecard and
 * user-tournament rounds are read once from the database to pick a summary page. A fresh adapter
 * per profile, a set of pending ids and a count of pending rounds together decide when a profile
 * has produced nothing and the next one must load. A main-thread runnable moves the progress bar
 * in ticks and advances when the bar fills. Page selection restarts the runnable, and pause and
 * resume stop and continue it.
 */
package com.pelvovik.golfHubber.ui.main.stories.stories_main;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.pelvovik.golfHubber.R;
import com.pelvovik.golfHubber.data.local.MatchplayFormat;
import com.pelvovik.golfHubber.data.local.ScorecardType;
import com.pelvovik.golfHubber.data.local.StoryType;
import com.pelvovik.golfHubber.data.remote.Profile;
import com.pelvovik.golfHubber.data.remote.StoryModel;
import com.pelvovik.golfHubber.data.remote.Tournament;
import com.pelvovik.golfHubber.offerListModule.model.offer.Offer;
import com.pelvovik.golfHubber.ui.main.HomeActivity;
import com.pelvovik.golfHubber.ui.main.stories.StoryFragment;
import com.pelvovik.golfHubber.ui.main.stories.scorecard_stories.story_scorecard_summary.StoryRoundSummaryFragment;
import com.pelvovik.golfHubber.ui.main.stories.scorecard_stories.story_scorecard_summary.matchplay_singles.StoryMatchPlaySinglesRoundSummaryFragment;
import com.pelvovik.golfHubber.ui.main.stories.scorecard_stories.story_scorecard_summary.stable_teams.StoryStableTeamRoundSummaryFragment;
import com.pelvovik.golfHubber.ui.main.stories.stories_voucher.StoryVoucherFragment;
import com.pelvovik.golfHubber.ui.main.stories.team_summary.StoryTeamRoundSummaryFragment;
import com.pelvovik.golfHubber.utils.Constants;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/**
 * Plays the stories of the profiles passed under "Story profile", starting with the one at
 * "Selected story pos". Each story is a page, shown by the page class for its StoryType, and a
 * progress bar moves to the next page when its time is up. After the last page of a profile the
 * next profile's stories follow; after the last profile the screen leaves.
 */
public class StoriesFragment extends Fragment implements StoriesContract.View {

    public static final String TAG = StoriesFragment.class.getSimpleName();
    /**
     * Argument keys: a serializable ArrayList of Profile and the index of the profile to start
     * from.
     */
    private static final String ARG_PROFILES = "Story profile";
    private static final String ARG_POSITION = "Selected story pos";
    // How long one story page stays, and how often its progress moves.
    private static final int STORY_DURATION = 5000;
    /**
     * 5000 / 50 gives 100 ticks per page, and the bar's max is set to 5000, so its progress reads
     * in milliseconds.
     */
    private static final int STORY_TICK = 50;

    /**
     * Set in onCreate. onDestroy clears it only if it still points at this instance, so a newer
     * fragment's registration survives an older one's destroy.
     */
    private static StoriesFragment sInstance;

    private Context mContext;
    private StoriesContract.Presenter mPresenter;
    private ArrayList<Profile> mProfiles;
    private int mProfilePosition;
    private StoriesPagerAdapter mPagerAdapter;
    // Offers and tournaments asked for the current profile; a page is added once per id.
    private Set<String> mPendingIds = new HashSet<>();
    // Round lookups of the current profile that have not answered yet.
    private int mPendingRounds;

    private ViewPager mStoriesVP;
    private ProgressBar mStoryProgressPB;

    /**
     * Bound to the main looper, so the progress runnable and its UI updates run on the UI thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    private int mStoryProgress;
    /**
     * Starts paused, so resume does nothing until a page has actually started the progress.
     */
    private boolean isProgressPaused = true;
    /**
     * Adds one tick per run. On the hundredth run progress reaches 5000, the runnable marks itself
     * paused and moves on instead of posting itself again.
     */
    private Runnable mProgressRunnable = new Runnable() {
        @Override
        public void run() {
            mStoryProgress += STORY_TICK;
            mStoryProgressPB.setProgress(mStoryProgress);
            if (mStoryProgress >= STORY_DURATION) {
                isProgressPaused = true;
                nextStoryM();
            } else {
                mHandler.postDelayed(this, STORY_TICK);
            }
        }
    };

    /**
     * Fragments need a public no-argument constructor so the system can recreate them.
     */
    public StoriesFragment() {
    }

    /**
     * The stories screen on show; the story pages pause its progress before they open another
     * screen.
     */
    public static StoriesFragment getInstance() {
        return sInstance;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sInstance = this;
        mProfiles = new ArrayList<>();
        if (getArguments() != null) {
            if (getArguments().getSerializable(ARG_PROFILES) != null) {
                // The cast is unchecked. A missing list leaves the empty list made just above,
                // which makes loadProfileStoriesM leave at once.
                mProfiles = (ArrayList<Profile>) getArguments().getSerializable(ARG_PROFILES);
            }
            mProfilePosition = getArguments().getInt(ARG_POSITION, 0);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_stories_main, container, false);
        mStoriesVP = view.findViewById(R.id.vp_stories);
        mStoryProgressPB = view.findViewById(R.id.pb_story_progress);
        mContext = getContext();
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Progress is counted in the same units as STORY_DURATION, so a full page fills the bar
        // exactly.
        mStoryProgressPB.setMax(STORY_DURATION);
        // Every page change, whether automatic or swiped, restarts the progress from zero for the
        // new page.
        mStoriesVP.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                startStoryProgressM();
            }
        });
        new StoriesPresenter(mContext, this);
    }

    /**
     * Loading starts only here, once the presenter has registered itself, so mPresenter is set
     * before the first request.
     */
    @Override
    public void setPresenter(StoriesContract.Presenter presenter) {
        mPresenter = presenter;
        loadProfileStoriesM();
    }

    private void loadProfileStoriesM() {
        // This covers both a bad starting index and running past the last profile: with three
        // profiles, nextProfileM at index 2 moves to 3 and the screen leaves.
        if (mProfilePosition < 0 || mProfilePosition >= mProfiles.size()) {
            leaveStoriesM();
            return;
        }
        pauseStoryProgressM();
        mPendingIds.clear();
        mPendingRounds = 0;
        // A fresh adapter per profile also acts as a token: round answers captured with an older
        // adapter are ignored.
        mPagerAdapter = new StoriesPagerAdapter(getChildFragmentManager(), mContext);
        mStoriesVP.setAdapter(mPagerAdapter);
        mStoryProgressPB.setProgress(0);
        mPresenter.getUserStories(mProfiles.get(mProfilePosition).getId());
    }

    @Override
    public void onGetStories(ArrayList<StoryModel> storyModels) {
        // Answers that arrive after the fragment is detached are ignored.
        if (!isAdded()) return;
        // A profile with no stories is skipped at once.
        if (storyModels == null || storyModels.isEmpty()) {
            nextProfileM();
            return;
        }
        for (StoryModel story : storyModels) {
            StoryType type = StoryType.getStoryType(story.getType());
            // Story types that getStoryType does not recognise add nothing and are skipped.
            if (type == null) continue;
            switch (type) {
                case TOURNAMENT:
                    // The id is recorded before asking, so the answer is accepted only once and
                    // only for this profile.
                    mPendingIds.add(story.getStoryProductId());
                    mPresenter.getTournament(story.getAuthorId(), story.getStoryProductId());
                    break;
                case VOUCHER:
                    mPendingIds.add(story.getStoryProductId());
                    mPresenter.getOffer(story.getAuthorId(), story.getStoryProductId());
                    break;
                case SCORECARD:
                    getRoundM(story.getAuthorId(), story.getStoryProductId(), false);
                    break;
                case USER_TOURNAMENT:
                    getRoundM(story.getAuthorId(), story.getStoryProductId(), true);
                    break;
            }
        }
    }

    @Override
    public void onGetStoriesError() {
        if (isAdded()) nextProfileM();
    }

    @Override
    public void onGetOffer(Offer offer) {
        // remove returns false for ids not pending, which drops repeat answers and answers for a
        // previous profile.
        if (!isAdded() || offer == null || !mPendingIds.remove(offer.getOfferId())) return;
        // Events have their own story page; vouchers and store products share the voucher page.
        if (Constants.GHEVENT_PROSHOP.equals(offer.getOfferType()))
            addStoryPageM(StoryFragment.newInstance(offer));
        else
            addStoryPageM(StoryVoucherFragment.newInstance(offer));
    }

    @Override
    public void onGetTournmanet(Tournament tournament) {
        // The tournament listener stays on, so a later change must not add the page again.
        if (!isAdded() || tournament == null || !mPendingIds.remove(tournament.getId())) return;
        addStoryPageM(StoryFragment.newInstance(tournament));
    }

    /**
     * A live round's story is shown by the summary page of its kind, chosen as the scorecard
     * screen chooses its summary: team play, match play, Stableford teams, or single players.
     */
    private void getRoundM(String ownerId, String roundId, boolean isTournament) {
        // The adapter in use now is captured, so the callback can tell whether the user has moved
        // on to another profile since the request.
        final StoriesPagerAdapter adapter = mPagerAdapter;
        // Counts this lookup so nextProfileIfEmptyM does not skip the profile while it is still
        // outstanding.
        mPendingRounds++;
        FirebaseDatabase.getInstance().getReference()
                .child(isTournament ? "tournaments" : "scorecards")
                .child(roundId)
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                        if (!isAdded() || adapter != mPagerAdapter) return;
                        mPendingRounds--;
                        // A missing round adds no page and moves on only if nothing else is
                        // pending and no page exists.
                        if (dataSnapshot.getValue() == null) {
                            nextProfileIfEmptyM();
                            return;
                        }
                        Long type = dataSnapshot.child("type").getValue(Long.class);
                        Long teamPlay = dataSnapshot.child("teamPlay").getValue(Long.class);
                        Long formatType = dataSnapshot.child("formatType").getValue(Long.class);
                        Fragment page;
                        // The checks run in order. A user tournament with teamPlay 1 gets the team
                        // page even if its type is match play; otherwise type decides. Stableford
                        // with formatType BETTERBALLS or COMBINED gets the Stableford-team page,
                        // and anything else gets the plain summary.
                        if (isTournament && teamPlay != null && teamPlay > 0) {
                            page = StoryTeamRoundSummaryFragment.newInstance(ownerId, roundId, true, true);
                        } else if (type != null && type == ScorecardType.MATCHPLAY.getValue()) {
                            page = StoryMatchPlaySinglesRoundSummaryFragment.newInstance(ownerId, roundId, isTournament, true);
                        } else if (type != null && type == ScorecardType.STABLEFORD.getValue() && formatType != null
                                && (formatType == MatchplayFormat.BETTERBALLS.getValue() || formatType == MatchplayFormat.COMBINED.getValue())) {
                            page = StoryStableTeamRoundSummaryFragment.newInstance(ownerId, roundId, isTournament, true);
                        } else {
                            page = StoryRoundSummaryFragment.newInstance(ownerId, roundId, isTournament, true);
                        }
                        addStoryPageM(page);
                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError databaseError) {
                        // A failed read counts as answered, so the profile can still be skipped if
                        // it ends up with no pages.
                        if (!isAdded() || adapter != mPagerAdapter) return;
                        mPendingRounds--;
                        nextProfileIfEmptyM();
                    }
                });
    }

    /**
     * Pages are added in answer order, not story order, since each answer arrives on its own.
     */
    private void addStoryPageM(Fragment page) {
        mPagerAdapter.setFragments(page);
        // The first page of a profile starts the progress; later pages wait their turn.
        if (mPagerAdapter.getCount() == 1) {
            startStoryProgressM();
        }
    }

    /**
     * Moves on only when no lookup can still add a page and none has been added.
     */
    private void nextProfileIfEmptyM() {
        if (mPendingRounds == 0 && mPendingIds.isEmpty() && mPagerAdapter.getCount() == 0) {
            nextProfileM();
        }
    }

    private void nextStoryM() {
        // Advances within the profile while pages remain. From the last page, or with no adapter,
        // it loads the next profile.
        if (mPagerAdapter != null && mStoriesVP.getCurrentItem() + 1 < mPagerAdapter.getCount()) {
            mStoriesVP.setCurrentItem(mStoriesVP.getCurrentItem() + 1);
        } else {
            nextProfileM();
        }
    }

    private void nextProfileM() {
        mProfilePosition++;
        loadProfileStoriesM();
    }

    private void leaveStoriesM() {
        pauseStoryProgressM();
        // onBackPressed is called only while resumed; otherwise the screen stays but its progress
        // is stopped.
        if (getActivity() != null && isResumed()) {
            getActivity().onBackPressed();
        }
    }

    private void startStoryProgressM() {
        // Removing the pending runnable first ensures only one tick chain runs, even if this is
        // called twice in a row.
        mHandler.removeCallbacks(mProgressRunnable);
        mStoryProgress = 0;
        mStoryProgressPB.setProgress(0);
        isProgressPaused = false;
        mHandler.postDelayed(mProgressRunnable, STORY_TICK);
    }

    /**
     * Public so the story pages can pause the progress through getInstance before they open
     * another screen.
     */
    public void pauseStoryProgressM() {
        isProgressPaused = true;
        mHandler.removeCallbacks(mProgressRunnable);
    }

    private void resumeStoryProgressM() {
        // Resumes only a chain that was paused mid-page. mStoryProgress is kept, so a page paused
        // at 2000 ms continues from 2000 rather than restarting.
        if (isProgressPaused && mPagerAdapter != null && mPagerAdapter.getCount() > 0
                && mStoryProgress < STORY_DURATION) {
            isProgressPaused = false;
            mHandler.removeCallbacks(mProgressRunnable);
            mHandler.postDelayed(mProgressRunnable, STORY_TICK);
        }
    }

    @Override
    public void progressM(boolean isShow) {
        // The cast assumes the host is HomeActivity.
        if (getActivity() != null) {
            ((HomeActivity) getActivity()).setProgressbarVisibility(isShow);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        resumeStoryProgressM();
    }

    @Override
    public void onPause() {
        super.onPause();
        pauseStoryProgressM();
    }

    @Override
    public void onDestroyView() {
        // Stops the ticks before the view goes, since the runnable writes to the progress bar.
        mHandler.removeCallbacks(mProgressRunnable);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (sInstance == this) sInstance = null;
    }
}
