/*
 * Shows one story screen for either a shop offer or a tournament, filling shared text and image
 * views and then the price or tournament parts. onCreate picks the mode from whichever argument
 * key is present. onViewCreated then draws an offer story directly; without an offer it creates a
 * StoriesPresenter and renders the tournament from setPresenter. Club name, address and avatar are
 * loaded asynchronously through ProfilesCache. The two clickable views, bound by ButterKnife, lead
 * to offer details or to a tournament screen chosen by its status.
 */
package com.pelvovik.golfHubber.ui.main.stories;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelvovik.golfHubber.R;
import com.pelvovik.golfHubber.data.remote.ProfileClub;
import com.pelvovik.golfHubber.data.remote.ProfileUser;
import com.pelvovik.golfHubber.data.remote.StoryModel;
import com.pelvovik.golfHubber.data.remote.Tournament;
import com.pelvovik.golfHubber.offerListModule.activity.OfferDetailsActivity;
import com.pelvovik.golfHubber.offerListModule.model.offer.Offer;
import com.pelvovik.golfHubber.ui.cache.profiles.ProfilesCache;
import com.pelvovik.golfHubber.ui.main.HomeActivity;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_details.ScorecardActivity;
import com.pelvovik.golfHubber.ui.main.stories.stories_main.StoriesContract;
import com.pelvovik.golfHubber.ui.main.stories.stories_main.StoriesFragment;
import com.pelvovik.golfHubber.ui.main.stories.stories_main.StoriesPresenter;
import com.pelvovik.golfHubber.ui.main.tournament.details.enter_tournament.EnterTournamentInfoFragment;
import com.pelvovik.golfHubber.utils.AppUtils;
import com.pelvovik.golfHubber.utils.DataManager;
import com.pelvovik.golfHubber.utils.DateTimeUtils;
import com.pelvovik.golfHubber.utils.FragmentFlowUtils;
import com.pelvovik.golfHubber.utils.ImageBindUtils;

import java.util.ArrayList;

public class StoryFragment extends Fragment implements StoriesContract.View {

    /**
     * Taken from getContext() in onCreateView, so it is null until the view exists; every later
     * method that uses it runs after that.
     */
    private Context mContext;
    /**
     * Argument key for a Serializable Offer; onCreate checks it first, so if both keys were set
     * the fragment would act as an offer story.
     */
    private static final String ARG_PARAM1 = "param1";
    /**
     * Argument key for a Parcelable Tournament; read only when the offer key is absent.
     */
    private static final String ARG_PARAM2 = "param2";

    private Offer offer;
    /**
     * Set from the arguments, then replaced by each tournament passed to initTournamentViewM; buyM
     * opens a screen for it only when it is non-null.
     */
    Tournament mTournament;

    StoriesContract.Presenter mPresenter;

    /**
     * Created in onViewCreated, before either init path runs, because setClubDetailM reads it.
     */
    ProfilesCache mProfilesCache;


    @BindView(R.id.storyNameTv)
    TextView storyNameTv;
    @BindView(R.id.storyDateTv)
    TextView storyDateTv;
    @BindView(R.id.storyTimeTv)
    TextView storyTimeTv;
    @BindView(R.id.tagStoryTv)
    TextView tagStoryTv;
    @BindView(R.id.storyDetailTv)
    TextView storyDetailTv;
    @BindView(R.id.sClubNameTv)
    TextView sClubNameTv;
    @BindView(R.id.sClubAddTv)
    TextView sClubAddTv;
    @BindView(R.id.storyPriceTagTv)
    TextView storyPriceTagTv;
    @BindView(R.id.storyPriceTv)
    TextView storyPriceTv;
    @BindView(R.id.storyPriceOriginalTv)
    TextView storyPriceOriginalTv;
    @BindView(R.id.story_image)
    ImageView story_image;
    @BindView(R.id.storyClubIv)
    ImageView storyClubIv;
    @BindView(R.id.nextStoryBtn)
    ImageView nextStoryBtn;
    @BindView(R.id.lineV)
    View lineV;
    @BindView(R.id.lineV2)
    View lineV2;
    @BindView(R.id.butStoryBtv)
    TextView butStoryBtv;

