package com.pelvovik.golfHubber.ui.main.scorecards.sc_details.current_hole;

import android.content.Context;
import android.util.Log;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.pelvovik.golfHubber.R;
import com.pelvovik.golfHubber.data.local.HolesPartType;
import com.pelvovik.golfHubber.data.local.MatchplayFormat;
import com.pelvovik.golfHubber.data.local.ScorecardType;
import com.pelvovik.golfHubber.data.remote.ScorecardBase;
import com.pelvovik.golfHubber.data.remote.ScorecardResult;
import com.pelvovik.golfHubber.data.remote.Tournament;
import com.pelvovik.golfHubber.ui.cache.profiles.ProfilesCache;
import com.pelvovik.golfHubber.ui.listener.ConfirmationEvent;
import com.pelvovik.golfHubber.ui.main.confirm.ConfirmBackEvent;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_details.ScorecardActivity;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_details.table.ScorecardTableGenerator;
import com.pelvovik.golfHubber.utils.ImageBindUtils;

import java.util.ArrayList;
import java.util.List;

public class CurrentHoleFragment extends Fragment implements CurrentHoleContract.View, ConfirmationEvent, ConfirmBackEvent {

    public static final String TAG = CurrentHoleFragment.class.getSimpleName();
    private String mUserId;
    private ScorecardResult mCurrentResult;
    private ScorecardBase mCurrentScorecard;

    @BindView(R.id.rb_up_down_on)
    RadioButton mUpDownOnRB;
    @BindView(R.id.rb_up_down_off)
    RadioButton mUpDownOffRB;
    @BindView(R.id.rg_up_down)
    RadioGroup mUpDownRG;
    @BindView(R.id.rb_sand_save_on)
    RadioButton mSandSaveOnRB;
    @BindView(R.id.rb_sand_save_off)
    RadioButton mSandSaveOffRB;
    @BindView(R.id.rg_sand_save)
    RadioGroup mSandSaveRG;

    private int holePar;
    @BindView(R.id.player1)
    ConstraintLayout mPlayer1CL;
    @BindView(R.id.player2)
    ConstraintLayout mPlayer2CL;
    @BindView(R.id.player3)
    ConstraintLayout mPlayer3CL;
    @BindView(R.id.player4)
    ConstraintLayout mPlayer4CL;

    @BindView(R.id.greensomeTeamLeft)
    ConstraintLayout greenSomeTeamLeft;
    @BindView(R.id.greensomeTeamRight)
    ConstraintLayout greenSomeTeamRight;

    @BindView(R.id.rb_pickup)
    RadioButton mPickUpRBMain;
    @BindView(R.id.holeTabLayout)
    TabLayout holeTabLayout;
    @BindView(R.id.currentProfileImage)
    ImageView currentProfileImage;

    /**
     * Starts at 1 and is set to 0 or 9 when nextHole wraps.
     */
    int firstScorecardHoleIndex = 1;
    int lastScorecardHoleIndex;
    boolean isPickUpForIndiSta = false;

    private int mCurrentHoleId = 0;


    private ProfilesCache mProfilesCache;

    List<Player> mPlayersViews = new ArrayList<>();
    List<PlayerGreenSome> mPlayersViewsGreenSome = new ArrayList<>();

    private Context mContext;
    private ScorecardActivity mScorecardActivity;
    private CurrentHoleContract.Presenter mPresenter;

    private boolean isPreview = false;

    /**
     * Stored GIR values come from value(), not ordinal(). The declaration order differs, for
     * example UP has ordinal 0 but value 3.
     */
    public enum GirDirection {
        UP(3), DOWN(4), LEFT(1), RIGHT(2), CENTER(0);
        private int value;

        GirDirection(int value) {
            this.value = value;
        }

        public final int value() {
            return value;
        }
    }

    /**
     * Set to true each time nextHole wraps back to the start of a part.
     */
    public boolean isResetCurrenthole = false;

