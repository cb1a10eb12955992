/*
 * Shows one event card inside the host HomeActivity and opens the event detail screen when the
 * card is tapped. It also sets up the shared home toolbar with a search field each time the
 * fragment becomes visible. onCreateView inflates the layout, binds the click handler through
 * ButterKnife and stores the host activity. ghEventDetail and toolInitM both use that stored
 * reference, so they rely on onCreateView having run first.
 */
package com.pelvovik.golfHubber.offerListModule.gh_event;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelvovik.golfHubber.R;
import com.pelvovik.golfHubber.offerListModule.gh_event.gh_detail.GhEventDetailActivity;
import com.pelvovik.golfHubber.ui.main.HomeActivity;
import com.pelvovik.golfHubber.ui.main.HomeToolbar;

public class GhEventFragment extends Fragment {
    public static final String TAG = GhEventFragment.class.getCanonicalName();
    private HomeActivity mHomeActivity;

    public GhEventFragment() {
    }

    public static GhEventFragment newInstance(String param1, String param2) {
        GhEventFragment fragment = new GhEventFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_gh_event, container, false);
        ButterKnife.bind(this, view);
        // The cast throws ClassCastException if the fragment is attached to any activity other
        // than HomeActivity.
        mHomeActivity = (HomeActivity) getActivity();
        return view;
    }

    @OnClick(R.id.cardV)
    public void ghEventDetail(){
        startActivity(new Intent(mHomeActivity, GhEventDetailActivity.class));

    }

    @Override
    public void onResume() {
        super.onResume();
        // This runs on every resume, not once in onCreateView, so the shared toolbar gets this
        // screen's search setup whenever the fragment returns to the foreground.
        toolInitM();
    }

    /**
     * Builds a toolbar configuration from the builder flags, a query listener and this screen's
     * search hint, then hands it to the host activity. Both listener methods return false, which
     * tells SearchView the event was not handled, so its default behaviour runs and typed text has
     * no effect here.
     */
    private void toolInitM() {
        mHomeActivity.setParentAppearanceSearch(new HomeToolbar.ToolbarBuilder(true, false)

                .searchTool(new SearchView.OnQueryTextListener() {
                    @Override
                    public boolean onQueryTextSubmit(String query) {
                        return false;
                    }

                    @Override
                    public boolean onQueryTextChange(String newText) {
                        return false;
                    }
                }, getString(R.string.toolbar_search_clubs__hint))
                .build());
    }
}