    /**
     * One handler for both bound click views, told apart by view id.
     */
    @OnClick({R.id.butStoryBtv, R.id.nextStoryBtn})
    public void buyM(View view) {

        switch (view.getId()) {
            case R.id.butStoryBtv:
                Intent intent = new Intent(mContext, OfferDetailsActivity.class);
                intent.putExtra("offer1", offer);
                // The event club goes into the DataManager singleton as well as travelling with
                // the offer extra, and is stored before the activity is started.
                DataManager.getInstance().setEventClub(offer.getEventClub());
                intent.putExtra("isUnlimited", offer.isStockUnlimited());
                intent.putExtra("isGhEvent", true);
                startActivity(intent);
                break;

            case R.id.nextStoryBtn:
                if (mTournament != null) {
                    onTournamentClick(mTournament);
                }
                break;
        }
    }

    /**
     * Factory for an offer story; the offer is stored under ARG_PARAM1 so it survives fragment
     * re-creation.
     */
    public static StoryFragment newInstance(Offer param1) {
        StoryFragment fragment = new StoryFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Factory for a tournament story, stored under ARG_PARAM2.
     */
    public static StoryFragment newInstance(Tournament tournament) {
        StoryFragment fragment = new StoryFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_PARAM2, tournament);
        fragment.setArguments(args);
        return fragment;
    }

    public StoryFragment() {
    }

    /**
     * Restores whichever model the factory stored; with no arguments both offer and mTournament
     * stay null.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            if (getArguments().containsKey(ARG_PARAM1)) {
                offer = (Offer) getArguments().getSerializable(ARG_PARAM1);
            } else if (getArguments().containsKey(ARG_PARAM2)) {
                mTournament = getArguments().getParcelable(ARG_PARAM2);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_stories, container, false);

        ButterKnife.bind(this, view);

        mContext = getContext();

        return view;
    }

    /**
     * The offer path renders at once. Otherwise a presenter is constructed with this view, and the
     * tournament is drawn when setPresenter is called on it.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        mProfilesCache = new ProfilesCache(mContext);
        if (offer != null) {
            initEventViewM();
        } else {
            new StoriesPresenter(mContext, this);
        }
    }



    /**
     * Fills the five views that offer and tournament stories share: name, date, tag text, main
     * image and detail text.
     */
    private void setCommonFieldM(String name, String date,
                                 String tag,
                                 String image,
                                 String detail) {

        storyNameTv.setText(name);
        storyDateTv.setText(date);
        tagStoryTv.setText(tag);
        ImageBindUtils.setVoucherAvatar(mContext, story_image, image);
        storyDetailTv.setText(detail);
    }

