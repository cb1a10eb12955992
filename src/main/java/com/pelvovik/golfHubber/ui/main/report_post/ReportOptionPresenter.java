/*
 * Connects the report fragment to ReportOptionInteractor. It registers itself on the view when
 * constructed and forwards each report request unchanged. On either result it hides the progress
 * bar, and it calls onReportSuccessView only on success.
 */
package com.pelvovik.golfHubber.ui.main.report_post;

import android.content.Context;

public class ReportOptionPresenter implements ReportOptionContract.Presenter, ReportOptionContract.Interactor.Callback {

    Context mContext;
    ReportOptionContract.View mView;
    private ReportOptionContract.Interactor mInteractor;

    public ReportOptionPresenter(Context context, ReportOptionContract.View view) {
        mContext = context;
        mView=view;
        mView.setPresenter(this);

        mInteractor=new ReportOptionInteractor(mContext, this);
    }

    /**
     * subscribe and unsubscribe do nothing, because the interactor keeps no listeners open between
     * reports.
     */
    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {

    }


    @Override
    public void onSuccessReport() {
        mView.pogressM(false);
        mView.onReportSuccessView();
    }

    /**
     * On failure only the progress bar is hidden, which leaves the fragment on screen so Done can
     * be tapped again.
     */
    @Override
    public void onErrorReport() {
        mView.pogressM(false);

    }

    @Override
    public void onRequestReport(String postId, String authorId, String reportType, boolean isForUser) {
        mInteractor.getReportPost(postId, authorId, reportType, isForUser);

    }
}
