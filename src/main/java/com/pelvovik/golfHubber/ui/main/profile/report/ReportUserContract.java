/*
 * Declares the report screen's roles: the presenter takes only the report text, and the interactor
 * also needs the reported user's id. Callbacks declares no methods.
 */
package com.pelvovik.golfHubber.ui.main.profile.report;

import com.pelvovik.golfHubber.ui.base.BasePresenter;
import com.pelvovik.golfHubber.ui.base.BaseView;

public interface ReportUserContract {


    interface Interactor {
        interface Callbacks {
        }

        void reportUser(String userIdReported, String reportText);
    }

    interface Presenter extends BasePresenter {
        void reportUser(String reportText);
    }

    interface View extends BaseView<Presenter> {

    }

}
