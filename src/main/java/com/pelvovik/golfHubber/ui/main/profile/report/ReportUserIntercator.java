/*
 * Writes one report record to the Firebase Realtime Database under reports/<reported user id>.
 * Each write gets a new key from push, so repeated reports about the same user never overwrite
 * each other.
 */
package com.pelvovik.golfHubber.ui.main.profile.report;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.pelvovik.golfHubber.utils.DateTimeUtils;

import java.util.Map;
import java.util.TreeMap;

public class ReportUserIntercator implements ReportUserContract.Interactor {

    private ReportUserPresenter presenter;

    public ReportUserIntercator(ReportUserPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void reportUser(String userIdToReport, String reportText) {

        DatabaseReference mReport = FirebaseDatabase.getInstance()
                .getReference()
                .child("reports")
                .child(userIdToReport)
                .push();

        // Each record holds the current time in the format from DateTimeUtils, the signed-in
        // user's uid as reporterUid, and the text.
        Map<String, Object> report = new TreeMap<>();
        report.put("date", DateTimeUtils.getCurrentTimeFirebaseFormat());
        report.put("reporterUid", FirebaseAuth.getInstance().getCurrentUser().getUid());
        report.put("text", reportText);

        mReport.setValue(report);
    }

    
}
