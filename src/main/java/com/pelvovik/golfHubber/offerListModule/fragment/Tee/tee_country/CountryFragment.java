/*
 * Screen that lists golf facilities by country and keeps only those with a course mapping. When
 * the mapping arrives through checkMappedCourse, it either keeps the whole map and requests United
 * Kingdom facilities, or keeps only one club's courses and requests that club's country. The HTTP
 * response is filtered against the mapping into teeDataModelsTemp, which the club list shows. A
 * tap on a club looks up its profile and opens the course filter screen with the chosen facility
 * and mapping.
 */
package com.pelvovik.golfHubber.offerListModule.fragment.Tee.tee_country;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.pelvovik.golfHubber.R;
import com.pelvovik.golfHubber.data.remote.ProfileClub;
import com.pelvovik.golfHubber.data.remote.ZestMappedCourse;
import com.pelvovik.golfHubber.offerListModule.Utillity.AdapterItemClick;
import com.pelvovik.golfHubber.offerListModule.Utillity.CountryType;
import com.pelvovik.golfHubber.offerListModule.activity.CourseFilterActivity;
import com.pelvovik.golfHubber.offerListModule.adapter.CountryAdapter;
import com.pelvovik.golfHubber.offerListModule.adapter.CountryClubAdapter;
import com.pelvovik.golfHubber.offerListModule.model.tee_time.TeeDataModel;
import com.pelvovik.golfHubber.offerListModule.model.tee_time.TeeTimeModel;
import com.pelvovik.golfHubber.ui.cache.profiles.ProfilesCache;
import com.pelvovik.golfHubber.ui.main.HomeActivity;
import com.pelvovik.golfHubber.ui.main.HomeToolbar;
import com.pelvovik.golfHubber.utils.HttpConnector;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

