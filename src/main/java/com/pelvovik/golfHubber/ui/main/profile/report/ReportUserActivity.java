/*
 * Shows a text box for writing a report about another user and a send button that turns on only
 * after five characters are typed. The target user's id travels in the intent extra "user_id",
 * which start sets and onCreate reads before building a ReportUserPresenter with it. Sending
 * passes the typed text to the presenter and closes the screen. Resume and pause are forwarded to
 * the presenter's subscribe and unsubscribe.
 */
package com.pelvovik.golfHubber.ui.main.profile.report;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.widget.Button;
import android.widget.EditText;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.pelvovik.golfHubber.R;
import com.pelvovik.golfHubber.ui.base.BaseActivity;

public class ReportUserActivity extends BaseActivity implements ReportUserContract.View {


    @BindView(R.id.report_edit_text)
    EditText reportEditText;
    @BindView(R.id.send_button)
    Button sendButton;

    private ReportUserContract.Presenter mPresenter;


    /**
     * Opening the screen through here keeps the extra key the same as the one onCreate reads.
     */
    public static void start(Context context, String userId) {
        Intent intent = new Intent(context, ReportUserActivity.class);
        intent.putExtra("user_id", userId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_user);
        ButterKnife.bind(this);

        Bundle bundle = getIntent().getExtras();
        // Stays null when the intent has no extras, and the presenter then gets null as the user
        // to report.
        String userId = null;
        if (bundle != null) {
            userId = bundle.getString("user_id");
        }

        // The presenter registers itself through setPresenter.
        new ReportUserPresenter(this, userId);
    }

    @OnClick(R.id.send_button)
    void sendReport() {
        mPresenter.reportUser(reportEditText.getText().toString());
        // The screen closes as soon as the text is handed off and does not wait for any result of
        // the write.
        finish();
    }

    @OnTextChanged(R.id.report_edit_text)
    public void onReportChange(Editable editable) {
        // For example, "abcd" leaves the button disabled and gray, while "abcde" enables it and
        // turns it red.
        if (editable.length() >= 5) {
            sendButton.setEnabled(true);
            sendButton.setBackgroundColor(ContextCompat.getColor(this, R.color.btn_remove_red));
        } else {
            sendButton.setEnabled(false);
            sendButton.setBackgroundColor(ContextCompat.getColor(this, R.color.gray_item_list));
        }
    }

    @Override
    public void setPresenter(ReportUserContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public void onResume() {
        super.onResume();
        mPresenter.subscribe();
    }

    @Override
    public void onPause() {
        mPresenter.unsubscribe();
        super.onPause();
    }
}
