/*
 * Connects the push-settings view to PushSettingsInteractor. It forwards view requests to the
 * interactor, receives the interactor's callbacks, and remembers the latest list so that a later
 * Done click knows what to save. The progress bar is shown before most fetch and save calls and
 * hidden when settings or an error arrive.
 */
package com.pelvovik.golfHubber.ui.main.profile.push_settings;

import com.pelvovik.golfHubber.data.local.PushSetting;

import java.util.List;

public class PushSettingsPresenter
        implements PushSettingsContract.Presenter, PushSettingsContract.Interactor.Callbacks {

    public static final String TAG = "PushSettingsPresenter";

    private PushSettingsContract.View mView;
    private PushSettingsContract.Interactor mInteractor;
    /**
     * Holds the last list received from the interactor or passed to onSettingClicked. onDoneClick
     * saves this list, so Done has no effect until it is set.
     */
    private List<PushSetting> settingsList;

    public PushSettingsPresenter(PushSettingsContract.View mView) {
        this.mView = mView;
        // The presenter registers itself both as the interactor's callback and with the view, so
        // construction wires both directions.
        mInteractor = new PushSettingsInteractor(this);
        mView.setPresenter(this);
    }

    @Override
    public void subscribe() {
    }

    @Override
    public void unsubscribe() {
    }

    @Override
    public void getSettings(int type, String key) {
        mView.setProgressBarVisibility(true);
        mInteractor.fetchSettings(type, key);
    }

    @Override
    public void getInsights(String node, String settingType) {
        mView.setProgressBarVisibility(true);
        mInteractor.fetchInsights(node, settingType);
    }

    @Override
    public void getAdminInsights(String node) {
        mInteractor.fetchAdminInsights(node);
    }

    @Override
    public void getCompanyInsights(String node, String type, List<PushSetting> list) {
        mInteractor.fetchComapnyInsights(node, type, list);
    }

    @Override
    public void onSettingClicked(int type, List<PushSetting> list) {
        settingsList = list;
    }

    /**
     * Does nothing while no list is held. Settings type 3 goes to the admin save; every other type
     * saves under the node given as type.
     */
    @Override
    public void onDoneClick(String type, int settingsType) {
        if (settingsList != null) {
            mView.setProgressBarVisibility(true);
            if (settingsType == 3) {
                mInteractor.saveAdminInsight(settingsList);
            } else {
                mInteractor.saveValues(type, settingsList);
            }
        }
    }

    @Override
    public void onCancelSetting(String type, int settingsType) {
        mView.setProgressBarVisibility(true);
        mInteractor.onCancelSetting();
    }

    @Override
    public void onSettingsReceived(List<PushSetting> pushSettings) {
        settingsList = pushSettings;
        mView.setProgressBarVisibility(false);
        mView.showSettings(pushSettings);
    }

    @Override
    public void onSettingsError(Exception e) {
        mView.setProgressBarVisibility(false);
        mView.onError(e.getMessage());
    }

    /**
     * Unlike the other callbacks, this one does not hide the progress bar.
     */
    @Override
    public void onSavedSuccess() {
        mView.onSaved();
    }
}
