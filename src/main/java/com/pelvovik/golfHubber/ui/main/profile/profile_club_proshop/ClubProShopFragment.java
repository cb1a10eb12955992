/*
 * Shows a club's pro shop offers in three sections (vouchers, products and events), each a
 * RecyclerView inside a LinearLayout that is made visible only when its section has entries. The
 * club id arrives through newInstance arguments. onViewCreated sets up the lists, layout managers
 * and adapters and then creates the presenter. setPresenter triggers the offer request, and
 * onGetClubs or onGetError ends the activity progress bar, with bindListM sorting offers by type.
 * Tapping an item snapshots its view into a bitmap and opens a detail activity.
 */
package com.pelvovik.golfHubber.ui.main.profile.profile_club_proshop;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelvovik.golfHubber.R;
import com.pelvovik.golfHubber.offerListModule.activity.OfferDetailsActivity;
import com.pelvovik.golfHubber.offerListModule.activity.StoreProductDetailActivity;
import com.pelvovik.golfHubber.offerListModule.adapter.GhEventAdapter;
import com.pelvovik.golfHubber.offerListModule.listener.OfferListListener;
import com.pelvovik.golfHubber.offerListModule.model.offer.Offer;
import com.pelvovik.golfHubber.ui.main.HomeActivity;
import com.pelvovik.golfHubber.ui.main.HomeToolbar;
import com.pelvovik.golfHubber.utils.Constants;

import java.util.ArrayList;

public class ClubProShopFragment extends Fragment implements ClubProShopContract.View , OfferListListener {


    private Context mContext;
    /**
     * The cast in onViewCreated requires the host activity to be HomeActivity, whose progress bar
     * and toolbar are driven from here.
     */
    private HomeActivity mHomeActivity;
    private ClubProShopContract.Presenter presenter;

    private static final String ARG_PARAM1 = "param1";

    /**
     * Set from the arguments in onCreate. It stays null when the fragment was created without
     * newInstance, and requestOffers then receives null.
     */
    private String clubId;

    @BindView(R.id.productList)
    RecyclerView productRecycler;
    @BindView(R.id.voucherList)
    RecyclerView voucherRecycler;
    @BindView(R.id.eventList)
    RecyclerView eventRecycler;
    /**
     * Filled by bindListM, one list per section, and recreated empty each time onViewCreated runs.
     */
    ArrayList<Offer> productsList;
    ArrayList<Offer> vouchersList;
    ArrayList<Offer> eventsList;
    @BindView(R.id.voucherLl)
    LinearLayout voucherLl;
    @BindView(R.id.productLl)
    LinearLayout productLl;
    @BindView(R.id.eventLl)
    LinearLayout eventLl;

    /**
     * featureAdapter shows vouchers and featureAdapter2 shows products; both adapters report taps
     * to this fragment as the OfferListListener.
     */
    ClubVoucherAdapter featureAdapter;
    ClubVoucherAdapter featureAdapter2;
    GhEventAdapter eventAdapter;

    public ClubProShopFragment() {
        // Required empty public constructor
    }

    /**
     * The club id is stored in the arguments Bundle, which the framework keeps when it recreates
     * the fragment.
     */
    public static ClubProShopFragment newInstance(String clubId) {
        ClubProShopFragment fragment = new ClubProShopFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, clubId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            clubId = getArguments().getString(ARG_PARAM1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_club_pro_shop, container, false);
        // Fills the @BindView fields from the inflated view; onViewCreated, which runs after this
        // returns, relies on them.
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mContext = getContext();
        mHomeActivity = (HomeActivity) getActivity();
        vouchersList = new ArrayList<>();
        productsList = new ArrayList<>();
        eventsList = new ArrayList<>();

        // Vouchers and products scroll horizontally, while events use the default vertical list.
        voucherRecycler.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        productRecycler.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        eventRecycler.setLayoutManager(new LinearLayoutManager(mContext));
        eventAdapter = new GhEventAdapter(mContext, this);
        featureAdapter = new ClubVoucherAdapter(mContext, this);
        featureAdapter2 = new ClubVoucherAdapter(mContext, this);
        voucherRecycler.setAdapter(featureAdapter);
        productRecycler.setAdapter(featureAdapter2);
        eventRecycler.setAdapter(eventAdapter);

        // The presenter reference is not kept here; the field is set only through setPresenter.
        new ClubProShopPresenter(mContext, this);

    }


