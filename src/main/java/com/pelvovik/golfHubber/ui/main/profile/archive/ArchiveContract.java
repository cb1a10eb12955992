/*
 * Declares the model-view-presenter roles for the profile archive of scorecards and tournaments.
 * View receives sorted batches, removals and progress-bar changes. Presenter is driven by the
 * view's tab, search and notification events. Interactor fetches pages by the last key seen and by
 * search query, and its nested Callbacks interface lists the results such fetches report back:
 * batches with the next paging key and player and team maps, single notified items, end-of-archive
 * and search hits.
 */
package com.pelvovik.golfHubber.ui.main.profile.archive;

import com.pelvovik.golfHubber.data.remote.ScorecardBase;
import com.pelvovik.golfHubber.data.remote.Tournament;
import com.pelvovik.golfHubber.data.remote.TournamentPlayerDetail;
import com.pelvovik.golfHubber.data.remote.TournamentTeams;
import com.pelvovik.golfHubber.ui.base.BasePresenter;
import com.pelvovik.golfHubber.ui.base.BaseView;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedSet;

public interface ArchiveContract {

    interface View extends BaseView<Presenter> {

        void setArchive(List<ScorecardBase> list, boolean shouldCache);
        void appendArchive(SortedSet<ScorecardBase> archive, boolean shouldCache);

        void onNotificationTournament(ScorecardBase scorecardBase);

        void onArchiveRemoved(String id);

        void setProgressbarVisibility(boolean visible);

        void initPaginationListener();

        /**
         * Tournament batches also carry player details and teams, each keyed by a String id, so
         * the view can render participants.
         */
        void appendArchiveTournament(SortedSet<ScorecardBase> archive, boolean shouldCache, Map<String,TournamentPlayerDetail> playersAll, Map<String,TournamentTeams> teams);

        void notifyTournamentAdapter();
    }

    interface Presenter extends BasePresenter {

        /**
         * ArchiveFragment passes its tournament-tab flag as this argument.
         */
        void fetchArchive(boolean fetchNew);
        void fetchNotificationArchive(String id,boolean isTournament);
        Set<ScorecardBase> getCachedArchivedPosts();
        void getClubName(String clubId, GetClub callBack);
        void cancelRequests();

        void searchArchive(String query, boolean fetchNew);
    }

    interface Interactor {

        /**
         * lastArchiveKey marks where the previous page ended, so each call continues from it.
         */
        void fetchArchive(String lastArchiveKey, boolean isTournament);
        void fetchNotificationTournament(String id, boolean isTournament);
        void getClubName(String clubId, GetClub callBack);
        void removeValuesAndListeners();

        void removeListeners();

        void searchArchive(String query, boolean isTournament);

        interface Callbacks {
            /**
             * Both batch callbacks carry the key the next fetchArchive call should start from.
             */
            void onArchiveReceivedTournament(SortedSet<ScorecardBase> archive, String lastArchiveKey, boolean shouldCache, final Map<String,TournamentPlayerDetail> playersAll,final Map<String,TournamentTeams> teams);
            void onArchiveReceived(SortedSet<ScorecardBase> archive, String lastArchiveKey, boolean shouldCache, final Map<String,TournamentPlayerDetail> playersAll,final Map<String,TournamentTeams> teams);

            void setLastArchiveKey(String lastArchiveKey);

            void onNotificationScorecardArchiveReceive(ScorecardBase scorecardBase);

            void onNotificationArchiveReceive(Tournament tournament);

            /**
             * Signals that paging has reached the end of the archive.
             */
            void onNoMoreArchive();

            void onSearchResults(List<ScorecardBase> scorecardBases, boolean notify);

            void onArchiveTournamentPlayersReceived();
        }

    }

}
