/*
 * Fragment that inflates the duo confirmation layout and binds its two RecyclerViews through
 * Butterknife.
 */
package com.pelvovik.golfHubber.ui.main.confirm;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelvovik.golfHubber.R;

class DuoConfirmationFragment extends Fragment {

    /**
     * Filled by ButterKnife.bind; null until onCreateView runs it.
     */
    @BindView(R.id.mainRecyclerView)
    RecyclerView mainRecyclerView;
    @BindView(R.id.countRecyclerView)
    RecyclerView countRecyclerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment system adds the returned view to container
        // itself.
        View view = inflater.inflate(R.layout.duo_confirm_fragment, container, false);
        // Binding runs on the fresh view before it is returned, so both RecyclerViews are set once
        // onCreateView ends.
        ButterKnife.bind(this, view);
        return view;
    }
}