    private void updateUpDownStatasAccrodingToPuttsValue() {

        // Up-and-down and sand save do not apply on a par 3 when the GIR is centre. Both are
        // cleared and the putt rules are skipped.
        if (mCurrentResult.getGir() != null && CurrentHoleFragment.GirDirection.CENTER.value() == mCurrentResult.getGir() && mScorecardActivity.getHole(mCurrentHoleId).getPar() == 3) {
            mCurrentResult.setUpAndDown(null);
            mCurrentResult.setGreenSideBunkier(null);
            mSandSaveRG.clearCheck();
            mUpDownRG.clearCheck();
            return;
        }

        // With one putt, a flag recorded as missed is flipped through performClick so the radio's
        // listener runs as well. With no missed flag, the default is up-and-down made and sand
        // save unset.
        if (mCurrentResult.getPutts() == 1) {
            if (mCurrentResult.getUpAndDown() != null && !mCurrentResult.getUpAndDown()) {
                mUpDownOnRB.performClick();
            } else if (mCurrentResult.getGreenSideBunkier() != null && !mCurrentResult.getGreenSideBunkier()) {
                mSandSaveOnRB.performClick();
            } else {
                mSandSaveRG.clearCheck();
                mUpDownOnRB.setChecked(true);
                mCurrentResult.setUpAndDown(true);
                mCurrentResult.setGreenSideBunkier(null);
            }

        } else if (mCurrentResult.getPutts() == 0) {
            mSandSaveRG.clearCheck();
            mUpDownRG.clearCheck();
            mCurrentResult.setUpAndDown(null);
            mCurrentResult.setGreenSideBunkier(null);
        } else if (mCurrentResult.getPutts() >= 2) {
            if ((mCurrentResult.getUpAndDown() == null || mCurrentResult.getUpAndDown()) && (mCurrentResult.getGreenSideBunkier() == null || mCurrentResult.getGreenSideBunkier())) {
                if (mCurrentResult.getUpAndDown() != null && mCurrentResult.getUpAndDown()) {
                    mCurrentResult.setUpAndDown(false);
                    mUpDownOffRB.setChecked(true);
                } else if (mCurrentResult.getGreenSideBunkier() != null && mCurrentResult.getGreenSideBunkier()) {
                    mCurrentResult.setGreenSideBunkier(false);
                    mSandSaveOffRB.setChecked(true);
                } else {
                    mCurrentResult.setUpAndDown(false);
                    mCurrentResult.setGreenSideBunkier(null);
                    mUpDownOffRB.setChecked(true);
                    mSandSaveRG.clearCheck();
                }
            }
        }
    }

    private void initViews() {
        initPlayerView(false);
        initIds();
        // This relies on initPlayerView having added exactly four holders first. Otherwise get(0)
        // to get(3) throw IndexOutOfBoundsException.
        ButterKnife.bind(mPlayersViews.get(0), mPlayer1CL);
        ButterKnife.bind(mPlayersViews.get(1), mPlayer2CL);
        ButterKnife.bind(mPlayersViews.get(2), mPlayer3CL);
        ButterKnife.bind(mPlayersViews.get(3), mPlayer4CL);

        if (mScorecardActivity.getTournamentScorecard().getType() == ScorecardType.MATCHPLAY.getValue()) {
            // Team holders exist only for greensome and foursomes matchplay. In every other case
            // mPlayersViewsGreenSome stays empty.
            if (mScorecardActivity.getMatchPlayFormat() == MatchplayFormat.GREENSOME.getValue() || mScorecardActivity.getMatchPlayFormat() == MatchplayFormat.FOURSOMES.getValue()) {
                mPlayersViewsGreenSome.add(new PlayerGreenSome());
                mPlayersViewsGreenSome.add(new PlayerGreenSome());
                ButterKnife.bind(mPlayersViewsGreenSome.get(0), greenSomeTeamLeft);
                ButterKnife.bind(mPlayersViewsGreenSome.get(1), greenSomeTeamRight);
            }
        }

        mProfilesCache.getProfile(mUserId, profile -> {
            // The image is loaded without a placeholder. A profile without an avatar leaves the
            // view as it was.
            if (profile.getAvatar() != null) {
                ImageBindUtils.setProfileImageWithoutPlaceHolder(mContext, currentProfileImage, profile.getAvatar());
            }
        });
        resetView();
    }

