/*
 * Shows the amateur-tier popup: a looping bundled video, a promo-code field, a progress bar and
 * three actions. It acts as the View in a view-presenter-interactor trio. Creating
 * AmaturePopupPresenter hands the presenter back through setPresenter, and that presenter's
 * interactor queries the database for the typed code. A matching promo with a URL and status 1
 * opens its own link, other results open the default link, and a failed lookup shows a toast. Like
 * the pro popup, it stamps the show time under the user's id.
 */
package com.pelvovik.golfHubber.ui.main.profile.birdietimepopup.amature;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.pelvovik.golfHubber.R;
import com.pelvovik.golfHubber.data.remote.PopupPromo;
import com.pelvovik.golfHubber.ui.main.HomeActivity;
import com.pelvovik.golfHubber.utils.AppUtils;
import com.pelvovik.golfHubber.utils.DateTimeUtils;
import com.pelvovik.golfHubber.utils.ImageBindUtils;

public class AmatureBtPopupFragment extends Fragment implements AmaturePopupContract.View {

    public static final String TAG = AmatureBtPopupFragment.class.getCanonicalName();

    @BindView(R.id.videoViewProBtn)
    VideoView videoview;

    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.logoImageTool)
    ImageView logoImageTool;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.edit_promo)
    EditText edit_promo;
    @BindView(R.id.amatureBtProgress)
    ProgressBar amatureBtProgress;

    /**
     * Assigned by setPresenter, which the presenter's constructor calls from onCreateView; it must
     * be set before onApplyPromo runs.
     */
    AmaturePopupContract.Presenter presenter;

    public AmatureBtPopupFragment() {

    }

    public void videoM() {
        Uri uri = Uri.parse("android.resource://" + getContext().getApplicationContext().getPackageName() + "/" + R.raw.birdie_time_amateur);
        videoview.setVideoURI(uri);

        videoview.start();

        // loop the video
        videoview.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                videoview.start();
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_birdie_time_popup, container, false);

        // Asks for the soft keyboard to be shown whenever this window gains focus, so the promo
        // field is ready for typing.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

        // Binding must happen before the visibility calls below, because they dereference the
        // bound views.
        ButterKnife.bind(this, view);

        // Hides the back arrow and the title and shows the logo image in their place.
        iv_back.setVisibility(View.INVISIBLE);
        tv_title.setVisibility(View.GONE);

        logoImageTool.setVisibility(View.VISIBLE);

        // The instance is not stored here; its constructor calls setPresenter(this), and that call
        // is how the presenter field gets filled.
        new AmaturePopupPresenter(getContext(), this);

        ImageBindUtils.resourceImage(getContext(), logoImageTool, R.mipmap.btamaturepopuplogo);

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        FirebaseDatabase mFirebaseDatabase = FirebaseDatabase.getInstance();

        DatabaseReference mDatabaseRef = mFirebaseDatabase.getReference();

        // store the time this popup was shown to the user
        mDatabaseRef
                .child("user-amateur-popup")
                .child(FirebaseAuth.getInstance().getUid())
                .setValue(
                        String.valueOf(DateTimeUtils.getCurrentTimeStamp())
                );
    }

    @OnClick({
            R.id.tv_birdie_skip,
            R.id.bt_registerBtn,
            R.id.tv_birdiemoreinfo
    })
    public void onRegister(View view) {
        // Dispatches on the clicked view's id among the three ids bound in @OnClick.
        switch (view.getId()) {
            case R.id.bt_registerBtn:
                onApplyPromo(view);

                break;
            case R.id.tv_birdie_skip:
                Intent homeActivityIntent = new Intent(getContext(), HomeActivity.class);
                // clear back stack
                startActivity(homeActivityIntent);
                getActivity().finishAffinity();

                break;
            case R.id.tv_birdiemoreinfo:
                AppUtils.openBrowser(getContext(), getString(R.string.birdie_time_more_link));
        }
    }

    public void onApplyPromo(View view) {
        // Example: a field holding "ABC" goes to the presenter's database lookup, while an empty
        // field skips the lookup and opens the default registration link directly.
        if (!TextUtils.isEmpty(edit_promo.getText().toString())) {
            presenter.onGetPromocode(edit_promo.getText().toString());
        } else {
            AppUtils.openBrowser(getContext(), getString(R.string.birdie_time_link));
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Sets the URI again on each resume, so playback restarts from the beginning.
        videoM();
    }

    @Override
    public void onGetPromo(PopupPromo popup) {
        // Only a promo with a non-empty web URL and a status of exactly 1 opens its own link. Any
        // other record, such as one with status 0 or a blank URL, falls back to the default
        // registration link.
        if (!TextUtils.isEmpty(popup.getWebUrl()) && popup.getStatus() == 1) {
            AppUtils.openBrowser(getContext(), popup.getWebUrl());
        } else {
            AppUtils.openBrowser(getContext(), getString(R.string.birdie_time_link));
        }

    }

    @Override
    public void onGetPromoError() {
        // Reached when no code matches, when the record can't be read, or when the query is
        // cancelled; the default link is not opened in this case.
        Toast.makeText(getContext(), getString(R.string.promo_code_error), Toast.LENGTH_LONG).show();
    }

    @Override
    public void setProgress(boolean enable) {
        // GONE rather than INVISIBLE, so the hidden bar takes no layout space.
        if (enable) {
            amatureBtProgress.setVisibility(View.VISIBLE);
        } else {
            amatureBtProgress.setVisibility(View.GONE);
        }
    }

    @Override
    public void setPresenter(AmaturePopupContract.Presenter presenter) {
        this.presenter = presenter;
    }
}
