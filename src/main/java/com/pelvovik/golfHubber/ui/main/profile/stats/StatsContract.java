/*
 * Contract for the statistics screen, split into a presenter, an interactor and a view. The
 * presenter takes filter settings, hole data and seek-bar moves. The interactor fetches statistics
 * and, since its fetch methods return void, reports results or errors through its Callbacks. The
 * view receives the values and flags that show or hide each section.
 */
package com.pelvovik.golfHubber.ui.main.profile.stats;

import com.pelvovik.golfHubber.data.remote.Hole;
import com.pelvovik.golfHubber.data.remote.HoleStatistics;
import com.pelvovik.golfHubber.ui.base.BasePresenter;
import com.pelvovik.golfHubber.ui.base.BaseView;

import java.util.List;
import java.util.NavigableMap;

public interface StatsContract {

    interface Presenter extends BasePresenter {
        /**
         * Takes a single flag; the name is kept as declared.
         */
        void isApplyNr(boolean isApplyNr);

        void setmTournamentType(Integer mTournamentType);

        void setHoles(NavigableMap<String, Hole> holes);

        /**
         * Receives the raw seek-bar progress value from the view.
         */
        void onSeekBarChanged(int progress);

        /**
         * Takes the same list type that Callbacks.onStatistics delivers, so fetched results can be
         * passed straight on.
         */
        void injectStats(List<HoleStatistics> holeStatistics);
    }

    interface Interactor {

        /**
         * Receives fetch results: a failure goes to onError, data goes to onStatistics.
         */
        interface Callbacks {
            void onError();

            void onStatistics(List<HoleStatistics> holeStatistics);
        }

        /**
         * Result arrives through Callbacks, not a return value; fullHcp and tournamentType are
         * boxed, so a caller may pass null.
         */
        void getStatistics(String userId, String clubId, int startRound, String startDate, Boolean fullHcp, Integer
                tournamentType);

        void getUserStatistics(String userId, int statisticsType, String clubId);

        void removeListeners();
    }

    interface View extends BaseView<Presenter> {
        void onError();

        void setProgressBarVisibility(boolean show);

        void showEmptyView();

        /**
         * The show flag lets the presenter hide the GIR section while still passing numbers;
         * several setters below follow the same pattern.
         */
        void setPercentGir(double girHit, double girLong, double girShort, double girLeft, double girRight, boolean show);

        void setPercentUpDowns(double value, boolean show);

        void setPercentBunkierSaves(double bunkierSaves);

        void setAverageScoreStrokePlay(Double averageScoreStrokePlay);

        void setAverageStablefordScore(Double averageStablefordScore);

        void setAveragePuttsPerRound(Double aveargePutRound, boolean show);

        void setAveragePuttsPerHole(Double averagePutHole, boolean show);

        void setAlbatros(int albatros);

        void setEngles(int engles);

        void setBirdies(int birdies);

        void setPar3(Double par3);

        void setPar4(Double par4);

        void setPar5(Double par5);

        void setPercentFairways(double fairwayLeft, double fairwayCenter, double fairwayRight, boolean show);

        /**
         * Lets the presenter ask which layout mode the view is in before choosing how to fill the
         * average scores.
         */
        boolean isScorecardView();

        void setAverageScoreScorecardPlay();

        void hideStrokePlay();

        void hideStableford();

        void hideAverageMatchplay(boolean show);
    }
}