    private void initIds() {
        // findViewById on a view also matches the view itself, so the first lookup returns
        // mPlayer1CL. The fields then come from that player's layout.
        mPlayersViews.get(0).mFullNameTV = mPlayer1CL.findViewById(R.id.player1).findViewById(R.id.tv_fullname);
        mPlayersViews.get(0).mAvatarIV = mPlayer1CL.findViewById(R.id.player1).findViewById(R.id.iv_photo);

        mPlayersViews.get(0).mPickUpRG = mPlayer1CL.findViewById(R.id.player1).findViewById(R.id.rg_pickup);
        mPlayersViews.get(0).mPickUpRB = mPlayer1CL.findViewById(R.id.player1).findViewById(R.id.rb_pickup);

        mPlayersViews.get(0).mScoreTV = mPlayer1CL.findViewById(R.id.player1).findViewById(R.id.tv_score);
        mPlayersViews.get(0).mScoreIncrease = mPlayer1CL.findViewById(R.id.player1).findViewById(R.id.iv_score_increase);
        mPlayersViews.get(0).mScoreDecrease = mPlayer1CL.findViewById(R.id.player1).findViewById(R.id.iv_score_decrease);

        mPlayersViews.get(1).mFullNameTV = mPlayer2CL.findViewById(R.id.player2).findViewById(R.id.tv_fullname);
        mPlayersViews.get(1).mAvatarIV = mPlayer2CL.findViewById(R.id.player2).findViewById(R.id.iv_photo);

        mPlayersViews.get(1).mPickUpRG = mPlayer2CL.findViewById(R.id.player2).findViewById(R.id.rg_pickup);
        mPlayersViews.get(1).mPickUpRB = mPlayer2CL.findViewById(R.id.player2).findViewById(R.id.rb_pickup);

        mPlayersViews.get(1).mScoreTV = mPlayer2CL.findViewById(R.id.player2).findViewById(R.id.tv_score);
        mPlayersViews.get(1).mScoreIncrease = mPlayer2CL.findViewById(R.id.player2).findViewById(R.id.iv_score_increase);
        mPlayersViews.get(1).mScoreDecrease = mPlayer2CL.findViewById(R.id.player2).findViewById(R.id.iv_score_decrease);

        mPlayersViews.get(2).mFullNameTV = mPlayer3CL.findViewById(R.id.player3).findViewById(R.id.tv_fullname);
        mPlayersViews.get(2).mAvatarIV = mPlayer3CL.findViewById(R.id.player3).findViewById(R.id.iv_photo);

        mPlayersViews.get(2).mPickUpRG = mPlayer3CL.findViewById(R.id.player3).findViewById(R.id.rg_pickup);
        mPlayersViews.get(2).mPickUpRB = mPlayer3CL.findViewById(R.id.player3).findViewById(R.id.rb_pickup);

        mPlayersViews.get(2).mScoreTV = mPlayer3CL.findViewById(R.id.player3).findViewById(R.id.tv_score);
        mPlayersViews.get(2).mScoreIncrease = mPlayer3CL.findViewById(R.id.player3).findViewById(R.id.iv_score_increase);
        mPlayersViews.get(2).mScoreDecrease = mPlayer3CL.findViewById(R.id.player3).findViewById(R.id.iv_score_decrease);

        mPlayersViews.get(3).mFullNameTV = mPlayer4CL.findViewById(R.id.player4).findViewById(R.id.tv_fullname);
        mPlayersViews.get(3).mAvatarIV = mPlayer4CL.findViewById(R.id.player4).findViewById(R.id.iv_photo);

        mPlayersViews.get(3).mPickUpRG = mPlayer4CL.findViewById(R.id.player4).findViewById(R.id.rg_pickup);
        mPlayersViews.get(3).mPickUpRB = mPlayer4CL.findViewById(R.id.player4).findViewById(R.id.rb_pickup);

        mPlayersViews.get(3).mScoreTV = mPlayer4CL.findViewById(R.id.player4).findViewById(R.id.tv_score);
        mPlayersViews.get(3).mScoreIncrease = mPlayer4CL.findViewById(R.id.player4).findViewById(R.id.iv_score_increase);
        mPlayersViews.get(3).mScoreDecrease = mPlayer4CL.findViewById(R.id.player4).findViewById(R.id.iv_score_decrease);
    }

    /**
     * Passing false appends four new holders each time it is called. Passing true keeps the views
     * and only clears each holder's id.
     */
    private void initPlayerView(boolean clearIds) {
        if (!clearIds) {
            for (int count = 0; count < 4; count++) {
                mPlayersViews.add(new Player());
            }
        } else {
            for (int count = 0; count < mPlayersViews.size(); count++) {
                mPlayersViews.get(count).id = null;
            }
        }
    }

    /**
     * While this is false, any scorecard with a tournament skips validation.
     */
    boolean mEnterStatus = false;

