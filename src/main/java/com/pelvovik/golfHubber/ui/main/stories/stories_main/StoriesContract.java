package com.pelvovik.golfHubber.ui.main.stories.stories_main;

import com.pelvovik.golfHubber.data.remote.StoryModel;
import com.pelvovik.golfHubber.data.remote.Tournament;
import com.pelvovik.golfHubber.offerListModule.model.offer.Offer;
import com.pelvovik.golfHubber.ui.base.BasePresenter;
import com.pelvovik.golfHubber.ui.base.BaseView;

import java.util.ArrayList;

/**
 * Contract for the stories screens: the interactor loads a user's stories, one offer by club and
 * offer key, or one tournament, and the presenter passes each result to the view.
 */
public interface StoriesContract {

    interface Interactor {
        void getUserStories(String userId);

        void getOffer(String club, String offerKey);

        void getTournament(String club, String tournamentKey);

        interface Callback {
            void onGetStories(ArrayList<StoryModel> stories);

            void onGetStoriesError();

            void onGetOffer(Offer offer);

            void onGetOfferError();

            void onGetTournmanet(Tournament tournament);

            void onGetTournamentError();
        }
    }

    interface Presenter extends BasePresenter {
        void getUserStories(String userId);

        void getOffer(String club, String offerKey);

        void getTournament(String club, String tournamentKey);
    }

    interface View extends BaseView<Presenter> {
        void onGetOffer(Offer offer);

        void onGetTournmanet(Tournament tournament);

        void onGetStories(ArrayList<StoryModel> storyModels);

        void onGetStoriesError();

        void progressM(boolean isShow);
    }
}
