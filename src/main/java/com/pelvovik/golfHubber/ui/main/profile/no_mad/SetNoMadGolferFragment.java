package com.pelvovik.golfHubber.ui.main.profile.no_mad;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.pelvovik.golfHubber.R;
import com.pelvovik.golfHubber.ui.main.HomeActivity;
import com.pelvovik.golfHubber.ui.main.profile.no_mad.nomad_follow.NoMadFollowFragment;
import com.pelvovik.golfHubber.utils.FragmentFlowUtils;

/**
 * Last onboarding step of the home club / nomad flow: follow the other clubs the user plays, or
 * go on to the home screen. Arguments: isAddedHomeClubNoMad (a home club was just set) and
 * CLUB_ID (that club).
 */
public class SetNoMadGolferFragment extends Fragment {

    public static final String TAG = SetNoMadGolferFragment.class.getCanonicalName();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_set_no_mad_golfer, container, false);
        boolean isAddedHomeClub = getArguments() != null && getArguments().getBoolean("isAddedHomeClubNoMad");
        view.findViewById(R.id.tv_home_club_added).setVisibility(isAddedHomeClub ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.tv_follow_clubs).setOnClickListener(v -> FragmentFlowUtils.replaceFragment(
                getActivity().getSupportFragmentManager(), new NoMadFollowFragment(), NoMadFollowFragment.TAG,
                FragmentFlowUtils.TransitionType.SLIDE_LEFT, true));
        view.findViewById(R.id.tv_go_home).setOnClickListener(v -> startHome());
        return view;
    }

    private void startHome() {
        startActivity(new Intent(getContext(), HomeActivity.class));
        getActivity().finishAffinity();
    }
}
