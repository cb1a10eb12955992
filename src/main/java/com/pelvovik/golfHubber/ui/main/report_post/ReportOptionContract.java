/*
 * Declares the presenter, view and interactor interfaces for the report screen. WallPresenter also
 * implements the interactor's Callback, so both presenters receive report results the same way.
 */
package com.pelvovik.golfHubber.ui.main.report_post;

import com.pelvovik.golfHubber.ui.base.BasePresenter;
import com.pelvovik.golfHubber.ui.base.BaseView;

public class ReportOptionContract {

    interface Presenter extends BasePresenter {

        /**
         * isForUser selects between reporting the author's account and reporting one post.
         */
        void onRequestReport(String postId, String authorId, String reportType, boolean isForUser);
    }

    interface View extends BaseView<Presenter> {

        void onReportSuccessView();

        void pogressM(boolean b);
    }

    public interface Interactor {
        void getReportPost(String postId, String authorId, String reportType, boolean isForUser);

        interface Callback {

            void onSuccessReport();

            void onErrorReport();

        }
    }

}
