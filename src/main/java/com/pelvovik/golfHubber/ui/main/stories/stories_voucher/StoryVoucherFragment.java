/*
 * Shows one offer as a voucher story page and opens its details screen when the buy button is
 * tapped. The offer arrives as a Serializable argument from newInstance, is restored in onCreate,
 * and is drawn in onViewCreated. By then, onCreateView has bound the views and set up the context
 * and profile cache that drawing needs. Drawing fills in the name, image and prices, hides the
 * selling price when there is no discount, and loads the club's name and avatar asynchronously
 * through ProfilesCache. onGetOffer redraws the page with an offer delivered by a presenter.
 */
package com.pelvovik.golfHubber.ui.main.stories.stories_voucher;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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
import com.pelvovik.golfHubber.offerListModule.activity.OfferDetailsActivity;
import com.pelvovik.golfHubber.offerListModule.activity.StoreProductDetailActivity;
import com.pelvovik.golfHubber.offerListModule.model.offer.Offer;
import com.pelvovik.golfHubber.ui.cache.profiles.ProfilesCache;
import com.pelvovik.golfHubber.utils.AppUtils;
import com.pelvovik.golfHubber.utils.Constants;
import com.pelvovik.golfHubber.utils.ImageBindUtils;

public class StoryVoucherFragment extends Fragment implements StoryVoucherContract.View {
    @BindView(R.id.tv_offer_name)
    TextView tv_offer_name;
    @BindView(R.id.iv_offer_image)
    ImageView iv_offer_image;
    @BindView(R.id.iv_club)
    ImageView iv_club;
    @BindView(R.id.tv_club_name)
    TextView tv_club_name;
    @BindView(R.id.tv_selling_price)
    TextView tv_selling_price;
    @BindView(R.id.tv_offer_price)
    TextView tv_offer_price;
    @BindView(R.id.butStoryBtv)
    TextView butStoryBtv;


    /**
     * Argument key under which newInstance stores the offer and onCreate reads it back.
     */
    private static final String ARG_PARAM1 = "param1";
    private Offer storyOffer;
    /**
     * Set in onCreateView, together with mProfilesCache; initOfferM uses both, so it must not run
     * before the view is created.
     */
    Context mContext;
    StoryVoucherContract.Presenter mPresenter;
    ProfilesCache mProfilesCache;

    public StoryVoucherFragment() {
    }
    @OnClick(R.id.butStoryBtv)
    public void buyM() {
        Intent intent;
        // Pro-shop store items open the store product screen; every other offer type opens the
        // general offer details screen.
        if (storyOffer.getOfferType()== Constants.STORE_PROSHOP)
             intent = new Intent(mContext, StoreProductDetailActivity.class);
        else
            intent = new Intent(mContext, OfferDetailsActivity.class);
        // The receiving activity reads these extras by key: the offer itself, its unlimited-stock
        // flag, and isGhEvent, fixed to false here.
        intent.putExtra("offer1", storyOffer);
        intent.putExtra("isUnlimited", storyOffer.isStockUnlimited());
        intent.putExtra("isGhEvent", false);
        startActivity(intent);
    }
    public static StoryVoucherFragment newInstance(Offer offer) {
        StoryVoucherFragment fragment = new StoryVoucherFragment();
        Bundle args = new Bundle();
        // Stored as Serializable in the arguments so the offer survives fragment recreation, when
        // the system rebuilds the fragment from its arguments.
        args.putSerializable(ARG_PARAM1, offer);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            storyOffer = (Offer) getArguments().getSerializable(ARG_PARAM1);

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view=inflater.inflate(R.layout.fragment_story_admin_voucher, container, false);
        ButterKnife.bind(this,view);
        mContext=getContext();
        mProfilesCache=new ProfilesCache(mContext);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initOfferM(storyOffer);
    }


    @Override
    public void setPresenter(StoryVoucherContract.Presenter presenter) {
    }

    @Override
    public void onGetOffer(Offer offer) {
        initOfferM(offer);
    }

    private void initOfferM(Offer offer) {
        tv_offer_name.setText(offer.getOfferName());

        ImageBindUtils.setVoucherAvatar(mContext, iv_offer_image, offer.getImage());

        // Both prices are shown with a pound sign and formatted to two decimals by
        // AppUtils.twoDecimalVa.
        tv_selling_price.setText("£"+AppUtils.twoDecimalVa(offer.getSellingPrice().toString()));
        tv_offer_price.setText("£"+AppUtils.twoDecimalVa(offer.getOfferPrice().toString()));
        // Discount as a percentage of the selling price. For example, selling 20 and offer 15
        // gives (20 - 15) / 20 * 100 = 25, so the selling price stays visible. If the offer price
        // equals or exceeds the selling price, the result is zero or negative and the selling
        // price is hidden.
        float value=(((offer.getSellingPrice())-offer.getOfferPrice())/(offer.getSellingPrice()))*100;
        if (value<=0.0f)
            tv_selling_price.setVisibility(View.GONE);
        else
        tv_selling_price.setVisibility(View.VISIBLE);

        // When present, the event club takes precedence over the offer's own club as the profile
        // to show.
        if (offer.getEventClub()!=null){
            mProfilesCache.getProfile(offer.getEventClub().getCid(), profile -> {
                // A user-type profile shows the bundled admin logo and leaves the club name
                // unchanged; a club profile shows its name and avatar.
                if (profile instanceof ProfileUser) {
                    ProfileUser profileUser=(ProfileUser)profile;
                    iv_club.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.admin_logo));
                } else {
                    ProfileClub profileClub= (ProfileClub) profile;
                    if (profileClub!=null){
                        tv_club_name.setText(profileClub.getName());
                        ImageBindUtils.setProfileImageWithoutPlaceHolder(mContext, iv_club, profileClub.getAvatar());
                    }else {
                        // A null profile clears the club name and passes a null avatar to the
                        // image loader.
                        tv_club_name.setText("");
                        ImageBindUtils.setProfileImageWithoutPlaceHolder(mContext, iv_club, null);
                    }

                }
            });
        }else {
            mProfilesCache.getProfile(offer.getClub().getCid(), profile -> {
                if (profile instanceof ProfileUser) {
                    ProfileUser profileUser=(ProfileUser)profile;
                    iv_club.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.admin_logo));
                } else {
                    ProfileClub profileClub= (ProfileClub) profile;
                    if (profileClub!=null){
                        tv_club_name.setText(profileClub.getName());
                        ImageBindUtils.setProfileImageWithoutPlaceHolder(mContext, iv_club, profileClub.getAvatar());
                    }else {
                        tv_club_name.setText("");
                        ImageBindUtils.setProfileImageWithoutPlaceHolder(mContext, iv_club, null);
                    }

                }
            });
        }
    }
}