    /**
     * Renders an offer story: buy button, dates, club, the two prices and the discount check.
     */
    private void initEventViewM() {

        butStoryBtv.setVisibility(View.VISIBLE);
        setCommonFieldM(offer.getOfferName(),
                DateTimeUtils.getDdMmmmYyyyFromDate(offer.getValidTill()),
                getString(R.string.eventDetailS),
                offer.getImage(),
                offer.getLongDescription());

        // The club shown is the event club when there is one, otherwise the offer's own club.
        if (offer.getEventClub()!=null) {
            setClubDetailM(offer.getEventClub().getCid());
        }else {
            setClubDetailM(offer.getClub().getCid());
        }

        storyPriceOriginalTv.setText("£" + AppUtils.twoDecimalVa(offer.getSellingPrice().toString()));
        storyPriceTv.setText("£" + AppUtils.twoDecimalVa(offer.getOfferPrice().toString()));

        // Discount as a percentage of the selling price. If the offer price is equal to or higher
        // than the selling price (for example 20 and 20), percent is 0 or less and the
        // struck-through original price is hidden.
        float percent = (((offer.getSellingPrice() - offer.getOfferPrice()) / offer.getSellingPrice()) * 100);
        if (percent <= 0) {
            storyPriceOriginalTv.setVisibility(View.GONE);
        } else {
            storyPriceOriginalTv.setVisibility(View.VISIBLE);
        }

        if (offer != null) {
            // Admin offers with no event club hide the whole club row. The profile lookup started
            // above may still fill these views, but they stay GONE.
            if (offer.getIsAdmin() && offer.getEventClub() == null) {
                storyClubIv.setVisibility(View.GONE);
                sClubNameTv.setVisibility(View.GONE);
                sClubAddTv.setVisibility(View.GONE);
                lineV.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Asks the cache for the profile with this id and fills the club row in the callback. A user
     * profile only gets the admin logo, a club profile gets its name, address and avatar, and a
     * null profile gets an empty name and "NA".
     */
    private void setClubDetailM(String cid) {
        mProfilesCache.getProfile(cid, profile -> {
            if (profile instanceof ProfileUser) {
                ProfileUser profileUser = (ProfileUser) profile;
                storyClubIv.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.admin_logo));
            } else {
                ProfileClub profileClub = (ProfileClub) profile;
                if (profileClub != null) {

                    sClubNameTv.setText(profileClub.getName());

                    // Tournament stories have no offer
                    if (offer != null && offer.getEventClub() != null) {
                        if (offer.getEventClub().getAddress() != null) {
                            sClubAddTv.setText(offer.getEventClub().getAddress());
                        } else {
                            sClubAddTv.setText(profileClub.getAddress());
                        }
                    } else {
                        sClubAddTv.setText(profileClub.getAddress());
                    }

                    ImageBindUtils.setProfileImageWithoutPlaceHolder(mContext,
                            storyClubIv,
                            profileClub.getAvatar());
                } else {
                    sClubNameTv.setText("");
                    sClubAddTv.setText("NA");
                    ImageBindUtils.setProfileImageWithoutPlaceHolder(mContext,
                            storyClubIv,
                            null);
                }
            }
        });
    }

    @Override
    public void onGetOffer(Offer offer) {
    }

    @Override
    public void onGetTournmanet(Tournament tournament) {
        initTournamentViewM(tournament);
    }


    @Override
    public void onGetStories(ArrayList<StoryModel> storyModels) {
    }

    @Override
    public void onGetStoriesError() {
    }

    /**
     * Forwards the loading state to the host, which must be a HomeActivity; nothing happens while
     * the fragment is detached.
     */
    @Override
    public void progressM(boolean isShow) {
        if (getActivity() != null) {
            ((HomeActivity) getActivity()).setProgressbarVisibility(isShow);
        }
    }

    /**
     * Reached only on the tournament path, so mTournament comes from the arguments here. It
     * requests fresh data by id with an empty first argument, then draws the argument copy
     * straight away so the screen is not blank while it waits.
     */
    @Override
    public void setPresenter(StoriesContract.Presenter presenter) {
        mPresenter = presenter;

        presenter.getTournament("",mTournament.getId());

        initTournamentViewM(mTournament);

    }

    /**
     * Renders a tournament story: the start date and time come from the same timestamp, the price
     * views and the lower divider are hidden, and the next button is shown.
     */
    private void initTournamentViewM(Tournament tournament) {
        mTournament = tournament;

        String startDate = DateTimeUtils.getDdMmmmYyyyFromLong(tournament.getStartDate());

        setCommonFieldM(tournament.getEventName(),
                startDate,
                getString(R.string.tournamentDetailS),
                tournament.getImage(),
                tournament.getInfo());

        storyTimeTv.setText(DateTimeUtils.gethhmmFromLong(tournament.getStartDate()));

        storyPriceTagTv.setVisibility(View.GONE);
        storyPriceOriginalTv.setVisibility(View.GONE);
        storyPriceTv.setVisibility(View.GONE);
        lineV2.setVisibility(View.GONE);
        nextStoryBtn.setVisibility(View.VISIBLE);

        // The club row is shown and loaded only for tournaments created from admin; otherwise the
        // image and name are hidden and no profile lookup runs.
        if (tournament.getIsCreatedFromAdmin()) {
            storyClubIv.setVisibility(View.VISIBLE);
            sClubNameTv.setVisibility(View.VISIBLE);
            setClubDetailM(tournament.getCid());
        } else {
            storyClubIv.setVisibility(View.GONE);
            sClubNameTv.setVisibility(View.GONE);
        }
    }


    /**
     * The tournament's status picks the screen to open. Any exception thrown here is caught and
     * logged, and the click ends without further action.
     */
    public void onTournamentClick(final Tournament thisTourNamnet) {
        try {
            switch (thisTourNamnet.getTournamentStatus()) {
                case PENDING:
                case ACTIVE_FOR_SIGNUP:
                case ACTIVE_FOR_START:
                case CLOSED:

                    // Every pre-finish status first shows the time remaining until the tournament
                    // starts.
                    DateTimeUtils.displayTimeToStartTournamentNew(mContext, thisTourNamnet.getStartDate());

                    // Active tournaments the user follows, or has final-following status for, go
                    // to the scorecard unless the status is JOINED. Inactive or unfollowed
                    // tournaments go to the entry info screen.
                    if (thisTourNamnet.isActive() && (thisTourNamnet.isFollowing() || thisTourNamnet.getUserParticipationStatus() == Tournament.ParticipationStatus.FINAL_FOLLOWING)) {
                        if (thisTourNamnet.getUserParticipationStatus() == Tournament.ParticipationStatus.JOINED) {

                            // The story sequence is paused through the StoriesFragment singleton
                            // before the info fragment is added over it.
                            StoriesFragment.getInstance().pauseStoryProgressM();
                            EnterTournamentInfoFragment enterTournamentInfoFragment = new EnterTournamentInfoFragment();
                            FragmentFlowUtils.putParcelableBundle(enterTournamentInfoFragment, "bundleTournament", thisTourNamnet);
                            FragmentFlowUtils.addFragmentNull(getActivity().getSupportFragmentManager(), enterTournamentInfoFragment, EnterTournamentInfoFragment.TAG);

                        } else {

                            Intent intent = new Intent(mContext, ScorecardActivity.class);
                            intent.putExtra("bundle_tournament_id", thisTourNamnet.getId());
                            intent.putExtra("bundle_tournament_participation_status", thisTourNamnet.getUserParticipationStatus().getValue());
                            // "Yes" marks this scorecard as opened in the leaderboard mode; the
                            // USER_ALREADY_STARTED case passes "No", and FINISHED passes no such
                            // extra.
                            intent.putExtra("from_leader_board", "Yes");
                            startActivity(intent);

                        }
                    } else {

                        StoriesFragment.getInstance().pauseStoryProgressM();

                        EnterTournamentInfoFragment enterTournamentInfoFragment = new EnterTournamentInfoFragment();
                        FragmentFlowUtils.putParcelableBundle(enterTournamentInfoFragment, "bundleTournament", thisTourNamnet);
                        FragmentFlowUtils.addFragmentNull(getActivity().getSupportFragmentManager(), enterTournamentInfoFragment, EnterTournamentInfoFragment.TAG);

                    }

                    break;
                case USER_ALREADY_STARTED:
                    Intent intent = new Intent(mContext, ScorecardActivity.class);
                    intent.putExtra("bundle_tournament_id", thisTourNamnet.getId());
                    intent.putExtra("from_leader_board", "No");
                    intent.putExtra("bundle_tournament_participation_status", thisTourNamnet.getUserParticipationStatus().getValue());
                    startActivity(intent);
                    break;
                case FINISHED:
                    Intent intent1 = new Intent(mContext, ScorecardActivity.class);
                    intent1.putExtra("bundle_tournament_id", thisTourNamnet.getId());
                    intent1.putExtra("bundle_tournament_participation_status", thisTourNamnet.getUserParticipationStatus().getValue());
                    startActivity(intent1);
                    break;

                default:
                    break;
            }
        } catch (Exception e) {
            Log.e("StoryFragment", "Could not open tournament", e);
        }

    }

}
