/*
 * Screen for choosing push notification or insight settings, shown as a two-column grid of toggle
 * tiles. A static getInstance reuses one fragment and writes the type, user id and flow flags into
 * static fields. onCreateView then reads those fields to choose the presenter request. Results
 * come back through showSettings, onError and onSaved. For club and insight types the data arrives
 * in two rounds: the first round keeps only checked items, and the second round is merged into
 * them or shown directly. A tap toggles a tile locally and reports the list. Done or back asks the
 * presenter to save or cancel, and onSaved picks where to navigate.
 */
package com.pelvovik.golfHubber.ui.main.profile.push_settings;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.firebase.auth.FirebaseAuth;
import com.pelvovik.golfHubber.R;
import com.pelvovik.golfHubber.data.local.PushSetting;
import com.pelvovik.golfHubber.ui.main.HomeActivity;
import com.pelvovik.golfHubber.ui.main.HomeToolbar;
import com.pelvovik.golfHubber.ui.main.profile.no_mad.SetNoMadGolferFragment;
import com.pelvovik.golfHubber.utils.FragmentFlowUtils;

import java.util.ArrayList;
import java.util.List;

public class PushSettingsFragment extends Fragment implements PushSettingsContract.View, PushSettingsAdapter.OnCheckedChangeListener {

    public static final String TAG = PushSettingsFragment.class.getSimpleName();
    /**
     * Type codes stored in sType. Values 4 to 6 match the adapter's name and image-based display
     * branch.
     */
    public static final int PRO_USER = 0;
    public static final int REGISTERED_CLUB = 1;
    public static final int NOT_REGISTERED_CLUB = 2;
    public static final int ADMIN_INSIGHT = 3;
    public static final int COMPANY_INSIGHT = 4;
    public static final int SOCIETY_INSIGHT = 5;
    public static final int TOUR_INSIGHT = 6;
    public Context mContext;
    List<PushSetting> settingsListTemp;
    private PushSettingsAdapter pushSettingsAdapter;
    /**
     * One shared instance. Every getInstance call returns it and only overwrites the static
     * arguments, so the last call's values win.
     */
    private static PushSettingsFragment sInstance;
    private static String sUserId;
    private static int sType;
    /**
     * Set only by the five-argument getInstance. When true, the screen runs without HomeActivity's
     * toolbar and progress bar and shows its own toolbar row.
     */
    private static boolean isAddedHomeClubNoMad = false;
    private static boolean isNoMadFollow = false;
    /**
     * Set only by the three-argument overload and never reset by the other two, so it keeps the
     * value from its last use.
     */
    private static boolean isSearchTournamentClub = false;
    private static boolean mIsFromAdminInsight = false;

    @BindView(R.id.pushSettingsRV)
    RecyclerView pushSettingsRV;
    @BindView(R.id.thanksTv)
    TextView thanksTv;
    @BindView(R.id.toolpushSetting)
    LinearLayout toolpushSetting;
    private PushSettingsContract.Presenter mPresenter;
    private HomeActivity mHomeActivity;
    /**
     * A single instance with a 2-pixel gap, so bindNotification can remove it before adding it
     * again.
     */
    private RecyclerView.ItemDecoration itemDecoration = new ItemOffsetDecoration(2);
    /**
     * Number of first rounds handled. 0 means the next showSettings call is the first answer for a
     * two-round type.
     */
    private int countClub = 0;

    /**
     * Resets the three flow flags to false but leaves isSearchTournamentClub as an earlier call
     * set it.
     */
    public static PushSettingsFragment getInstance(int type, String user) {
        if (sInstance == null) {
            sInstance = new PushSettingsFragment();
        }
        sType = type;
        sUserId = user;
        isAddedHomeClubNoMad = false;
        isNoMadFollow = false;
        mIsFromAdminInsight = false;
        return sInstance;
    }

    public static PushSettingsFragment getInstance(int type, String user, boolean isInsightUpdate) {
        if (sInstance == null) {
            sInstance = new PushSettingsFragment();
        }
        isSearchTournamentClub = isInsightUpdate;
        sType = type;
        sUserId = user;
        isAddedHomeClubNoMad = false;
        isNoMadFollow = false;
        mIsFromAdminInsight = false;
        return sInstance;
    }

