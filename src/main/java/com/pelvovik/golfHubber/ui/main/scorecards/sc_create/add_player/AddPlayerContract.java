/*
 * Declares the add-player contract. The view shows search results, the following list and
 * progress. The presenter runs and cancels searches and loads followings. A separate callback
 * hands the chosen profile back to whoever opened the screen.
 */
package com.pelvovik.golfHubber.ui.main.scorecards.sc_create.add_player;

import androidx.appcompat.widget.SearchView;

import com.pelvovik.golfHubber.data.local.SearchResults;
import com.pelvovik.golfHubber.data.remote.Profile;
import com.pelvovik.golfHubber.ui.base.BasePresenter;
import com.pelvovik.golfHubber.ui.base.BaseView;

import java.util.SortedSet;

public interface AddPlayerContract {

	interface View extends BaseView<Presenter> {


		void initSearchView();

		void initSearchQueryListener();

		SearchView.OnQueryTextListener getSearchQueryListener();

		void updateResultsList(SearchResults results);

		void clearSearchList();

		/**
		 * The presenter shows progress when a search starts and hides it when results arrive or
		 * requests are cancelled.
		 */
		void setProgressbarVisibility(boolean isVisible);

		void updateFollowings(SortedSet<Profile> following);
	}

	interface Presenter extends BasePresenter {

		void search(String query);

		void cancelRequests();

		void getFollowings();
	}

	interface AddPlayerCallback{

		void setPlayer(Profile player);
	}
}
