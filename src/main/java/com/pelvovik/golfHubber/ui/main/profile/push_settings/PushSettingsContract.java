/*
 * Groups the three roles of the push settings screen. View renders settings, progress, errors and
 * the saved state. Presenter takes screen events and data requests. Interactor fetches and saves
 * settings and insights and reports back through Callbacks. The fragment in this document
 * implements View and drives a Presenter.
 */
package com.pelvovik.golfHubber.ui.main.profile.push_settings;

import com.pelvovik.golfHubber.data.local.PushSetting;
import com.pelvovik.golfHubber.ui.base.BasePresenter;
import com.pelvovik.golfHubber.ui.base.BaseView;

import java.util.List;

public interface PushSettingsContract {

    interface View extends BaseView<Presenter> {
        void showSettings(List<PushSetting> settings);

        void setProgressBarVisibility(boolean visible);

        void onError(String error);

        void onSaved();
    }

    interface Presenter extends BasePresenter {
        void getSettings(int type, String user);

        /**
         * Receives the position of the toggled item and the list that already holds its new
         * checked state.
         */
        void onSettingClicked(int position, List<PushSetting> list);

        void onCancelSetting(String sUserId, int sType);

        void onDoneClick(String sUserId, int sType);

        void getInsights(String user, String sType);

        /**
         * settingsListTemp carries the checked items that the fragment collected from its first
         * fetch.
         */
        void getCompanyInsights(String user, String uid, List<PushSetting> settingsListTemp);

        void getAdminInsights(String user);
    }

    interface Interactor {

        void fetchSettings(int type, String user);

        void saveValues(String userId, List<PushSetting> settings);

        void onCancelSetting();

        void fetchInsights(String user, String sType);

        void fetchComapnyInsights(String user, String uid, List<PushSetting> settingsListTemp);

        void fetchAdminInsights(String user);

        void saveAdminInsight(List<PushSetting> settings);

        void saveCompanyInsight(String user, List<PushSetting> settings);


        /**
         * Result channel for Interactor work: a fetched list, a failure, or a completed save.
         */
        interface Callbacks {
            void onSettingsReceived(List<PushSetting> settings);

            void onSettingsError(Exception e);

            void onSavedSuccess();

        }

    }

}
