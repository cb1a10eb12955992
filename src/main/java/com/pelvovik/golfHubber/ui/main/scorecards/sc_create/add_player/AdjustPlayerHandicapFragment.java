/*
 * Shows one chosen player's handicap, lets it be changed with HandicapPickerDialog, and hands the
 * player back through the callback. setmProfileUser must run before the view is created. It copies
 * the user and stores the copy in the arguments, which a recreated fragment reads back. initView
 * records the opening handicap, forcing 0 for pro players, and onHandicapChoose updates the value
 * and the change flag. Accepting passes the copy to the callback and pops the back stack through
 * AddPlayersFragment.TAG, closing both pickers.
 */
package com.pelvovik.golfHubber.ui.main.scorecards.sc_create.add_player;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelvovik.golfHubber.R;
import com.pelvovik.golfHubber.data.remote.ProfileUser;
import com.pelvovik.golfHubber.ui.base.BaseActivity;
import com.pelvovik.golfHubber.ui.common.HandicapPickerDialog;
import com.pelvovik.golfHubber.ui.main.HomeActivity;
import com.pelvovik.golfHubber.ui.main.HomeToolbar;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_details.ScorecardActivity;
import com.pelvovik.golfHubber.utils.HandicapUtils;

public class AdjustPlayerHandicapFragment extends Fragment implements HandicapPickerDialog.Callback {

    public static final String TAG = AdjustPlayerHandicapFragment.class.getSimpleName();
    /**
     * Bundle key under which setmProfileUser stores the player copy.
     */
    private static final String ARG_PLAYER = "player";
    private static AdjustPlayerHandicapFragment sInstance;

    @BindView(R.id.rl_name_option)
    RelativeLayout mNameOptionRL;

    @BindView(R.id.rl_handicap_option)
    RelativeLayout mHandicapOptionRL;

    @BindView(R.id.tv_accept_player)
    TextView mAcceptPlayerTV;

    @BindView(R.id.tv_handicap_value)
    TextView mHandicapvalue;

    private AddPlayerContract.AddPlayerCallback mCallback;
    private Context mContext;
    private BaseActivity mBaseActivity;

    private ProfileUser mProfileUser;
    /**
     * Text of the handicap at opening, used by onHandicapChoose to tell whether the user changed
     * it.
     */
    private String initialHandicap;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_adjust_player_manually, container, false);
        ButterKnife.bind(this, view);

        mContext = getContext();
        mBaseActivity = (BaseActivity) getActivity();
        // A fragment the system recreates gets the player back from its arguments.
        if (mProfileUser == null) {
            // Needs the arguments set by setmProfileUser; without them getArguments returns null
            // here.
            mProfileUser = getArguments().getParcelable(ARG_PLAYER);
        }
        initView();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    private void initView() {
        // The name row is hidden because the player comes from the list, not from typed entry.
        mNameOptionRL.setVisibility(View.GONE);
        mAcceptPlayerTV.setText(R.string.fragm_adjust_player_accept_player_tv);

        // Saves the opening handicap as the original before any pick, so it is kept alongside
        // later edits.
        mProfileUser.setHandicapOriginal(mProfileUser.getHandicap());
        initialHandicap = HandicapUtils.displayDecimalHandi(mProfileUser.getHandicap());

        // Pro players get a handicap of 0
        if (mProfileUser.isPro()) {
            mProfileUser.setHandicapOriginal(0.0d);
            mProfileUser.setHandicap(0.0d);
            // The text is set directly so the change check compares against "0" for pro players.
            initialHandicap = "0";
        }

        mHandicapvalue.setText(initialHandicap);

        if (mBaseActivity instanceof HomeActivity) {
            ((HomeActivity) mBaseActivity).setParentAppearance(new HomeToolbar.ToolbarBuilder(false, false)
                    .title(getString(R.string.toolbar_title_adjust_player_handicap_fragm))
                    .build());
        } else if (mBaseActivity instanceof ScorecardActivity) {
            ((ScorecardActivity) mBaseActivity).setToolbar(
                    getString(R.string.toolbar_title_adjust_player_handicap_fragm));
        }
    }

    @Override
    public void onHandicapChoose(double handicap) {
        mProfileUser.setHandicap(handicap);
        mHandicapvalue.setText(HandicapUtils.displayDecimalHandi(handicap));

        // The comparison uses text forms, so a pick that formats the same as the opening value
        // counts as unchanged.
        if (initialHandicap.equals(HandicapUtils.display(handicap))) {
            mProfileUser.setChangeHandicap(false);
        } else {
            mProfileUser.setChangeHandicap(true);
        }
    }

    @OnClick(R.id.rl_handicap_option)
    public void onHandicapClick() {
        HandicapPickerDialog handicapPickerDialog = new HandicapPickerDialog();
        handicapPickerDialog.setCallback(this);
        // The picker opens at the current handicap, so reopening it shows the last pick.
        handicapPickerDialog.setPickerInitValue(mProfileUser.getHandicap());
        handicapPickerDialog.show(getFragmentManager(), HandicapPickerDialog.TAG);
    }

    @OnClick(R.id.tv_accept_player)
    public void onAcceptPlayerClicked() {
        // The callback gets the copy with its edited handicap and change flag, not the profile
        // object held by the list.
        mCallback.setPlayer(mProfileUser);
        // The inclusive pop removes this screen and the player list together, returning to the
        // screen that opened them.
        mBaseActivity.getSupportFragmentManager().popBackStack(AddPlayersFragment.TAG, FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    public void setmCallback(AddPlayerContract.AddPlayerCallback mCallback) {
        this.mCallback = mCallback;
    }

    private void cloneProfileUserObj(ProfileUser profileUser) {
        // Only the listed fields are copied, so a handicap edit on the copy does not alter the
        // profile shown in the search list.
        mProfileUser = new ProfileUser.UserBuilder()
                .id(profileUser.getId())
                .fullname(profileUser.getFullName())
                .isPro(profileUser.isPro())
                .handicap(profileUser.getHandicap())
                .email(profileUser.getEmail())
                .password(profileUser.getPassword())
                .homeClub(profileUser.getClub())
                .avatar(profileUser.getAvatar())
                .avatarThumb(profileUser.getAvatar_thumb())
                .username(profileUser.getUsername())
                .build();
    }

    public void setmProfileUser(ProfileUser profileUser) {
        cloneProfileUserObj(profileUser);
        Bundle args = new Bundle();
        // Stored as a Parcelable so the system can restore the player when it recreates the
        // fragment.
        args.putParcelable(ARG_PLAYER, mProfileUser);
        setArguments(args);
    }

}