    public static PushSettingsFragment getInstance(int type, String user, boolean isAddedHomeClubNoMad, boolean isNoMadFollow, boolean isFromAdminInsight) {
        if (sInstance == null) {
            sInstance = new PushSettingsFragment();
        }
        sType = type;
        sUserId = user;
        PushSettingsFragment.isAddedHomeClubNoMad = isAddedHomeClubNoMad;
        PushSettingsFragment.isNoMadFollow = isNoMadFollow;
        PushSettingsFragment.mIsFromAdminInsight = isFromAdminInsight;
        return sInstance;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_push_settings, container, false);
        mContext = getContext();
        ButterKnife.bind(this, view);
        // mHomeActivity stays null in the standalone flow, which is why setupToolbar,
        // setProgressBarVisibility, onError and onSaved test this flag before using it.
        if (!isAddedHomeClubNoMad) {
            mHomeActivity = (HomeActivity) getActivity();
        }
        setupToolbar();
        // Fresh list for each created view, so the first round always appends to an empty list.
        settingsListTemp = new ArrayList<>();
        // The result is not kept. mPresenter is assigned only in setPresenter, so the calls below
        // rely on this constructor having called it.
        new PushSettingsPresenter(this);
        // For ADMIN_INSIGHT both this block and the else branch below run. First it requests
        // insights with the fixed admin id string, then it calls getSettings with sUserId.
        if (sType == ADMIN_INSIGHT) {
            thanksTv.setText(getString(R.string.thanksAdminInsightMsgS));
            countClub = 0;
            mPresenter.getInsights("ADMIN_UID_PLACEHOLDER", String.valueOf(sType));
        }


