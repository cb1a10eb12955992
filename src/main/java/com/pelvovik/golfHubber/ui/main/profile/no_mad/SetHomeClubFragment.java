package com.pelvovik.golfHubber.ui.main.profile.no_mad;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;
import com.pelvovik.golfHubber.R;
import com.pelvovik.golfHubber.ui.main.add_club.AddClubFragment;
import com.pelvovik.golfHubber.utils.FragmentFlowUtils;

/**
 * Onboarding step for a user with neither a home club nor the nomad flag. Adding a home club
 * goes to the club search in its home club mode; a nomad golfer is flagged with isModFlow and
 * goes on to follow the clubs he plays.
 */
public class SetHomeClubFragment extends Fragment {

    public static final String TAG = SetHomeClubFragment.class.getCanonicalName();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_set_home_club, container, false);
        view.findViewById(R.id.tv_add_home_club).setOnClickListener(v -> addHomeClub());
        view.findViewById(R.id.tv_no_mad_golfer).setOnClickListener(v -> noMadGolfer());
        return view;
    }

    private void addHomeClub() {
        Fragment fragment = new AddClubFragment();
        FragmentFlowUtils.putBoolBoolBundle(fragment, "SET_HOME_CLUB_ON_NOTHOMECLUBADDED", true, "Is from edit profile bundle key", true);
        FragmentFlowUtils.replaceFragment(getActivity().getSupportFragmentManager(), fragment, AddClubFragment.TAG, FragmentFlowUtils.TransitionType.SLIDE_LEFT, true);
    }

    private void noMadGolfer() {
        FirebaseDatabase.getInstance().getReference().child("users")
                .child(FirebaseAuth.getInstance().getUid()).child("isModFlow").setValue(true);
        Fragment fragment = new SetNoMadGolferFragment();
        Bundle args = new Bundle();
        args.putBoolean("isAddedHomeClubNoMad", false);
        fragment.setArguments(args);
        FragmentFlowUtils.replaceFragment(getActivity().getSupportFragmentManager(), fragment, SetNoMadGolferFragment.TAG, FragmentFlowUtils.TransitionType.SLIDE_LEFT, true);
    }
}
