/*
 * Declares the round summary screen's contract. The interactor fetches hole statistics and reports
 * back through Callbacks. The presenter accepts statistics through injectStats, along with holes
 * and the tournament type. The view gets one setter per statistic, plus switches that hide the
 * scoring formats and show progress, empty or error states.
 */
package com.pelvovik.golfHubber.ui.main.profile.round_summary;

import com.pelvovik.golfHubber.data.remote.Hole;
import com.pelvovik.golfHubber.data.remote.HoleStatistics;
import com.pelvovik.golfHubber.ui.base.BasePresenter;
import com.pelvovik.golfHubber.ui.base.BaseView;

import java.util.List;
import java.util.NavigableMap;

public class RoundSummaryContract {

    public interface Presenter extends BasePresenter {
        void onSeekBarChanged(int distance);

        void injectStats(List<HoleStatistics> holeStatistics);

        void setHoles(NavigableMap<String, Hole> holes);

        /**
         * Takes a boxed Integer, so null can reach the implementation.
         */
        void setmTournamentType(Integer tournamentType);
    }


    public interface View extends BaseView<Presenter> {
        void setAlbatros(int count);

        void setEngles(int count);

        void setBirdies(int count);

        void setPar3(Double par);

        void setPar4(Double par);

        void setPar5(Double par);

        void hideStableford();

        void hideStrokePlay();

        void setProgressBarVisibility(boolean visibility);

        /**
         * Several setters take a withStats flag next to their values, so the view receives the
         * figures and that flag in one call.
         */
        void setPercentGir(double girForPar3, double girForPar4, double girForPar5,
                           double totalGir, double girTo35Percent, boolean withStats);

        void setPercentUpDowns(double percentUpsAndDowns, boolean withStats);

        void setPercentBunkierSaves(double percentBunkerSaves);

        void setPercentFairways(double fairwaysForPar4, double fairwaysForPar5, double totalFairways, boolean withStats);

        void setAverageStablefordScore(Double averageScoreStableford);

        void setAverageScoreStrokePlay(Double averageScoreStrokePlay);

        void setAveragePuttsPerRound(Double putsForRound, boolean withStats);

        void setAveragePuttsPerHole(Double putsPerHole, boolean withStats);

        /**
         * Takes no value, unlike the other two average-score setters.
         */
        void setAverageScoreScorecardPlay();

        void showEmptyView();

        void onError();

        /**
         * The only View method that returns a value; all the others push data into the view.
         */
        boolean isScorecardView();
    }

    public interface Interactor {

        /**
         * Results come back through one of two methods: onStatistics with the list, or onError.
         */
        interface Callbacks {
            void onStatistics(List<HoleStatistics> holeStatistics);

            void onError();
        }

        /**
         * tournamentStartDate is a primitive int, while isScorecard and mTournamentType are boxed,
         * so only the last two can be null.
         */
        void getStatistics(String clubId,
                           String scorecardId,
                           int tournamentStartDate,
                           String tournamentId,
                           Boolean isScorecard,
                           Integer mTournamentType);

        void getUserStatistics(String clubId, int tournamentStartDate, String tournamentId);

        void removeListeners();
    }
}
