/*
 * Shows a fixed web page in a WebView as one reused fragment of the home activity. When its view
 * is created it disables the drawer, enables JavaScript, loads the page and shows the activity's
 * progress bar; the inner WebViewClient hides the bar on a link tap or when a page finishes. Taps
 * stay in the WebView only for links to one site, and others go out through an ACTION_VIEW intent.
 * The static instance is dropped in onDestroy so the next getInstance call builds a fresh
 * fragment.
 */
package com.pelvovik.golfHubber.ui.main.birdie_time;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelvovik.golfHubber.R;
import com.pelvovik.golfHubber.ui.main.HomeActivity;
import com.pelvovik.golfHubber.ui.main.HomeToolbar;

public class BirdieTimeFragment extends Fragment {

    public static final String TAG = BirdieTimeFragment.class.getName();
    /**
     * Shared instance behind getInstance; cleared only by the fragment it points to.
     */
    public static BirdieTimeFragment timeFragment;
    @BindView(R.id.webviewBt)
    WebView webviewBt;
    private HomeActivity mHomeActivity;


    /**
     * Returns one shared instance that is created on first use and reused on later calls until it
     * is destroyed.
     */
    public static Fragment getInstance() {
        if (timeFragment == null) {
            timeFragment = new BirdieTimeFragment();
        }
        return timeFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_birdie_time, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mHomeActivity = (HomeActivity) getActivity();
        if (mHomeActivity != null) {
            mHomeActivity.setEnableDrawer(false);
        }
        webviewBt.getSettings().setJavaScriptEnabled(true);
        webviewBt.setWebViewClient(new MyWebViewClient());
        webviewBt.loadUrl("https://www.birdietime.tv/");
        mHomeActivity.setProgressbarVisibility(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A default-built toolbar is applied on every resume, so the home activity's toolbar is
        // reset each time this screen returns.
        HomeToolbar homeToolbar = new HomeToolbar.ToolbarBuilder().build();
        mHomeActivity.setParentAppearance(homeToolbar);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The identity check keeps a destroyed older fragment from clearing a newer shared
        // instance.
        if (timeFragment == this) {
            timeFragment = null;
        }
    }

    private class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            // Any link tap hides the progress bar, whether the link stays in the WebView or opens
            // elsewhere.
            mHomeActivity.setProgressbarVisibility(false);

            // Links to the app's own site stay in the WebView, others open externally
            if (url.indexOf("clubsite.example") > -1)
                return false;

            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // No installed app handles this link; it is not loaded.
            }
            // Returning true tells the WebView the link was handled, so it does not load it
            // itself.
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            mHomeActivity.setProgressbarVisibility(false);
        }
    }
}
