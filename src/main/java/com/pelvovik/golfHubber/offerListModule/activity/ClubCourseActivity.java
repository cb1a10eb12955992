/*
 * Lists the tee times of one course for the date, players, holes and time window passed in the
 * intent, and opens the booking form for a chosen slot. onCreate sets up the list and reads the
 * course, then loadFilterData shows the filter values and sends one tee-time request through
 * HttpConnector. onResponse parses the reply with Gson, keeps only the slots inside the time
 * window when one was given, and hands them to the adapter. An empty result or a failed call shows
 * NoTeeDialog. onItemClick passes the chosen slot and the course data on to BookTeeTimeActivity.
 */
package com.pelvovik.golfHubber.offerListModule.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.pelvovik.golfHubber.R;
import com.pelvovik.golfHubber.data.remote.ZestMappedCourse;
import com.pelvovik.golfHubber.offerListModule.Utillity.AdapterItemClick;
import com.pelvovik.golfHubber.offerListModule.adapter.ClubCourseAdapter;
import com.pelvovik.golfHubber.offerListModule.model.tee_time.TeeDataModel;
import com.pelvovik.golfHubber.offerListModule.model.tee_time.TeeTimeModel;
import com.pelvovik.golfHubber.ui.common.NoTeeDialog;
import com.pelvovik.golfHubber.utils.DateTimeUtils;
import com.pelvovik.golfHubber.utils.HttpConnector;

import java.util.ArrayList;

import org.json.JSONException;

