package com.pelvovik.golfHubber.ui.main.tournament.details.info;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

/**
 * Tournament info tab. Other screens read the application context it was last attached with.
 */
public class TournamentInfoFragment extends Fragment {
    public static Context mContext;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context.getApplicationContext();
    }
}
