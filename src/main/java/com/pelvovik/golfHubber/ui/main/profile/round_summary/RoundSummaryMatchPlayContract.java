/*
 * Declares the three roles of a round-summary screen. Presenter receives seek-bar changes,
 * pre-loaded statistics, the tournament type and the holes. View receives the loading state,
 * errors and each computed figure. Interactor loads statistics and reports them through its
 * Callbacks.
 */
package com.pelvovik.golfHubber.ui.main.profile.round_summary;

import com.pelvovik.golfHubber.data.remote.Hole;
import com.pelvovik.golfHubber.data.remote.HoleStatistics;
import com.pelvovik.golfHubber.ui.base.BasePresenter;
import com.pelvovik.golfHubber.ui.base.BaseView;

import java.util.List;
import java.util.NavigableMap;

public class RoundSummaryMatchPlayContract {
    public interface Presenter extends BasePresenter {
        void onSeekBarChanged(int currentState);

        void injectStats(List<HoleStatistics> statistics);

        void setmTournamentType(Integer mTournamentType);

        void setHoles(NavigableMap<String, Hole> holes);
    }

    public interface View extends BaseView<Presenter> {

        void showEmptyView();

        void setProgressBarVisibility(boolean visibility);

        void onError();

        void setPercentFairways(double fairwayCenter, double fairwayMissedLeft, double fairwayMissedRight, boolean enterStatsOn);

        void setAverageScoreStrokePlay(Double average);

        void setAverageStablefordScore(Double averageStableford);

        void setPercentGir(double all, double left, double right, double top, double bottom, boolean enterStatsOn);

        void hideStrokePlay();

        void hideStableford();

        void setPercentUpDowns(double value, boolean enterStatsOn);

        void setPercentBunkierSaves(double value);

        void setAveragePuttsPerRound(Double puttsPerRound, boolean enterStatsOn);

        void setAveragePuttsPerHole(Double valuePerHoll, boolean enterStatsOn);

        boolean isScorecardView();

        void setAverageScoreScorecardPlay();

        void setAlbatros(int count);

        void setEngles(int count);

        void setBirdies(int count);

        void setPar3(Double percent);

        void setPar4(Double percent);

        void setPar5(Double percent);
    }

    public interface Interactor {
        /**
         * Each statistics request is expected to end in exactly one of these two calls.
         */
        interface Callbacks {
            void onStatistics(List<HoleStatistics> statistics);

            void onError();
        }

        /**
         * Loads one round's statistics for a user. The Boolean chooses between the tournament and
         * non-tournament sources for the given id.
         */
        void getStatistics(final String userId, final String ownerId, final int state, final String tournamentId, final Boolean round, final Integer ropundType);

        /**
         * Loads a user's stored statistics, narrowed by a filter state and an optional id.
         */
        void getUserStatistics(final String userId, final int state, final String tournamentId);

        void removeListeners();
    }

}