    private boolean isCurrentResultValid() {
        Tournament tournament = mScorecardActivity.mTournament;
        boolean isEditable = true;

        // Team play, or a tournament that is not in enter mode, is always treated as valid
        if (tournament != null && tournament.getTeamPlay() > 0 || !mEnterStatus && tournament != null) {
            return true;
        }

        if (!mPickUpRBMain.isChecked()) {
            isPickUpForIndiSta = false;
        } else if (mPickUpRBMain.isChecked()) {
            isPickUpForIndiSta = true;
        }

        // In preview mode, pickup is forced off and validation receives isEditable false.
        if (isPreview) {
            isPickUpForIndiSta = false;
            isEditable = false;
        } else if (!mPickUpRBMain.isChecked()) {
            isPickUpForIndiSta = false;
        } else if (mPickUpRBMain.isChecked()) {
            isPickUpForIndiSta = true;
        }

        if (isPickUpForIndiSta) {
            mCurrentResult.setPickUpForIndiSta(isPickUpForIndiSta);
        } else {
            try {
                mCurrentResult.setPickUpForIndiSta(isPickUpForIndiSta);
            } catch (Exception e) {

            }
        }
        // The results map is keyed by the hole id as a decimal string, for example hole 5 is "5".
        if (mCurrentResult == null && mScorecardActivity.getScorecardAllResult().containsKey("" + mCurrentHoleId)) {
            mCurrentResult = mScorecardActivity.getScorecardAllResult().get("" + mCurrentHoleId);

        }
        return mScorecardActivity.isResultValid(mCurrentResult, mCurrentHoleId, isEditable);
    }

    /**
     * Only the putts and score views write into the result; other ids just show the number. A null
     * view does nothing. Both colour branches set white.
     */
    void setValueText(TextView mTextView, int score, String Playerid) {

        if (mTextView != null) {
            if (score == 0) {
                mTextView.setTextColor(ContextCompat.getColor(mContext, R.color.white));
            } else {
                mTextView.setTextColor(ContextCompat.getColor(mContext, R.color.white));
            }
            mTextView.setText("" + score);
            switch (mTextView.getId()) {
                case R.id.tv_putts:
                    mCurrentResult.setPutts(score);
                    break;
                case R.id.tv_score:
                    // The score is stored per player id in the current result's score map.
                    mCurrentResult.getScores().put(Playerid, score);
                    break;
            }
        }
    }

    /**
     * Records the pickup per player. A picked-up player's score is set to the hole par in
     * mSTextscore, not in mTextscore.
     */
    void setValueOtherPlayerPickValue(RadioGroup mTextView, Boolean isPickup, String playerId, TextView mTextscore, LinearLayout showLogicLayout, TextView mSTextscore) {
        try {
            mCurrentResult.getPickups().put(playerId, isPickup);

            if (isPickup) {
                mTextView.check(mPickUpRBMain.getId());
                setValueText(mSTextscore, holePar, playerId);
            } else {
                mTextView.clearCheck();
            }

        } catch (Exception e) {

        }
    }

