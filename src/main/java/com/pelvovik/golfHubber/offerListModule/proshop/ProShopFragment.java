/*
 * Runs a pro-shop screen with two advertisement pagers (companies on top, clubs below), a
 * cover-flow carousel of companies, and tiles that open offer lists, tee times or an external
 * page. In onViewCreated the fragment creates a presenter, which hands itself back through
 * setPresenter. setPresenter shows the progress bar and requests companies and advertisements. The
 * presenter's answers arrive in allCompnay, which fills the carousel, and in advertisement, which
 * fills the pagers. listClub and listClubBottom are filled one profile at a time from cache
 * callbacks, and the click handler, the page listeners and visibilityFBBtn all index them by pager
 * position, so arrows and follow buttons track whichever item is shown.
 */
package com.pelvovik.golfHubber.offerListModule.proshop;

import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelvovik.golfHubber.R;
import com.pelvovik.golfHubber.data.local.ProfileType;
import com.pelvovik.golfHubber.data.remote.AdvertisementModel;
import com.pelvovik.golfHubber.data.remote.Profile;
import com.pelvovik.golfHubber.data.remote.ProfileClub;
import com.pelvovik.golfHubber.offerListModule.fragment.Tee.MyBooking.MyBookingFragment;
import com.pelvovik.golfHubber.offerListModule.fragment.Tee.TeeTimeFragment;
import com.pelvovik.golfHubber.offerListModule.fragment.product.FeaturedFragment;
import com.pelvovik.golfHubber.offerListModule.fragment.product.FollowingFragment;
import com.pelvovik.golfHubber.offerListModule.fragment.product.NearByFragment;
import com.pelvovik.golfHubber.offerListModule.fragment.product.OfferListFragment;
import com.pelvovik.golfHubber.offerListModule.fragment.product.OrderFragment;
import com.pelvovik.golfHubber.offerListModule.fragment.store.StoreFragment;
import com.pelvovik.golfHubber.offerListModule.gh_event.GhEventFragment;
import com.pelvovik.golfHubber.offerListModule.proshop.adapter.AdvertisementPagerAdapter;
import com.pelvovik.golfHubber.ui.cache.profiles.ProfilesCache;
import com.pelvovik.golfHubber.ui.common.AdapterCover;
import com.pelvovik.golfHubber.ui.main.HomeActivity;
import com.pelvovik.golfHubber.ui.main.HomeToolbar;
import com.pelvovik.golfHubber.utils.FragmentFlowUtils;
import com.pelvovik.golfHubber.utils.ImageBindUtils;

import java.util.ArrayList;
import java.util.Set;

import me.relex.circleindicator.CircleIndicator2;

import recycler.coverflow.RecyclerCoverFlow;

/**
 * The fragment itself listens to the top pager only; the bottom pager gets its own anonymous
 * listener in initAdvM.
 */
public class ProShopFragment extends Fragment implements ViewPager.OnPageChangeListener, ProShopContract.View {

    /**
     * Shows company advertisements, one page per entry of listClub.
     */
    @BindView(R.id.advPager)
    public ViewPager advPager;

    /**
     * Shows club advertisements, one page per entry of listClubBottom.
     */
    @BindView(R.id.advPagerBottom)
    public ViewPager advPagerBottom;

    /**
     * Stays hidden until the first company profile arrives in advertisement(), and is hidden again
     * by onAdvError.
     */
    @BindView(R.id.advRl)
    ConstraintLayout advRl;
    @BindView(R.id.advRlBottom)
    ConstraintLayout advRlBottom;

    /**
     * Avatar and name of the company on the current top page, rebound by initAdvItemM(position,
     * false).
     */
    @BindView(R.id.advClubImage)
    ImageView advClubImage;
    @BindView(R.id.advClubName)
    TextView advClubName;
    /**
     * Avatar and name of the club on the current bottom page, rebound by initAdvItemM(position,
     * true).
     */
    @BindView(R.id.advClubImageBottom)
    ImageView advClubImageBottom;
    @BindView(R.id.advClubNameBottom)
    TextView advClubNameBottom;

    /**
     * Resized in onCreateView to one third of the screen width wide and the full screen width
     * tall.
     */
    @BindView(R.id.subscriptionLayout)
    ImageView subscriptionLayout;



