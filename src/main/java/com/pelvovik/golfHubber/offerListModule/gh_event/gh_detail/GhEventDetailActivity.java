/*
 * Displays the event detail screen with a fixed title taken from a string resource. A tap on the
 * back control finishes the activity.
 */
package com.pelvovik.golfHubber.offerListModule.gh_event.gh_detail;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelvovik.golfHubber.R;

public class GhEventDetailActivity extends AppCompatActivity {
    @BindView(R.id.tv_title)
    TextView tv_title;

    @OnClick({R.id.iv_back, R.id.tv_review_order_buy_now})
    public void onClickM(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gh_event_detail);
        // Binding must come before the next line, because tv_title stays null until ButterKnife
        // assigns it.
        ButterKnife.bind(this);

        tv_title.setText(getString(R.string.ghEventsS));
    }
}
