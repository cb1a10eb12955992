/*
 * Shows a list of tee-time bookings, filters it by course name and lets the user cancel one
 * through a confirmation dialog. onCreateView binds the views. onViewCreated then builds the
 * adapter, the presenter and the search listener. The presenter is subscribed on resume and
 * unsubscribed on pause. Each set passed to appendTeeTime replaces the whole list, which is shown
 * in reverse of the set's order and then gets club names filled in by asynchronous lookups.
 * searchData and appendTeeTime both set mShownTeeTimes to the same list they give the adapter, so
 * a clicked position picks the booking the user sees.
 */
package com.pelvovik.golfHubber.offerListModule.fragment.Tee.MyBooking;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.pelvovik.golfHubber.R;
import com.pelvovik.golfHubber.data.remote.MyTeeTimeModel;
import com.pelvovik.golfHubber.data.remote.ProfileClub;
import com.pelvovik.golfHubber.data.remote.ZestMappedCourse;
import com.pelvovik.golfHubber.offerListModule.Utillity.AdapterItemClick;
import com.pelvovik.golfHubber.offerListModule.adapter.BookingAadapter;
import com.pelvovik.golfHubber.offerListModule.listener.SearchListener;
import com.pelvovik.golfHubber.ui.cache.profiles.ProfilesCache;
import com.pelvovik.golfHubber.ui.main.HomeActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.SortedSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MyBookingFragment extends Fragment implements MyBookingContract.View, AdapterItemClick {
    @BindView(R.id.progressBarBooking)
    ProgressBar progressBarBooking;
    @BindView(R.id.bookingRecycler)
    RecyclerView bookingRecycler;
    @BindView(R.id.searchViewBooking)
    SearchView mSearchSV;
    @BindView(R.id.search_src_text)
    EditText mSearchET;
    @BindView(R.id.search_close_btn)
    ImageView mSearchCloseBT;
    /**
     * Static, so it is shared by all instances. onViewCreated sets it and onDestroyView sets it
     * back to null, so any code that calls it has to expect null.
     */
    public static  SearchListener searchListener;

    private Context mContext;
    private MyBookingContract.Presenter mPresenter;
    private BookingAadapter aadapter;
    HomeActivity homeActivity;
    /**
     * Holds the full, unfiltered bookings. The same list object is kept for the view's lifetime
     * and appendTeeTime refills it in place.
     */
    private ArrayList<MyTeeTimeModel> myTeeTimeModels;
    /**
     * The list the adapter currently shows: either myTeeTimeModels itself or a filtered copy.
     * dialogCancel indexes into it with the adapter position.
     */
    private ArrayList<MyTeeTimeModel> mShownTeeTimes;
    private ProfilesCache mProfilesCache;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_booking, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mContext = getContext();
        myTeeTimeModels = new ArrayList<>();
        // Starts as the very same object, so until a filter runs, refills of myTeeTimeModels are
        // seen through it as well.
        mShownTeeTimes = myTeeTimeModels;
        // Requires the host to be a HomeActivity; any other host makes this cast throw
        // ClassCastException.
        homeActivity = (HomeActivity) getContext();
        mProfilesCache = new ProfilesCache(mContext);
        aadapter = new BookingAadapter(this, mContext);
        // The presenter object is not kept here. mPresenter is assigned only through setPresenter,
        // and onResume calls subscribe on it.
        new MyBookingPresenter(this, mContext);
        bookingRecycler.setLayoutManager(new LinearLayoutManager(mContext));
        bookingRecycler.setAdapter(aadapter);
        setSearchAppearance();
        searchListener=new SearchListener() {
            @Override
            public void searchData(String newText) {
                // An empty query restores the full list and makes it the shown list again.
                if (TextUtils.isEmpty(newText)) {
                    mShownTeeTimes = myTeeTimeModels;
                    aadapter.addTeeTime(myTeeTimeModels);

                } else {
                    ArrayList<MyTeeTimeModel> models = new ArrayList<>();
                    for (MyTeeTimeModel model : myTeeTimeModels) {
                        if (model.getCourcesName() != null) {
                            // Pattern.quote makes the query literal and CASE_INSENSITIVE ignores
                            // case, so find() is a plain substring test. For example, "OAK"
                            // matches "Royal Oak Links", and "a.b" matches only the text a.b, not
                            // "axb". Bookings whose course name is null never match.
                            Pattern pattern = Pattern.compile(Pattern.quote(newText), Pattern.CASE_INSENSITIVE);
                            Matcher match = pattern.matcher(model.getCourcesName());
                            if (match.find()) {
                                models.add(model);
                            }
                        }
                    }
                    // Keeps clicks in step with the filtered rows. If two of five bookings match,
                    // position 1 now means the second match, not the second booking overall.
                    mShownTeeTimes = models;
                    aadapter.addTeeTime(models);

                }
            }


        };

    }

    private void setSearchAppearance() {
        // Keeps the search field expanded instead of collapsed to an icon. The setIconified(false)
        // and clearFocus calls at the end open it without leaving it focused.
        mSearchSV.setIconifiedByDefault(false);
        mSearchSV.findViewById(R.id.search_plate).setBackground(getResources().getDrawable(R.drawable.bckg_rect_rounded_white));
        mSearchET.setTextColor(getResources().getColor(R.color.black));
        mSearchET.setTextSize(14);
        mSearchET.setHintTextColor(getResources().getColor(R.color.textHint));
        mSearchCloseBT.setColorFilter(getResources().getColor(R.color.green));
        mSearchSV.setIconified(false);
        mSearchSV.clearFocus();
    }

    /**
     * Filters the same way as searchListener, but through the SearchView's own query listener.
     * Returning false from both callbacks leaves the SearchView's default handling in place.
     */
    private void initSearchQueryListenerOld() {
        mSearchSV.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String newText) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                if (TextUtils.isEmpty(newText)) {
                    aadapter.addTeeTime(myTeeTimeModels);

                } else {
                    ArrayList<MyTeeTimeModel> models = new ArrayList<>();
                    for (MyTeeTimeModel model : myTeeTimeModels) {
                        Pattern pattern = Pattern.compile(Pattern.quote(newText), Pattern.CASE_INSENSITIVE);
                        Matcher match = pattern.matcher(model.getCourcesName());
                        if (match.find()){
                            models.add(model);
                        }
                    }
                    aadapter.addTeeTime(models);

                }

                return false;
            }
        });
    }


    /**
     * Looks up a club name for each booking in the list. Each booking starts its own one-shot
     * query, so results arrive after the rows are shown and in any order. The adapter receives
     * each name keyed by facility id.
     */
    private void addItemToAdapter(ArrayList<MyTeeTimeModel> list) {
        DatabaseReference databaseReference = FirebaseDatabase.getInstance().getReference();
        for (MyTeeTimeModel e : list) {
            // The mapping node is ordered by key and filtered to the facility id. For example,
            // facility 4021 reads the child "4021" and converts it to a ZestMappedCourse.
            databaseReference.child("zest-course-mapping").orderByKey().equalTo(String.valueOf(e.getFacilityId())).addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(@NonNull DataSnapshot snapshot) {
                    // A missing mapping, a mapping that converts to null, or a null profile each
                    // leave that booking without a club name.
                    if (snapshot.getValue() != null) {
                        ZestMappedCourse courseMapping = snapshot.child(String.valueOf(e.getFacilityId())).getValue(ZestMappedCourse.class);
                        if (courseMapping != null) {
                            // The mapping's cid selects the profile in ProfilesCache. The result
                            // is cast to ProfileClub, so it has to be that type or null.
                            mProfilesCache.getProfile(courseMapping.getCid(),profile -> {
                                ProfileClub profileClub = (ProfileClub) profile;
                                if (profileClub != null) {
                                    aadapter.addClubName(String.valueOf(e.getFacilityId()),profileClub);

                                }
                            });
                        }
                    }
                }

                // A cancelled query is ignored, and that row keeps no club name.
                @Override
                public void onCancelled(@NonNull DatabaseError error) {

                }
            });
        }
    }

    /**
     * subscribe and unsubscribe are paired with resume and pause, so the presenter is subscribed
     * only while the fragment is resumed.
     */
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
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the shared listener so that searches from outside no longer reach this view once
        // it is gone.
        searchListener = null;
    }

    /**
     * The progress, error and empty-view hooks have no effect on this screen. An empty set still
     * clears the list through appendTeeTime.
     */
    @Override
    public void showProgress() {
    }

    @Override
    public void hideProgress() {
    }

    @Override
    public void showError(Exception ex) {

    }

    @Override
    public void showEmptyView() {

    }

    /**
     * Replaces the list rather than appending to it: the incoming set is copied, reversed and
     * shown. Any active search filter is dropped, because the shown list becomes the full list
     * again. A set ordered A, B, C is shown as C, B, A.
     */
    @Override
    public void appendTeeTime(SortedSet<MyTeeTimeModel> teeTime) {
        myTeeTimeModels.clear();
        myTeeTimeModels.addAll(teeTime);
        Collections.reverse(myTeeTimeModels);
        mShownTeeTimes = myTeeTimeModels;
        aadapter.addTeeTime(myTeeTimeModels);
        // Club names are requested only after the rows are in the adapter, and each name is added
        // as its lookup completes.
        addItemToAdapter(myTeeTimeModels);
    }

    @Override
    public void setPresenter(MyBookingContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void onItemClick(int i) {
        dialogCancel(i);
    }

    @Override
    public void onSecondAdapterItemClick(int i) {

    }

    /**
     * Asks the user to confirm cancelling the booking at the given adapter position. The booking
     * is captured before the dialog opens, so a later refresh or filter change while the dialog is
     * up does not change which booking Submit sends.
     */
    private void dialogCancel(int position) {
        final MyTeeTimeModel selected = mShownTeeTimes.get(position);
        final Dialog dialog = new Dialog(mContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(false);
        // Back presses and outside touches cannot dismiss the dialog; only the two buttons close
        // it.
        dialog.setCancelable(false);
        // A transparent window background lets only the layout's own drawing show. The window is
        // then stretched to full width and centred.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.custome_dialog_teetime_cancel);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = LinearLayout.LayoutParams.MATCH_PARENT;
        lp.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        dialog.getWindow().setAttributes(lp);
        String[] cancelReason = {
                "1"
        };
        TextView mCancel = dialog.findViewById(R.id.tv_cancel);
        TextView mSubmit = dialog.findViewById(R.id.tv_submit);
        TextView tvMsg = dialog.findViewById(R.id.dialogMSgTv);

        LinearLayout other_layout = dialog.findViewById(R.id.other_layout);
        LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The margins are in pixels: 10 on the left and right, 20 on the top and bottom.
        lp1.setMargins(10, 20, 10, 20);
        lp1.gravity = Gravity.CENTER;
        tvMsg.setLayoutParams(lp1);


        tvMsg.setText(getString(R.string.cancelTeeMsgS));
        mCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // Submit passes the captured booking's key and id to the presenter and closes the dialog
        // at once; the list itself is not touched here.
        mSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The clicked item was taken from the list currently shown by the adapter.
                mPresenter.changeTeeTimeStatus(selected.getTeeKey(),selected.getBookingId());
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
