/*
 * Shows report reasons as radio buttons and sends the chosen reason when the toolbar's Done button
 * is tapped. The fragment arguments supply the post id, the author id, and whether the account is
 * reported rather than a post. For an account report, the list is cut to five relabelled rows.
 * Creating a ReportOptionPresenter in onViewCreated fills the presenter field through
 * setPresenter. The presenter later calls pogressM and onReportSuccessView, and on success the
 * fragment pops itself off the back stack.
 */
package com.pelvovik.golfHubber.ui.main.report_post;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelvovik.golfHubber.R;
import com.pelvovik.golfHubber.ui.main.HomeActivity;
import com.pelvovik.golfHubber.ui.main.HomeToolbar;
import com.pelvovik.golfHubber.utils.Constants;
import com.pelvovik.golfHubber.utils.DialogUtil;
import com.pelvovik.golfHubber.utils.SharedPreferencesUtils;

import java.util.List;

public class ReportOptionFragment extends Fragment implements ReportOptionContract.View {


    public static final String TAG = ReportOptionFragment.class.getName();
    ReportOptionContract.Presenter presenter;
    String postId, authorId;
    /**
     * This is the 1-based position of the checked radio in listRadio; 0 means nothing is chosen,
     * and Done does nothing then.
     */
    int reportPos=0;
    boolean isForUser;
    /**
     * The order of these ids fixes the positions that onClickRadio counts and that userReportViewM
     * hides by index.
     */
    @BindViews({R.id.radioDontLike, R.id.radioNudity, R.id.radioHate, R.id.radioViolence, R.id.radioFirearms, R.id.radioDrog, R.id.radioHarassment, R.id.radioPropertyViolence, R.id.radioSelfInjury, R.id.radioFalseInfo})
    List<RadioButton> listRadio;

    @BindViews({R.id.subTitle1, R.id.subTitle2, R.id.subTitle3, R.id.subTitle4})
    List<TextView> listSubTitleTv;
    @BindViews({R.id.title1, R.id.title2, R.id.title3, R.id.title4, R.id.title5, R.id.title6, R.id.title7,
            R.id.title8, R.id.title9, R.id.title10})
    List<TextView> listTitleTv;

    private HomeActivity mHomeActivity;
    @BindView(R.id.titleReport)
    TextView titleReport;
    private Context mContext;

    public ReportOptionFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_report_option, container, false);
        ButterKnife.bind(this, view);
        // The cast requires a HomeActivity host, because onResume, pogressM and onDestroy all go
        // through mHomeActivity.
        mHomeActivity = (HomeActivity) getActivity();
        return view;
    }

    @OnClick({R.id.radioDontLike, R.id.radioNudity, R.id.radioHate, R.id.radioViolence, R.id.radioFirearms, R.id.radioDrog, R.id.radioHarassment, R.id.radioPropertyViolence, R.id.radioSelfInjury, R.id.radioFalseInfo})
    public void onClickRadio(View view) {


        // This enforces a single choice by hand: every other button is unchecked. For example,
        // tapping radioHate, the third id, leaves reportPos at 3.
        int i = 0;
        for (RadioButton radio : listRadio) {
            i++;
            if (view.getId() != radio.getId()) {
                radio.setChecked(false);
            } else {
                reportPos = i;
                radio.setChecked(true);
            }
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mContext = getContext();
        // The caller must set the arguments with these exact keys; with no arguments bundle,
        // getArguments returns null and these reads throw.
        isForUser = getArguments().getBoolean("report for user bundle key");
        postId = getArguments().getString("report post id bundel key");
        authorId = getArguments().getString("report post author id bundel key");

        // The presenter's constructor calls setPresenter, so after this line the presenter is
        // reachable only through that field.
        new ReportOptionPresenter(mContext, this);
        if (isForUser) {
            userReportViewM();
        }
    }

    @SuppressLint("ResourceAsColor")
    private void userReportViewM() {
        titleReport.setText(getString(R.string.chooseAReasonForReportAccountS));
        titleReport.setTextColor(ContextCompat.getColor(mContext, R.color.green));

        for (TextView tv : listSubTitleTv) {
            tv.setVisibility(View.GONE);
        }

        // Rows 0 to 4 get the account reasons; rows 5 to 9 lose both title and radio. As a result,
        // reportPos in account mode ranges from 1 to 5.
        for (int i = 0; i < listTitleTv.size(); i++) {
            if (i < 5) {
                listTitleTv.get(i).setText(getReportStringM(i));
                listTitleTv.get(i).setVisibility(View.VISIBLE);
            } else {
                listTitleTv.get(i).setVisibility(View.GONE);
                listRadio.get(i).setVisibility(View.GONE);
            }
        }
    }

    /**
     * Any index outside 0 to 4 yields an empty string.
     */
    private String getReportStringM(int i) {
        String s = "";
        switch (i) {
            case 0:
                s = getString(R.string.postingInappContentS);
                break;
            case 1:
                s = getString(R.string.postingSpamS);
                break;
            case 2:
                s = getString(R.string.postingannoyingContentS);
                break;
            case 3:
                s = getString(R.string.profileIsPretendingtoSomeOneS);
                break;
            case 4:
                s = getString(R.string.mightBePostingMyIntellectualPropertyS);
                break;
        }
        return s;
    }

    @Override
    public void onResume() {
        super.onResume();
        mHomeActivity.setParentAppearance(
                new HomeToolbar.ToolbarBuilder(false, false)
                        .title(getString(R.string.report_title))
                        .buttonRight(R.drawable.bckg_circle_white, "Done", R.color.white, v -> {
                            // The index passed to Constants.REPORT_REASON is reportPos itself,
                            // from 1 to 10.
                            if (reportPos>0) {
                                pogressM(true);
                                presenter.onRequestReport(postId, authorId, Constants.REPORT_REASON[reportPos], isForUser);
                            }
                        }, null, false)
                        .build()
        );
    }

    @Override
    public void onReportSuccessView() {
        // A post report stores a success flag in preferences before going back; an account report
        // goes back first and then shows a dialog.
        if (!isForUser) {
            SharedPreferencesUtils.putBoolean(mContext, "report on post preference success flag", true);
            mHomeActivity.getSupportFragmentManager().popBackStack();
        } else {
            mHomeActivity.getSupportFragmentManager().popBackStack();
            DialogUtil.showReportSuccessDialog(mContext, true);
        }
    }

    @Override
    public void pogressM(boolean b) {
        mHomeActivity.setProgressbarVisibility(b);
    }

    @Override
    public void onDestroy() {
        // This re-runs onResume on whichever fragment holds fragment_container at this point, so
        // that screen's resume work happens again after the report screen closes.
        mHomeActivity.getSupportFragmentManager().findFragmentById(R.id.fragment_container).onResume();
        super.onDestroy();
    }

    @Override
    public void setPresenter(ReportOptionContract.Presenter presenter) {
        this.presenter = presenter;
    }

}