public class ClubCourseActivity extends AppCompatActivity implements HttpConnector.HttpResponseListener, AdapterItemClick {
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.iv_tb_share)
    ImageView iv_tb_share;
    @BindView(R.id.logoImageTool)
    ImageView logoImageTool;
    @BindView(R.id.clubCourseList)
    RecyclerView clubCourseList ;
    ClubCourseAdapter adapter;
    @BindView(R.id.nameTeeClub)
    TextView nameTeeClub;
    @BindView(R.id.clubNameCourse)
    TextView clubNameCourse;
    @BindView(R.id.progressBarClubCourse)
    ProgressBar progressBar;
    @BindView(R.id.fTime)
    TextView fTime;
    @BindView(R.id.dateTeeClub)
    TextView dateTeeClub;
    @BindView(R.id.fPlayer)
    TextView fPlayer;
    @BindView(R.id.fHole)
    TextView fHole;
    @BindView(R.id.horizontalLl)
    LinearLayout horizontalLl;
    private HttpConnector httpConnector;
    private TeeDataModel teeDataModel;
    private  ZestMappedCourse zestMappedCourse;
      /**
       * Filter values from the intent. A null start time means no time window was given; both
       * onResponse and onItemClick test for this.
       */
      String filterdStartTime,filterdEndTime,filterdPlayers,filterdHole;
      long filterdDate;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_club_course);
        ButterKnife.bind(this);
        tv_title.setVisibility(View.GONE);
        logoImageTool.setVisibility(View.VISIBLE);
        iv_tb_share.setVisibility(View.VISIBLE);
        iv_tb_share.setImageResource(R.drawable.ic_filter);
        // The adapter starts empty and is filled in onResponse.
        adapter=new ClubCourseAdapter();
        clubCourseList.setLayoutManager(new LinearLayoutManager(this));
        clubCourseList.setAdapter(adapter);
        // Created before loadFilterData sends the request, so onResponse can always clear and fill
        // it.
        TeeDataModelsList=new ArrayList<>();
        teeDataModel = (TeeDataModel) getIntent().getSerializableExtra("Tee time club detail");
        zestMappedCourse = (ZestMappedCourse) getIntent().getSerializableExtra("Zest course map");
        // This null check guards only the headers. loadFilterData reads teeDataModel.id without a
        // check, so the "Tee time club detail" extra is required.
        if (teeDataModel !=null){
            clubNameCourse.setText(teeDataModel.name);
            nameTeeClub.setText(getIntent().getStringExtra("club name"));
        }
        httpConnector =new HttpConnector(this,this,null,null);
        loadFilterData();
    }

    /**
     * Both the back icon and the filter icon close this screen.
     */
    @OnClick({R.id.iv_back,R.id.iv_tb_share})
    public void backClickM(View view){
        switch (view.getId()){
            case R.id.iv_back:
            case R.id.iv_tb_share:
                finish();
                break;
        }
    }

    /**
     * Clears the current rows and shows the spinner before the request, so old rows are not shown
     * while waiting.
     */
    private void filterDataM(String teeId,String date,String player,String holes){
        adapter.clearAdapter();
            progressBar.setVisibility(View.VISIBLE);
            // With id 42, players "2" and holes "18", this gives
            // teetimes/42/?bookingDate=<formatted date>&players=2&holes=18.
            String params = String.format("teetimes/%s/?bookingDate=%s&players=%s&holes=%s", teeId,date,player,holes);
            httpConnector.executeTeeTimeAsync(0,params, null);
    }

    private static final int FILTER_CODE =100;

    private void loadFilterData() {
        filterdPlayers=  getIntent().getStringExtra("filterdPlayers");
        // A missing date extra defaults to 0.
        filterdDate=  getIntent().getLongExtra("filterdDate",0);
        filterdHole =  getIntent().getStringExtra("filterdHole");
        filterdStartTime =  getIntent().getStringExtra("filterdStartTime");
        filterdEndTime =  getIntent().getStringExtra("filterdEndTime");
        fTime.setText("Time - "+filterdStartTime+" - "+filterdEndTime);
        dateTeeClub.setText(DateTimeUtils.getEEEEddMMMyyyy(filterdDate));
        fPlayer.setText("Players - "+filterdPlayers);
        fHole.setText("Holes - "+filterdHole);
        // The same formatted date is used in the request and in noTeeTimeDialogM.
        filterDataM(String.valueOf(teeDataModel.id), DateTimeUtils.getddMMMyyyy(filterdDate),filterdPlayers,filterdHole);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * requestCode and status are not read; every reply is parsed as a TeeTimeModel.
     */
    @Override
    public void onResponse(int requestCode, int status, String response) throws JSONException {
        progressBar.setVisibility(View.GONE);
        Gson gson=new GsonBuilder().create();
        TeeTimeModel teeTimeModel=gson.fromJson(response,TeeTimeModel.class);
        // A null model or an empty data list is handled like a failed call, through onCancel.
        if (teeTimeModel!=null && teeTimeModel.data.size()>0){
             if (filterdStartTime==null){
                TeeDataModelsList.clear();
                 TeeDataModelsList.addAll(teeTimeModel.data);
             }else {
                 // Keep only tee times inside the selected time window
                 ArrayList<TeeDataModel> list=new ArrayList<>();
                 for (TeeDataModel teeDataModel:teeTimeModel.data){
                       if (DateTimeUtils.isTimeLiesBetween(teeDataModel.time,filterdStartTime,filterdEndTime)){
                            list.add(teeDataModel);
                       }
                 }
                 // The shared list is replaced, not appended to, so a new reply never mixes with
                 // old rows.
                 TeeDataModelsList.clear();
                 TeeDataModelsList.addAll(list);
             }
            adapter.setData(TeeDataModelsList);
             // The window can filter out every row. The adapter then gets the empty list, and the
             // no-tee dialog is shown.
             if (TeeDataModelsList.size()==0){
                 noTeeTimeDialogM();
             }
        }else {
           onCancel(true);
        }
    }
    /**
     * The rows currently shown. onItemClick indexes into this list, so it must stay in step with
     * the adapter's data.
     */
    private ArrayList<TeeDataModel> TeeDataModelsList;
    @Override
    public void onResponsePosition(int requestCode, int status, String response, int position) throws JSONException {

    }

    @Override
    public void onCancel(boolean value) {
        progressBar.setVisibility(View.GONE);
        noTeeTimeDialogM();
    }


    /**
     * Builds the dialog title from a string resource, with the formatted date as its argument,
     * parsed as HTML so markup in the resource is rendered.
     */
    private void noTeeTimeDialogM(){
        String dateS=DateTimeUtils.getddMMMyyyy(filterdDate);
        Spanned dialog_title = Html.fromHtml(getString(R.string.noTeeFoundMsgS,dateS));
        final NoTeeDialog fragment = new NoTeeDialog ();
        fragment.setPickerInitValue(dialog_title,true);
        fragment.show(getSupportFragmentManager(), NoTeeDialog.TAG);
    }

    /**
     * First stores this screen in BookTeeTimeActivity's static field, so the booking success
     * dialog can later finish it.
     */
    @Override
    public void onItemClick(int postion) {
        BookTeeTimeActivity.clubCourseActivity=this;
        // With a time window, the filter's players and holes are written onto the chosen slot, so
        // "4" and "18" become 4 and 18. Both strings must be numeric, or parseInt throws
        // NumberFormatException.
        if (filterdStartTime!=null){
            TeeDataModelsList.get(postion).players=Integer.parseInt(filterdPlayers);
            TeeDataModelsList.get(postion).holes=Integer.parseInt(filterdHole);
        }
        // Sends the course id as the facilitator id and the course name as the club name, under
        // the keys that BookTeeTimeActivity reads.
        startActivity(new Intent(this,BookTeeTimeActivity.class).putExtra("Club course",TeeDataModelsList.get(postion))
        .putExtra("Facilatator Id",teeDataModel.id).putExtra("club name",teeDataModel.name).putExtra("Zest course map",zestMappedCourse));
    }

    @Override
    public void onSecondAdapterItemClick(int position) {

    }
}