public class CountryFragment extends Fragment implements
        AdapterItemClick, HttpConnector.HttpResponseListener,CountryContractor.View {
    public static final String TAG = CountryFragment.class.getCanonicalName();
    @BindView(R.id.countryRecycler)
    RecyclerView countryRecycler;
    @BindView(R.id.clubRecycler)
    RecyclerView clubRecycler;
    CountryAdapter countryAdapter;
    CountryClubAdapter clubAdapter;
    @BindView(R.id.noCourseTv)
    TextView noCourseTv;
    /**
     * Keyed by facility id as a string, such as "123" for facility id 123; facilities whose key is
     * absent are dropped from the list.
     */
    Map<String, ZestMappedCourse> courseListM;
    HomeActivity homeActivity;
    /**
     * Country code sent to the club adapter with each list, changed whenever a country is tapped.
     */
    String selectedCountryCode;
    private ProfilesCache mProfilesCache;
    CountryContractor.Presenter mPresenter;
    private Context mContext;
    /**
     * Replaced on every response; positions from the club adapter index into this list, so both
     * must hold the same items in the same order.
     */
    private ArrayList<TeeDataModel>teeDataModelsTemp;
    private HttpConnector httpConnector;
    private boolean isCoutryRequest=true;
    private int clickItemPos=-1;
    /**
     * Set only when the fragment is opened with a "clubId" argument; a non-empty value switches
     * the screen to single-club mode.
     */
    private String clubID;
    private String countryName;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_country, container, false);
        ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mContext=getContext();
        homeActivity= (HomeActivity) getContext();
        // The presenter's constructor calls setPresenter, so mPresenter also ends up holding this
        // instance.
        CountryContractor.Presenter presenter=new CountryPresenter(this,getActivity());
        mProfilesCache = new ProfilesCache(mContext);
        courseListM=new HashMap<>();
        countryRecycler.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
        clubRecycler.setLayoutManager(new LinearLayoutManager(mContext));
        httpConnector=new HttpConnector(mContext,this,null,null);
        clubAdapter=new CountryClubAdapter(this);
        countryAdapter = new CountryAdapter(CountryType.values(), this);
        countryRecycler.setAdapter(countryAdapter);
        clubRecycler.setAdapter(clubAdapter);
        // Matches the country of the first request made from checkMappedCourse when no club is
        // given.
        selectedCountryCode=CountryType.United_Kingdom.getValue();
        // The mapping comes back through a later callback, and checkMappedCourse reads clubID and
        // countryName, which are set just below.
        presenter.fetchMappedCourse();
        if (getArguments() != null) {
            clubID = getArguments().getString("clubId");
            countryName=getArguments().getString("club country code");
        }

    }

    /**
     * In single-club mode the country strip is hidden, since only the club's own country is
     * requested.
     */
    private void setToolbarM() {
        countryRecycler.setVisibility(View.GONE);
        HomeToolbar homeToolbar = new HomeToolbar.ToolbarBuilder(false, false)
                .title(getString(R.string.teeTimesS))
                .build();
        homeActivity.setParentAppearance(homeToolbar);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!TextUtils.isEmpty(clubID)) {
            setToolbarM();
        }
    }

    /**
     * The club list is cleared first so old facilities don't stay on screen while the request
     * runs. Request id 0 is used, and onResponse does not read it.
     */
    private void requestClubM(String countryCode) {
        clubAdapter.clearAdapter();
        homeActivity.setProgressbarVisibility(true);
        // For a country value X, the request path becomes "facilities?country=X".
        String pathVal = String.format("facilities?country=%s",countryCode);
        httpConnector.getCourse(0,pathVal,null);
    }

    /**
     * Hides the progress bar, parses the body into TeeTimeModel and keeps only facilities found in
     * courseListM. If parsing yields null, neither the list nor the no-course text changes.
     */
    @Override
    public void onResponse(int requestId, int statusCode, String responseBhody) throws JSONException {
        homeActivity.setProgressbarVisibility(false);
        teeDataModelsTemp=new ArrayList<>();
        Gson gsonClubs = new GsonBuilder().create();
        TeeTimeModel model = gsonClubs.fromJson(responseBhody, TeeTimeModel.class);
        if (model!=null){
            // keep only facilities that have a course mapping
            for (TeeDataModel teeDataModel:model.data) {
                if (courseListM.get(String.valueOf(teeDataModel.id))!=null){
                    teeDataModelsTemp.add(teeDataModel);
                }
            }
            // If no facility matched the mapping, the no-course text is shown and the cleared list
            // stays empty.
            if (teeDataModelsTemp.size()>0){
                noCourseTv.setVisibility(View.GONE);
                clubAdapter.addClubsM(teeDataModelsTemp,selectedCountryCode);
                clubAdapter.notifyDataSetChanged();
            }
            else {
                noCourseTv.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onResponsePosition(int requestId, int statusCode, String responseBhody, int requestPosition) throws JSONException {

    }

    @Override
    public void onCancel(boolean cancelled) {
        homeActivity.setProgressbarVisibility(false);
    }

    /**
     * The position indexes CountryType.values(), the same array the country adapter was built
     * from. The no-course text is hidden before the new request and shown again only if the
     * response has no matches.
     */
    @Override
    public void onItemClick(int position) {
        noCourseTv.setVisibility(View.GONE);
        selectedCountryCode=CountryType.values()[position].getValue();
        countryAdapter.selectItem(CountryType.values()[position].getValue());
        requestClubM(CountryType.values()[position].getNameResId());
    }

    @Override
    public void onSecondAdapterItemClick(int position) {
        // Saved for reference. The profile callback uses the item and mapping captured here, so a
        // second tap before the profile arrives does not change which item is opened.
        this.clickItemPos=position;
        final TeeDataModel clickedItem=teeDataModelsTemp.get(position);
        final ZestMappedCourse clickedCourse=courseListM.get(String.valueOf(clickedItem.id));
        mProfilesCache.getProfile(clickedCourse.getCid(), profile -> {
            ProfileClub profileClub= (ProfileClub) profile;
            // If no profile is found, the tap does nothing.
            if (profileClub != null) {
                Intent intent = new Intent(mContext, CourseFilterActivity.class);
                intent.putExtra("Tee time club detail",clickedItem);
                intent.putExtra("club name",profileClub.getName());
                intent.putExtra("Zest course map",clickedCourse);

                startActivity(intent);
            }
        });
    }


    /**
     * Without a club id, the full map replaces courseListM and United Kingdom facilities are
     * requested. With a club id, only entries whose cid equals clubID are added to the existing
     * map, and the request uses countryName from the arguments.
     */
    @Override
    public void checkMappedCourse(Map<String, ZestMappedCourse> mapList) {
        if (TextUtils.isEmpty(clubID)) {
            this.courseListM=mapList;
            requestClubM(CountryType.United_Kingdom.getNameResId());
        } else {
            // only keep the courses belonging to the given club
            for (String keyStr : mapList.keySet()) {
                ZestMappedCourse info = mapList.get(keyStr);
                if (info.getCid().equals(clubID)) {
                    courseListM.put(keyStr, info);
                }
            }
            requestClubM(countryName);
        }
    }

    @Override
    public void setProgressbarVisibility(boolean isShow) {
        homeActivity.setProgressbarVisibility(isShow);
    }

    /**
     * Only the no-course text is shown; the lists are left as they are.
     */
    @Override
    public void onFailure() {
        noCourseTv.setVisibility(View.VISIBLE);
    }

    /**
     * Called from the presenter's constructor.
     */
    @Override
    public void setPresenter(CountryContractor.Presenter presenter) {
        this.mPresenter=presenter;
    }
}
