/*
 * Declares the contract between the team tournament round summary screen, its presenter and a data
 * interactor. The interactor fetches hole statistics together with a score result map and reports
 * them through its Callbacks. The View setters take the percentages, averages and counts derived
 * from those results, and the View also exposes hide and empty states.
 */
package com.pelvovik.golfHubber.ui.main.profile.round_summary.team_tournament;

import com.pelvovik.golfHubber.data.remote.Hole;
import com.pelvovik.golfHubber.data.remote.HoleStatistics;
import com.pelvovik.golfHubber.data.remote.ScorecardResult;
import com.pelvovik.golfHubber.ui.base.BasePresenter;
import com.pelvovik.golfHubber.ui.base.BaseView;

import java.util.List;
import java.util.NavigableMap;

public class RoundSummaryTeamContract {

    /**
     * Setters that carry a show flag let a caller pass a value and its visibility in one call.
     * isScorecardView lets a caller ask which layout the view is showing.
     */
    public interface View extends BaseView<Presenter> {
        void setScoreResultMap(NavigableMap<String, ScorecardResult> scoreResultMap);

        void setProgressBarVisibility(boolean isVisible);

        void onError();

        void setPercentFairways(double percentHit, double hit, double total, boolean show);

        void setPercentGir(double percentPar, double par3, double par4, double par5, double total, boolean show);

        void setPercentUpDowns(double percent, boolean show);

        void setPercentBunkierSaves(double percent);

        void setAveragePuttsPerRound(Double putts, boolean show);

        void setAveragePuttsPerHole(Double putts, boolean show);

        void setAverageScoreStrokePlay(Double score);

        void setAverageStablefordScore(Double score);

        void setPar3(Double average);

        void setPar4(Double average);

        void setPar5(Double average);

        void showEmptyView();

        void hideStableford();

        void hideStrokePlay();

        void setAverageScoreScorecardPlay();

        void setBirdies(int holes);

        void setAlbatros(int holes);

        void setEngles(int holes);

        boolean isScorecardView();

    }

    public interface Presenter extends BasePresenter {
        void setHoles(NavigableMap<String, Hole> holes);

        void onSeekBarChanged(int progress);

        void injectStats(List<HoleStatistics> roundResultList);

        void setmTournamentType(Integer tournamentType);
    }


    /**
     * Interactor has no access modifier, so only classes in this package can implement or call it.
     */
    interface Interactor {
        /**
         * shouldAddBackgroundListener and tournamentType are boxed types, so a caller may pass
         * null as well as a value.
         */
        void getStatistics(String clubId, String scorecardId, int holeStatistics, String playerId, Boolean shouldAddBackgroundListener, Integer tournamentType);

        void getUserStatistics(String clubId, int holeStatistics, String playerId);

        void removeListeners();

        /**
         * Results come back in one call that carries both the statistics list and the String-keyed
         * score result map. Errors come back through onError with no detail.
         */
        interface Callbacks {
            void onStatistics(List<HoleStatistics> options, NavigableMap<String, ScorecardResult> scoreResultMap);

            void onError();
        }
    }

}