    @Override
    public void onResume() {
        super.onResume();
        // Reapplied on every resume, so the pro shop title returns after coming back from a detail
        // activity.
        toolbarM();
    }


    private void toolbarM() {
        mHomeActivity.setParentAppearance(new HomeToolbar.ToolbarBuilder(false, false)
                .title(getString(R.string.proshopS))
                .build());

    }


    @Override
    public void onGetClubs(ArrayList<Offer> offers) {
        mHomeActivity.setProgressbarVisibility(false);

        bindListM(offers);

    }



    private void bindListM(ArrayList<Offer> offers) {

        // Each offer goes to at most one section by its type; offers of any other type are not
        // shown.
        for (Offer offer : offers) {
            if (offer.getOfferType() == Constants.VOUCHER_PROSHOP) {
                vouchersList.add(offer);
            } else if (offer.getOfferType() == Constants.STORE_PROSHOP) {
                productsList.add(offer);
            } else if(offer.getOfferType() == Constants.GHEVENT_PROSHOP){
                eventsList.add(offer);
            }
        }

        // A section's container is made visible only when it has entries; empty sections keep the
        // visibility the layout gives them.
        if (vouchersList.size() > 0) {
            voucherLl.setVisibility(View.VISIBLE);
            featureAdapter.setData(vouchersList);
        }

        if (productsList.size() > 0) {
            productLl.setVisibility(View.VISIBLE);
            featureAdapter2.setData(productsList);
        }

        if (eventsList.size() > 0) {
            eventLl.setVisibility(View.VISIBLE);
            eventAdapter.setData(eventsList);
        }

    }

    @Override
    public void onGetError() {
        mHomeActivity.setProgressbarVisibility(false);
    }

    @Override
    public void setPresenter(ClubProShopContract.Presenter presenter) {
        // Setting the presenter starts the offer request at once and shows the progress bar, which
        // onGetClubs or onGetError hides.
        this.presenter = presenter;
        this.presenter.requestOffers(clubId);
        mHomeActivity.setProgressbarVisibility(true);
    }

    /**
     * Renders the view as it currently looks into a new bitmap of its size. Bitmap.createBitmap
     * throws when the width or height is zero, so the view must already be laid out.
     */
    public Bitmap getBitmapFromView(View view) {
        //Define a bitmap with the same size as the view
        Bitmap returnedBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        //Bind a canvas to it
        Canvas canvas = new Canvas(returnedBitmap);
        //Draw the view onto the canvas
        view.draw(canvas);
        //return the bitmap
        return returnedBitmap;
    }


    @Override
    public void onCategoryListener(Offer offer, View view) {

        // The detail screen gets the snapshot of the tapped item through this static field.
        OfferDetailsActivity.imageForShare = null;

        OfferDetailsActivity.imageForShare = getBitmapFromView(view);

        if (OfferDetailsActivity.imageForShare != null) {
            Intent intent;
            // Store products open StoreProductDetailActivity and every other type opens
            // OfferDetailsActivity; the offer, its stock flag and whether it is an event go along
            // as extras.
            if (offer.getOfferType() == Constants.STORE_PROSHOP) {
                intent = new Intent(mContext, StoreProductDetailActivity.class);
            } else {
                intent = new Intent(mContext, OfferDetailsActivity.class);
            }

            intent.putExtra("offer1", offer);
            intent.putExtra("isUnlimited", offer.isStockUnlimited());
            if (offer.getOfferType() == Constants.GHEVENT_PROSHOP) {
                intent.putExtra("isGhEvent", true);
            } else {
                intent.putExtra("isGhEvent", false);
            }

            startActivityForResult(intent,
                    9);

        } else {

            Intent intent;
            if (offer.getOfferType() == Constants.STORE_PROSHOP) {
                intent = new Intent(mContext, StoreProductDetailActivity.class);
            } else {
                intent = new Intent(mContext, OfferDetailsActivity.class);
            }

            intent.putExtra("offer1", offer);
            intent.putExtra("isUnlimited", offer.isStockUnlimited());
            if (offer.getOfferType() == Constants.GHEVENT_PROSHOP) {
                intent.putExtra("isGhEvent", true);
            } else {
                intent.putExtra("isGhEvent", false);
            }

            startActivityForResult(intent,
                    9);
        }
    }
}
