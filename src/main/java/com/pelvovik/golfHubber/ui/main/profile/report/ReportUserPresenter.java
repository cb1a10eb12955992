/*
 * Sits between the report view and ReportUserIntercator. Its constructor registers itself on the
 * view and then creates the interactor. reportUser adds the stored user id to the text before
 * passing both on, and subscribe and unsubscribe do nothing.
 */
package com.pelvovik.golfHubber.ui.main.profile.report;

public class ReportUserPresenter implements ReportUserContract.Presenter, ReportUserContract.Interactor.Callbacks {

    private final ReportUserContract.View mView;
    private final ReportUserIntercator mInteractor;
    private final String mUserToReport;

    public ReportUserPresenter(ReportUserContract.View view, String userToReport) {
        mView = view;
        mView.setPresenter(this);
        mInteractor = new ReportUserIntercator(this);
        mUserToReport = userToReport;
    }

    @Override
    public void reportUser(String reportText) {
        mInteractor.reportUser(mUserToReport, reportText);
    }

    @Override
    public void subscribe() {}

    @Override
    public void unsubscribe() {

    }
}