    /**
     * Receives the whole listClub again each time a company profile arrives, so its page count
     * grows with the list.
     */
    AdvertisementPagerAdapter adapterAdv;
    @BindView(R.id.indicator)
    CircleIndicator2 indicator;
    /**
     * Companies in the order their profile callbacks ran. Position i of advPager shows
     * listClub.get(i), which lets the follow button and initAdvItemM look up the shown company by
     * the pager's current item.
     */
    ArrayList<ProfileClub> listClub;
    private AdapterCover adapterCover;
    /**
     * Set in onViewCreated and used for the fragment manager, the toolbar and the progress bar.
     */
    private HomeActivity mHomeActivity;
    AdvertisementPagerAdapter adapterAdvBottom;
    /**
     * Same role as listClub for the bottom pager, holding club profiles.
     */
    ArrayList<ProfileClub> listClubBottom;
    /**
     * visibilityFBBtn hides these arrows at the ends of their pagers.
     */
    @BindView(R.id.nextProAdvBtn)
    ImageView nextProAdvBtn;
    @BindView(R.id.backProAdvBtn)
    ImageView backProAdvBtn;
    @BindView(R.id.nextProAdvBtnBottom)
    ImageView nextProAdvBtnBottom;
    @BindView(R.id.backProAdvBtnBottom)
    ImageView backProAdvBtnBottom;
    private FragmentManager fragmentManager;
    /**
     * Looked up through getView() in initCoverFlowM, so it only exists once onCreateView has
     * returned.
     */
    private RecyclerCoverFlow coverFlow;
    /**
     * A single instance is shared by every caller of getInstance. It is created on first use and
     * then reused until it is destroyed, so its fields and arguments carry over between visits.
     */
    private static ProShopFragment sInstance;
    public static final String TAG = "ProShopFragment";


    /**
     * onDestroy clears sInstance, so the first call after that builds a fresh fragment.
     */
    public static Fragment getInstance() {

        if (sInstance == null)
            sInstance = new ProShopFragment();
        return sInstance;

    }

