/*
 * Shows one legal text screen, chosen by an InformationType carried in the launching Intent.
 * onCreate binds the views and sets the title. For three of the types it reads an HTML string once
 * from the Firebase Realtime Database under currentVersion/<key> and renders it into a text view.
 * The progress bar is shown before that read and hidden when the read returns or is cancelled. The
 * back button finishes the activity.
 */
package com.pelvovik.golfHubber.ui.main.information;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.pelvovik.golfHubber.R;
import com.pelvovik.golfHubber.ui.base.BaseActivity;

public class InformationActivity extends BaseActivity {

    private FirebaseDatabase mDatabase;
    private DatabaseReference mDatabaseRef;

    /**
     * Extra key shared by getIntent and onCreate, so the writing and reading sides agree on where
     * the type is stored.
     */
    private static final String ARG_INFORMATION_TYPE = "arg_information_type";

    /**
     * The enum travels as a Serializable extra. Building the Intent here puts it under the key
     * onCreate reads.
     */
    public static Intent getIntent(Context context, InformationType type) {
        return new Intent(context, InformationActivity.class)
                .putExtra(ARG_INFORMATION_TYPE, type);
    }

    @BindView(R.id.title) TextView title;
    @BindView(R.id.pb_progressbar) ProgressBar mProgressPB;

    @BindView(R.id.webview) WebView mWebView;
    @BindView(R.id.trm_and_condition) TextView mTrmAndCondition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.information_activity);
        ButterKnife.bind(this);

        // If the extra is absent this is null and the switch below throws a NullPointerException,
        // so the activity must be started with a type.
        InformationType informationType = (InformationType) getIntent().getSerializableExtra(ARG_INFORMATION_TYPE);

        // Each document type maps to a title string and a child key under currentVersion. The FAQ
        // case sets neither, so the title and text stay as the layout defines them.
        switch (informationType) {
            case TERMS_AND_CONDITION:
                title.setText(R.string.terms);
                loadTermandCondition("tac");
                break;
            case PRIVACY_POLICY:
                title.setText(R.string.privacy_policy);
                loadTermandCondition("pp");
                break;
            case TERMS_OF_USE:
                title.setText(R.string.termsOfUse);
                loadTermandCondition("tou");
                break;
            case FAQ:
                break;
        }
    }

    @OnClick(R.id.backInfoBtn)
    void onBackClick() {
        finish();
    }


    /**
     * A single-value listener reads the value once, so later database changes do not update the
     * screen. The result arrives asynchronously in the callbacks below, after this method has
     * already returned with the spinner showing.
     */
    private void loadTermandCondition(String field) {
        setProgressbarVisibility(true);
        mDatabase = FirebaseDatabase.getInstance();
        mDatabaseRef = mDatabase.getReference();
        DatabaseReference  info = mDatabaseRef
                .child("currentVersion")
                .child(field);

        info.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                try {
                    if(dataSnapshot != null) {
                        if(dataSnapshot.getValue() != null) {
                            // The value is cast to String. A non-string value throws
                            // ClassCastException, which the catch swallows, leaving the text view
                            // unchanged.
                            String data = (String) dataSnapshot.getValue();
                            mTrmAndCondition.setText(Html.fromHtml(data));
                            mTrmAndCondition.setVisibility(View.VISIBLE);
                        }
                    }
                } catch (Exception e) {

                }

                // Placed after the try so the spinner is hidden whether the value was shown,
                // absent or unreadable.
                setProgressbarVisibility(false);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                // On a cancelled read the text view is still made visible with whatever content it
                // already holds, and the spinner is hidden.
                mTrmAndCondition.setVisibility(View.VISIBLE);
                setProgressbarVisibility(false);
            }
        });
    }

    private void loadPdfInWebView(String pdf) {
        WebViewClient mWebViewClient = new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                setProgressbarVisibility(true);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                mWebView.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                setProgressbarVisibility(false);
            }
        };

        mWebView.setWebViewClient(mWebViewClient);
        mWebView.getSettings().setJavaScriptEnabled(true);

        mWebView.loadUrl("http://docs.google.com/gview?embedded=true&url=" + pdf);
    }

    /**
     * GONE rather than INVISIBLE, so the hidden bar takes no layout space.
     */
    public void setProgressbarVisibility(boolean state) {
        if (state) {
            mProgressPB.setVisibility(View.VISIBLE);
        } else {
            mProgressPB.setVisibility(View.GONE);
        }
    }

    public enum InformationType {
        PRIVACY_POLICY, TERMS_AND_CONDITION, TERMS_OF_USE, FAQ
    }

}