        // Types 1, 4, 5 and 6 start with insights and finish in showSettings' second round. Types
        // 0 and 2 go straight to getSettings and are shown in one round.
        if (sType == REGISTERED_CLUB || sType == COMPANY_INSIGHT || sType == SOCIETY_INSIGHT || sType == TOUR_INSIGHT) {
            countClub = 0;
            mPresenter.getInsights(sUserId, String.valueOf(sType));

        } else {
            mPresenter.getSettings(sType, sUserId);
        }

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        mPresenter.subscribe();
    }

    @Override
    public void onPause() {
        super.onPause();
        mPresenter.unsubscribe();
    }

    @Override
    public void setProgressBarVisibility(boolean visible) {
        // Does nothing in the standalone flow, where mHomeActivity is unset.
        if (!isAddedHomeClubNoMad) {
            mHomeActivity.setProgressbarVisibility(visible);
        }
    }

    @Override
    public void onError(String error) {
        if (!isAddedHomeClubNoMad) {
            mHomeActivity.showMessage(error);
        }
    }


    /**
     * Creates a new adapter over the given list. Tile toggles then edit that same list object.
     * Removing the decoration before adding it keeps exactly one copy, however many times this
     * runs.
     */
    private void bindNotification(List<PushSetting> settings) {
        pushSettingsAdapter = new PushSettingsAdapter(settings, this, mContext, sType);
        GridLayoutManager layoutManager =
                new GridLayoutManager(getActivity(), 2);
        pushSettingsRV.setLayoutManager(layoutManager);
        pushSettingsRV.removeItemDecoration(itemDecoration);
        pushSettingsRV.addItemDecoration(itemDecoration);
        pushSettingsRV.setAdapter(pushSettingsAdapter);
        for (int i = 0; i < settings.size(); i++) {
        }

    }


    @Override
    public void showSettings(List<PushSetting> settings) {
        // Worked example for REGISTERED_CLUB. The first answer [A checked, B unchecked] leaves [A]
        // in settingsListTemp and triggers getSettings. The second answer's A then copies its
        // checked value onto the stored A, and only [A] is shown.
        if (sType == REGISTERED_CLUB || sType == ADMIN_INSIGHT || sType == COMPANY_INSIGHT || sType == SOCIETY_INSIGHT || sType == TOUR_INSIGHT) {
            if (countClub == 0) {
                // removeIf needs API 24 (N). Older devices filter into a new list instead, which
                // leaves the passed-in list unchanged.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    settings.removeIf(setting -> !setting.isChecked());
                } else {
                    List<PushSetting> settings1 = new ArrayList<>();
                    for (PushSetting s : settings) {
                        if (s.isChecked()) {
                            settings1.add(s);
                        }

                    }
                    settings = settings1;
                }

                // Appends rather than replaces, so the merge step below works on the first round's
                // checked items.
                settingsListTemp.addAll(settings);
                countClub++;
                if (sType == REGISTERED_CLUB) {
                    mPresenter.getSettings(sType, sUserId);
                }
                if (sType == ADMIN_INSIGHT) {
                    mPresenter.getAdminInsights(sUserId);
                }
                if (sType == COMPANY_INSIGHT || sType == SOCIETY_INSIGHT || sType == TOUR_INSIGHT) {
                    // Sends the signed-in Firebase user's uid alongside sUserId and the collected
                    // checked items.
                    mPresenter.getCompanyInsights(sUserId, FirebaseAuth.getInstance().getCurrentUser().getUid(), settingsListTemp);
                }
            } else if (countClub > 0) {
                // Insight types display the second answer as it comes. REGISTERED_CLUB and
                // ADMIN_INSIGHT copy checked states onto first-round items by key and display
                // those.
                if (sType == COMPANY_INSIGHT || sType == SOCIETY_INSIGHT || sType == TOUR_INSIGHT) {
                    bindNotification(settings);
                } else {
                    // Nested match over both lists. Keys found only in the second answer are not
                    // displayed, and each duplicate key in settingsListTemp is updated.
                    for (PushSetting s1 : settings) {
                        for (PushSetting s2 : settingsListTemp) {
                            if (s1.getKey().equals(s2.getKey())) {
                                s2.setChecked(s1.isChecked());
                            }
                        }
                    }

                    bindNotification(settingsListTemp);
                }

            }
        } else {
            bindNotification(settings);
        }

    }


    @Override
    public void onSaved() {
        if (!isAddedHomeClubNoMad) {
            if (getActivity() != null && getActivity().getSupportFragmentManager() != null) {
                // Waits 7000 ms, then pops two back-stack entries, closing this screen and the one
                // beneath it. The null check covers the fragment leaving its activity during the
                // wait.
                if (isSearchTournamentClub) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mHomeActivity.setProgressbarVisibility(false);
                            if (getActivity() == null) {
                                return;
                            }
                            getActivity().getSupportFragmentManager().popBackStack();
                            getActivity().getSupportFragmentManager().popBackStack();
                        }
                    }, 7000);
                } else {
                    mHomeActivity.setProgressbarVisibility(false);
                    getActivity().getSupportFragmentManager().popBackStack();
                }

            }
        } else {
            // Standalone flow. Nomad follow just closes the screen, admin insight restarts
            // HomeActivity, and otherwise the screen closes and opens SetNoMadGolferFragment.
            if (isNoMadFollow) {
                getActivity().getSupportFragmentManager().popBackStack();
            } else if (mIsFromAdminInsight) {
                startHome();
            } else {
                getActivity().getSupportFragmentManager().popBackStack();
                Fragment fragmentClub = new SetNoMadGolferFragment();
                Bundle bundle = new Bundle();
                bundle.putBoolean("isAddedHomeClubNoMad", isAddedHomeClubNoMad);
                // sUserId is passed under the CLUB_ID key, together with the standalone flag.
                bundle.putString("CLUB_ID", sUserId);
                fragmentClub.setArguments(bundle);
                FragmentFlowUtils.addFragmentNull(getActivity().getSupportFragmentManager(), fragmentClub, SetNoMadGolferFragment.TAG);
            }
        }

    }

    @Override
    public void setPresenter(PushSettingsContract.Presenter presenter) {
        mPresenter = presenter;

    }

    /**
     * Inside HomeActivity, a Done button goes on the activity toolbar. Before saving, it clears
     * HomeActivity.isAdminInsightOpen and resets the back icon. In the standalone flow, the
     * fragment's own toolbar row is shown instead, and onToolClick handles it.
     */
    private void setupToolbar() {
        if (!isAddedHomeClubNoMad) {
            if (mHomeActivity != null) {
                mHomeActivity.setParentAppearance(new HomeToolbar.ToolbarBuilder(false, false)
                        .title(getString(R.string.notification_title))
                        .buttonRight(R.color.black, getString(R.string.done),
                                R.color.green, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        HomeActivity.isAdminInsightOpen = false;
                                        ImageView imageView = mHomeActivity.findViewById(R.id.iv_back);
                                        imageView.setImageResource(R.drawable.ic_back);
                                        mPresenter.onDoneClick(sUserId, sType);
                                    }
                                }, null, false).build());
            }
        } else {
            toolpushSetting.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Back in the nomad follow flow only pops the back stack; otherwise the presenter cancels.
     * Done always asks the presenter to save.
     */
    @OnClick({R.id.backNoMad, R.id.doneNoMad})
    public void onToolClick(View v) {
        switch (v.getId()) {
            case R.id.backNoMad:
                if (isNoMadFollow) {
                    getActivity().getSupportFragmentManager().popBackStack();
                } else {
                    mPresenter.onCancelSetting(sUserId, sType);
                }
                break;
            case R.id.doneNoMad:
                mPresenter.onDoneClick(sUserId, sType);
                break;
        }

    }

    /**
     * finishAffinity closes this activity and those below it in the task, so the new HomeActivity
     * is left on its own.
     */
    public void startHome() {
        startActivity(new Intent(getContext(), HomeActivity.class));
        getActivity().finishAffinity();
    }


    @Override
    public void onCheckedChanged(int position) {
        // Taps landing while the holder has no position are ignored, so the list is never indexed
        // with -1.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        List<PushSetting> list = pushSettingsAdapter.getList();

        // Toggles the item in the adapter's own list, redraws every tile, then hands the same list
        // to the presenter so it sees the new state.
        list.get(position).setChecked(!list.get(position).isChecked());
        pushSettingsAdapter.notifyDataSetChanged();

        mPresenter.onSettingClicked(position, list);
    }


}