    @Override
    public void setPresenter(CurrentHoleContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void setProgressbarVisibility(boolean visibility) {
        mScorecardActivity.setProgressbarVisibility(visibility);
    }

    private boolean isPreWin = false;

    @Override
    public void nextHole(boolean isUpdatedCurrentResult) {
        HolesPartType.ALL.getValue();
        int holesPartCount = mScorecardActivity.getTotalHolesForTournament();
        Log.d(TAG, "nextHole: finish round");
        // Within the part, the id advances by one unless the hole is pre-won or an updated result
        // is being re-sent. In those two cases the same hole stays current.
        if (mCurrentHoleId < lastScorecardHoleIndex) {
            if (!isPreWin && !isUpdatedCurrentResult) {
                mCurrentHoleId++;
            }
        } else if (mCurrentHoleId >= lastScorecardHoleIndex) {
            // In a nine-hole round, a front-nine part wraps to index 0 and a back-nine part to
            // index 9, and the wrap sets isResetCurrenthole. If neither case matches, the id
            // returns to firstScorecardHoleIndex. The +2 only affects the comparison with that
            // index.
            if (holesPartCount == 9) {
                mCurrentHoleId += 2;
                if (!(mCurrentHoleId > firstScorecardHoleIndex && ScorecardTableGenerator.getHolesPart(mScorecardActivity) == HolesPartType.FIRST9.getValue())) {
                    // Subtracting 2 and adding 2 leaves the id unchanged. Example: back nine at
                    // index 17 becomes 19, which exceeds the first index, so the id resets to 9.
                    if ((mCurrentHoleId - 2 + 2) > firstScorecardHoleIndex && ScorecardTableGenerator.getHolesPart(mScorecardActivity) == HolesPartType.LAST9.getValue()) {
                        mCurrentHoleId = 9;
                        isResetCurrenthole = true;
                        firstScorecardHoleIndex = 9;
                    } else {
                        mCurrentHoleId = firstScorecardHoleIndex;
                    }
                } else {
                    mCurrentHoleId = 0;
                    isResetCurrenthole = true;
                    firstScorecardHoleIndex = 0;
                }
            } else if (holesPartCount == 18) {
                if (mCurrentHoleId == 17) {
                    mCurrentHoleId = 0;
                    isResetCurrenthole = true;
                    firstScorecardHoleIndex = 0;
                } else if (mCurrentHoleId > firstScorecardHoleIndex) {
                    mCurrentHoleId = 0;
                    isResetCurrenthole = true;
                    firstScorecardHoleIndex = 0;
                }
            }
        }
        mCurrentScorecard = mScorecardActivity.getTournamentScorecard();
        // The result is reloaded for whichever hole is current after the move or wrap.
        mCurrentResult = mScorecardActivity.getScorecardResult(mCurrentHoleId);
        if (!isUpdatedCurrentResult) {
            int tempPos = mCurrentHoleId;
            // Back-nine tabs start at 0 for hole index 9, so index 12 selects tab 3.
            if (mScorecardActivity.getTournamentScorecard().getHolesPart() == HolesPartType.LAST9.getValue()) {
                tempPos = mCurrentHoleId - 9;
            }
            holeTabLayout.getTabAt(tempPos).select();

        } else {
            // Runs when an edited result is re-sent. If the hole after the current one is the
            // start hole, the round has come full circle and the confirm screen opens. Otherwise
            // the result goes to the presenter. This only applies when the results map holds every
            // hole of the part (18 or 9 entries). Standing on the start hole counts as its own
            // next hole.
            int tempId = this.mCurrentHoleId;
            // Hole that follows the current one; falls back to the part's start index past the last hole
            int nextId;
            if (mScorecardActivity.getTournamentScorecard().getHolesPart() == HolesPartType.ALL.getValue() && mScorecardActivity.getScorecardAllResult().size() == 18) {
                // Example with start hole 0: hole 17 gives nextId 0, which opens confirmation;
                // hole 5 gives 6, which sends the result.
                nextId = 0;
                if (tempId + 1 < 18) {
                    nextId = tempId == mScorecardActivity.getStartHole() ? tempId : tempId + 1;
                }
                if (nextId == mScorecardActivity.getStartHole()) {
                    confirmScoreScreenRedirection();
                } else {
                    mPresenter.sendCurrentResult(mCurrentResult, this.mCurrentHoleId);
                }
            } else if (mScorecardActivity.getTournamentScorecard().getHolesPart() == HolesPartType.LAST9.getValue() && mScorecardActivity.getScorecardAllResult().size() == 9) {
                // A back-nine round falls back to index 9 rather than 0, and its range check stops
                // at 18.
                nextId = 9;
                if (tempId + 1 < 18) {
                    nextId = tempId == mScorecardActivity.getStartHole() ? tempId : tempId + 1;
                }
                if (nextId == mScorecardActivity.getStartHole()) {
                    confirmScoreScreenRedirection();
                } else {
                    mPresenter.sendCurrentResult(mCurrentResult, this.mCurrentHoleId);
                }
            } else if (mScorecardActivity.getTournamentScorecard().getHolesPart() == HolesPartType.FIRST9.getValue() && mScorecardActivity.getScorecardAllResult().size() == 9) {
                nextId = 0;
                if (tempId + 1 < 9) {
                    nextId = tempId == mScorecardActivity.getStartHole() ? tempId : tempId + 1;
                }
                if (nextId == mScorecardActivity.getStartHole()) {
                    confirmScoreScreenRedirection();
                } else {
                    mPresenter.sendCurrentResult(mCurrentResult, this.mCurrentHoleId);
                }
            } else if (isUpdatedCurrentResult && isPreWin) {
                confirmScoreScreenRedirection();
            }
        }
    }

}