    /**
     * Hands the URL to whichever app handles an ACTION_VIEW intent for it.
     */
    private void socialIntent(String profileUrl) {
        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(profileUrl));
        startActivity(i);
    }


    /**
     * Intentionally empty; only page selection matters for this screen.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Every listed view routes to this single method, which tells the clicks apart by view id.
     */
    @OnClick({R.id.advFollowNowBtn,
            R.id.ghEventLl,
            R.id.storeLl,
            R.id.teeTimeLl,
            R.id.voucherLl,
            R.id.nextProAdvBtn,
            R.id.backProAdvBtn,
            R.id.gthTravelIv,
            R.id.advFollowNowBtnBottom,
            R.id.nextProAdvBtnBottom,
            R.id.backProAdvBtnBottom

    })
    public void onClickM(View view) {

        switch (view.getId()) {
            case R.id.backProAdvBtn:
                // The guard keeps the pager at item 0 instead of stepping below it.
                if (advPager.getCurrentItem() > 0)
                    advPager.setCurrentItem(advPager.getCurrentItem() - 1);

                visibilityFBBtn();

                break;
            case R.id.nextProAdvBtn:

                // With 3 pages and item 2 showing, 2 < 2 fails, so the pager stays on the last
                // page.
                if (advPager.getCurrentItem() < adapterAdv.getCount() - 1)
                    advPager.setCurrentItem(advPager.getCurrentItem() + 1);

                visibilityFBBtn();

                break;
            case R.id.backProAdvBtnBottom:

                if (advPagerBottom.getCurrentItem() > 0)
                    advPagerBottom.setCurrentItem(advPagerBottom.getCurrentItem() - 1);

                visibilityFBBtn();
                break;
            case R.id.nextProAdvBtnBottom:

                if (advPagerBottom.getCurrentItem() < adapterAdvBottom.getCount() - 1)
                    advPagerBottom.setCurrentItem(advPagerBottom.getCurrentItem() + 1);

                visibilityFBBtn();

                break;
            // Store, voucher and event tiles all open the offer list and differ only in flags and
            // title: products set the store flag, events set the event flag, and vouchers set
            // neither.
            case R.id.storeLl:
                voucherM(true, false, "products");
                break;
            case R.id.voucherLl:
                voucherM(false, false, "vouchers");
                break;
            case R.id.gthTravelIv:
                socialIntent("https://www.partner-site.example/");
                break;

            // Works because adapterAdvBottom was given listClubBottom itself, so the current
            // bottom page index is also the list index of the shown club.
            case R.id.advFollowNowBtnBottom:

                final ProfileClub clubBottom = listClubBottom.get(advPagerBottom.getCurrentItem());
                FragmentFlowUtils.goToProfile(
                        mHomeActivity.getSupportFragmentManager(),
                        clubBottom.getType(),
                        false,
                        clubBottom.getId());
                break;
 case R.id.ghEventLl:
       voucherM(false, true, "events");
                break;


            // Creates a new TeeTimeFragment each time, while the offer list reuses its shared
            // instance.
            case R.id.teeTimeLl:
                teeTimeM();
                break;


            case R.id.advFollowNowBtn:

                final ProfileClub club = listClub.get(advPager.getCurrentItem());
                FragmentFlowUtils.goToProfile(
                        mHomeActivity.getSupportFragmentManager(),
                        club.getType(),
                        false,
                        club.getId());

                break;
        }

    }

    /**
     * Recomputes all four arrows from the current pager positions. Each arrow is first made
     * visible, then hidden at its edge. For example, with 3 companies on item 2, next is hidden
     * and back stays visible. A single entry hides both. Both pagers are handled on every call, so
     * the method reads both lists whichever pager moved.
     */
    private void visibilityFBBtn() {

        nextProAdvBtn.setVisibility(View.VISIBLE);
        backProAdvBtn.setVisibility(View.VISIBLE);

        if (listClub.size() - 1 == advPager.getCurrentItem())
            nextProAdvBtn.setVisibility(View.INVISIBLE);


        if (advPager.getCurrentItem() == 0)
            backProAdvBtn.setVisibility(View.INVISIBLE);

        if (listClub.size() == 1) {
            nextProAdvBtn.setVisibility(View.INVISIBLE);
            backProAdvBtn.setVisibility(View.INVISIBLE);

        }


        nextProAdvBtnBottom.setVisibility(View.VISIBLE);
        backProAdvBtnBottom.setVisibility(View.VISIBLE);

        if (listClubBottom.size() - 1 == advPagerBottom.getCurrentItem())
            nextProAdvBtnBottom.setVisibility(View.INVISIBLE);


        if (advPagerBottom.getCurrentItem() == 0)
            backProAdvBtnBottom.setVisibility(View.INVISIBLE);

        if (listClubBottom.size() == 1) {
            nextProAdvBtnBottom.setVisibility(View.INVISIBLE);
            backProAdvBtnBottom.setVisibility(View.INVISIBLE);

        }
    }


    /**
     * Passes forPro under the same literal key that voucherM uses for its store flag, then swaps
     * the store screen in through the activity's fragment manager.
     */
    private void storeM(boolean forPro) {


        Fragment storeFragment = StoreFragment.getInstance();
        Bundle bundle = new Bundle();
        bundle.putBoolean("call fragment for store proshop", forPro);
        storeFragment.setArguments(bundle);
        FragmentFlowUtils.replaceFragment(
                mHomeActivity.getSupportFragmentManager(),
                storeFragment,
                StoreFragment.TAG,
                FragmentFlowUtils.TransitionType.NONE,
                true);
    }

    /**
     * The argument keys are plain string literals, so the offer list must read the exact same
     * text. The fragment comes from OfferListFragment.getInstance(), so each tile click sets new
     * arguments on the same object.
     */
    private void voucherM(boolean forProM, boolean forGH_ev, String title) {

        Fragment offerListFragment = OfferListFragment.getInstance();
        Bundle bundle = new Bundle();
        bundle.putBoolean("call fragment for store proshop", forProM);
        bundle.putBoolean("call fragment for proshop GH_EVENT", forGH_ev);
        bundle.putString("title", title);
        offerListFragment.setArguments(bundle);

        FragmentFlowUtils.replaceFragment(
                mHomeActivity.getSupportFragmentManager(),
                offerListFragment,
                OfferListFragment.TAG,
                FragmentFlowUtils.TransitionType.NONE,
                true);
    }

    private void teeTimeM() {

        FragmentFlowUtils.replaceFragment(
                mHomeActivity.getSupportFragmentManager(),
                new TeeTimeFragment(),
                TeeTimeFragment.TAG,
                FragmentFlowUtils.TransitionType.NONE,
                true);
    }

    /**
     * Same pattern as teeTimeM, building a new GhEventFragment for each call.
     */
    private void ghEventM() {

        FragmentFlowUtils.replaceFragment(
                mHomeActivity.getSupportFragmentManager(),
                new GhEventFragment(),
                GhEventFragment.TAG,
                FragmentFlowUtils.TransitionType.NONE,
                true);


    }

    /**
     * Set only in setPresenter, which the presenter calls while it is being constructed.
     */
    private ProShopContract.Presenter mPresenter;
    /**
     * Resolves advertisement ids to full profiles through callbacks in advertisement().
     */
    private ProfilesCache mProfileCache;


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View view = inflater.inflate(R.layout.fragment_pro_shop, container, false);
        ButterKnife.bind(this, view);


        // On a 1080 px wide screen the image becomes 360 px wide and 1080 px tall.
        Resources res = getActivity().getResources();
        int widthPixel = res.getDisplayMetrics().widthPixels;

        subscriptionLayout.getLayoutParams().width = (widthPixel / 3);

        subscriptionLayout.getLayoutParams().height = (widthPixel);

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        // Assumes the host activity is a HomeActivity; any other host fails on this cast.
        mHomeActivity = (HomeActivity) getActivity();

        if (mHomeActivity != null) {
            mHomeActivity.setEnableDrawer(false);
        }


        // mHomeActivity and mProfileCache are set before the presenter is built, because
        // setPresenter runs during construction and uses mHomeActivity right away. allCompnay and
        // advertisement rely on adapterCover and adapterAdv, which only the two init calls below
        // create.
        mProfileCache = ProfilesCache.getInstance(mHomeActivity);
        fragmentManager = getChildFragmentManager();


        // The presenter registers itself through setPresenter()
        new ProShopPresenter(this, mHomeActivity);
        initCoverFlowM();

        initAdvM();
    }


    /**
     * Both pagers end up calling initAdvItemM and visibilityFBBtn on page change. The top pager
     * passes false through this fragment's onPageSelected, and the bottom one passes true through
     * its anonymous listener.
     */
    private void initAdvM() {

        adapterAdv = new AdvertisementPagerAdapter(getContext());
        adapterAdvBottom = new AdvertisementPagerAdapter(getContext());

        advPager.setAdapter(adapterAdv);
        advPager.addOnPageChangeListener(this);


        advPagerBottom.setAdapter(adapterAdvBottom);

        advPagerBottom.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                initAdvItemM(position, true);

                visibilityFBBtn();

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

        // The toolbar is rebuilt on every resume because the activity's toolbar is shared with the
        // other screens it hosts.
        HomeToolbar appearance = new HomeToolbar
                .ToolbarBuilder(true, true)
                .build();


        mHomeActivity.setParentAppearance(appearance);
    }

    /**
     * sInstance is cleared only if it still points to this object, so a newer instance stays
     * cached.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (sInstance == this)
            sInstance = null;
    }

    /**
     * Must run after onCreateView, since it finds the view through getView(). Grey and alpha
     * effects are switched on before the adapter is set.
     */
    private void initCoverFlowM() {

        adapterCover = new AdapterCover(getContext());

        coverFlow = (RecyclerCoverFlow) getView().findViewById(R.id.coverFlow);
        coverFlow.setGreyItem(true);
        coverFlow.setAlphaItem(true);
        coverFlow.setAdapter(adapterCover);

    }

    /**
     * Sends every change of the search text to the static search listeners of several product and
     * booking screens. Returning false from both callbacks leaves the default SearchView handling
     * in place. The filter icon sets HomeActivity.resetSearch before it forwards the tap.
     */
    private void initSearchQueryListener() {

        HomeToolbar toolbarAppearance = new HomeToolbar
                .ToolbarBuilder(true, true)
                .searchTool(new SearchView.OnQueryTextListener() {
                    @Override
                    public boolean onQueryTextSubmit(String query) {
                        return false;
                    }

                    @Override
                    public boolean onQueryTextChange(String newText) {

                        NearByFragment.searchListener.searchData(newText);
                        FeaturedFragment.searchListener.searchData(newText);


                        if (FollowingFragment.searchListener != null)
                            FollowingFragment.searchListener.searchData(newText);

                        if (OrderFragment.searchListener != null)
                            OrderFragment.searchListener.searchData(newText);

                        if (MyBookingFragment.searchListener != null)
                            MyBookingFragment.searchListener.searchData(newText);

                        if (OrderFragment.searchListener != null)
                            OrderFragment.searchListener.searchData(newText);

                        return false;
                    }
                }, getString(R.string.toolbar_search_clubs__hint))
                .iconRightEdge(R.mipmap.filter_n, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {


                        HomeActivity.resetSearch = true;
                        onFilterClick();

                    }
                }, false)
                .build();
        mHomeActivity.setParentAppearanceSearch(toolbarAppearance);

    }


    /**
     * Delegates to the shared OfferListFragment instance that the offer tiles also open.
     */
    private void onFilterClick() {
        OfferListFragment.getInstance().onFilterClick();

    }

    /**
     * Fires for the top pager only, so it binds company details (false) and then refreshes the
     * arrows.
     */
    @Override
    public void onPageSelected(int position) {
        initAdvItemM(position, false);


        visibilityFBBtn();

    }

    /**
     * b picks the list: true reads listClubBottom and fills the bottom avatar and name, false does
     * the same for the top. position must be a valid index in that list. Null entries leave the
     * previous avatar and name on screen.
     */
    private void initAdvItemM(int position, boolean b) {

        if (b) {


            final ProfileClub club = listClubBottom.get(position);
            if (club != null) {

                ImageBindUtils.setClubProfileAvatarProShop(getContext(),
                        advClubImageBottom,
                        club.getAvatar());

                advClubNameBottom.setText(club.getName());

            }
        } else {

            final ProfileClub club = listClub.get(position);
            if (club != null) {

                ImageBindUtils.setClubProfileAvatarProShop(getContext(),
                        advClubImage,
                        club.getAvatar());

                advClubName.setText(club.getName());

            }

        }
    }


    /**
     * Always hides the progress bar, but an empty set leaves the carousel untouched. The snap
     * helper and indicator share the same helper, so the dots follow the snapped item. The
     * carousel starts at the middle: 5 companies scroll to position 2, and 4 companies also scroll
     * to 2.
     */
    @Override
    public void allCompnay(Set<ProfileClub> compnayList) {

        mHomeActivity.setProgressbarVisibility(false);
        if (compnayList.size() > 0) {
            adapterCover.addData(compnayList);
            PagerSnapHelper snapHelper = new PagerSnapHelper();
            snapHelper.attachToRecyclerView(coverFlow);


            indicator.attachToRecyclerView(coverFlow, snapHelper);
            int position = (compnayList.size()) / 2;

            coverFlow.scrollToPosition(position);

        }
    }


    /**
     * Both lists are replaced by new empty ones, so entries from an earlier call are dropped. Each
     * post id is resolved through the profile cache, and the result is cast to ProfileClub.
     * Companies go to the top pager and clubs to the bottom one. A profile of any other type is
     * added to neither list but still refreshes the arrows. List order follows the order in which
     * the callbacks run.
     */
    @Override
    public void advertisement(ArrayList<AdvertisementModel> listPost) {

        listClub = new ArrayList<>();
        listClubBottom = new ArrayList<>();

        // Companies fill the top pager, clubs the bottom one
        for (AdvertisementModel post : listPost) {
            mProfileCache.getProfile(post.getId(), (Profile profile) -> {

                    ProfileClub profileClub = (ProfileClub) profile;
                    if (profileClub.getType() == ProfileType.COMPANY.getValue()) {


                        listClub.add(profileClub);

                        // The whole list is handed over again after each addition, so the adapter
                        // sees it grow.
                        adapterAdv.setAdvData(listClub);


                        // Every new company resets the top pager to its first page and rebinds
                        // that page's details.
                        advPager.setCurrentItem(0);
                        initAdvItemM(0, false);

                        if (listClub.size() > 0) {
                            advRl.setVisibility(View.VISIBLE);

                        }
                    }

                    if (profileClub.getType() == ProfileType.CLUB.getValue()) {
                            listClubBottom.add(profileClub);

                            adapterAdvBottom.setAdvData(listClubBottom);

                            // Every new club likewise resets the bottom pager to page 0.
                            advPagerBottom.setCurrentItem(0);
                            initAdvItemM(0, true);


                            if (listClubBottom.size() > 0) {
                                advRlBottom.setVisibility(View.VISIBLE);

                            }
                    }


                    // Runs after each profile so the arrows match the lists as they grow.
                    visibilityFBBtn();
            });
        }


    }


    /**
     * Hides both advertisement sections but leaves the carousel alone.
     */
    @Override
    public void onAdvError() {
        advRl.setVisibility(View.GONE);
        advRlBottom.setVisibility(View.GONE);

    }

    /**
     * Only clears the progress bar that setPresenter turned on.
     */
    @Override
    public void onGetError() {
        mHomeActivity.setProgressbarVisibility(false);


    }

    /**
     * Called by the presenter's constructor. The progress bar shown here is hidden again by
     * allCompnay or onGetError. The two requests are made at once, so the carousel and the pagers
     * fill independently.
     */
    @Override
    public void setPresenter(ProShopContract.Presenter presenter) {

        this.mPresenter = presenter;
        mHomeActivity.setProgressbarVisibility(true);

        mPresenter.getAllCompany();

        mPresenter.getAllAdvertisement();

    }

}
