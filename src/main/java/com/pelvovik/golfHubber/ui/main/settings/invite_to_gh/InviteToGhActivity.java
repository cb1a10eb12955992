/*
 * Offers ways to invite others to the app: four share rows plus a separate invite button. A
 * boolean from the launching intent decides the entry mode. When it is set, the back arrow is
 * hidden, a skip control appears, and leaving opens HomeActivity; otherwise leaving just finishes.
 * Creating the presenter in onCreate calls back into setPresenter, which sets the user's
 * invite-friends flag in the database. The rows open other apps through intents, and the last row
 * first builds a short dynamic link and shares that.
 */
package com.pelvovik.golfHubber.ui.main.settings.invite_to_gh;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.dynamiclinks.ShortDynamicLink;
import com.pelvovik.golfHubber.R;
import com.pelvovik.golfHubber.ui.main.HomeActivity;
import com.pelvovik.golfHubber.utils.AppUtils;
import com.pelvovik.golfHubber.utils.ImageBindUtils;

import java.util.List;

public class InviteToGhActivity extends AppCompatActivity implements InviteToGhContract.View {

    @BindView(R.id.tv_title) TextView tv_title;
    @BindView(R.id.iwill) TextView iwill;
    @BindView(R.id.skipTv) TextView skipTv;
    @BindView(R.id.iv_back) ImageView iv_back;
    /**
     * The order of these ids fixes the list indices that setIncludeM switches on: 0
     * textMsgInviteGh, 1 whatsAppInviteGh, 2 emailInviteGh, 3 otherInviteGh.
     */
    @BindViews({R.id.textMsgInviteGh, R.id.whatsAppInviteGh, R.id.emailInviteGh, R.id.otherInviteGh})
    List<View> viewsInvite;
    private InviteToGhContract.Presenter mPresenter;
    /**
     * Read once in onCreate and false when the extra is absent; onBackPressed reads it again
     * later.
     */
    boolean isFromHome;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite_to_gh);
        ButterKnife.bind(this);
        tv_title.setText(getString(R.string.inviteFriendsS));
        isFromHome = getIntent().getBooleanExtra("this param define the coming from home page",false);
        // The presenter constructor calls setPresenter on this activity, so mPresenter is set and
        // the flag is written before this line returns.
        new InviteToGhPresenter(this,this);
        if (isFromHome){
            iv_back.setVisibility(View.GONE);
            iwill.setVisibility(View.VISIBLE);
            skipTv.setVisibility(View.VISIBLE);
        }else {
            iv_back.setVisibility(View.VISIBLE);
            iwill.setVisibility(View.GONE);
            skipTv.setVisibility(View.GONE);
        }

        for (int i = 0; i < viewsInvite.size(); i++) {
            setIncludeM(i);
        }
    }

    /**
     * Each row is an included layout with the same inner ids, so the views are found inside the
     * row rather than in the activity. The index picks the label, message and icon; an index above
     * 3 matches no case and leaves the row unchanged.
     */
    private void setIncludeM(int i) {

        TextView name = viewsInvite.get(i).findViewById(R.id.inviteName);
        ImageView image = viewsInvite.get(i).findViewById(R.id.inviteGhImage);
        TextView inviteMsg = viewsInvite.get(i).findViewById(R.id.inviteMsg);
        switch (i) {
            case 0:
                name.setText(getString(R.string.textMsgS));
                inviteMsg.setText(getString(R.string.textMsgInviteS));
                ImageBindUtils.setInviteGh(this, ContextCompat.getDrawable(this,R.mipmap.invite_text_icon),image);
                return;
            case 1:
                name.setText(getString(R.string.whatsAppS));
                inviteMsg.setText(getString(R.string.inviteViaWhatsappS));
                ImageBindUtils.setInviteGh(this, ContextCompat.getDrawable(this,R.mipmap.invite_whatsapp),image);
                return;
            case 2:
                name.setText(getString(R.string.mailS));
                inviteMsg.setText(getString(R.string.inviteViaMailS));
                ImageBindUtils.setInviteGh(this, ContextCompat.getDrawable(this,R.mipmap.invite_mail),image);
                return;
            case 3:
                name.setText(getString(R.string.otherS));
                inviteMsg.setText(getString(R.string.inviteViaOtherS));
                ImageBindUtils.setInviteGh(this, ContextCompat.getDrawable(this,R.mipmap.other_invite),image);
                return;



        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.unsubscribe();
    }

    /**
     * Dispatches on the clicked row's id; the same four ids make up viewsInvite.
     */
    @OnClick({R.id.textMsgInviteGh, R.id.whatsAppInviteGh, R.id.emailInviteGh, R.id.otherInviteGh})
    public void onClickInvite(View view) {
        switch (view.getId()) {
            case R.id.textMsgInviteGh:
                shareOnTextMessageM();
                return;
            case R.id.whatsAppInviteGh:
                shareOnWhatsAppM();
                return;
            case R.id.emailInviteGh:
                shareOnMailM();
                return;
            case R.id.otherInviteGh:
                shareOnOtherM();
                return;

        }
    }

    private void shareOnOtherM() {

        String imageUrl = "https://invite.example/gh-16.png";
        // The returned Task resolves to a short link built from these strings and the app store
        // URL resource.
        Task<ShortDynamicLink> mTask = AppUtils.buildDeepLink("https://link.example", InviteToGhActivity.this, "Sample App", getString(R.string.appstore_url), imageUrl);
        deeplinkingM(mTask);
    }

    private void deeplinkingM(Task<ShortDynamicLink> mTask) {
        // Passing the activity scopes the listener to it, so the listener is removed when the
        // activity stops.
        mTask.addOnCompleteListener(InviteToGhActivity.this, new OnCompleteListener<ShortDynamicLink>() {
            @Override
            public void onComplete(@NonNull Task<ShortDynamicLink> task) {

                if (task.isSuccessful()) {
                    Uri shortLink = task.getResult().getShortLink();
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra(Intent.EXTRA_SUBJECT, "");
                    intent.putExtra(Intent.EXTRA_TEXT, shortLink.toString());
                    intent.setType("text/plain");
                    // Only the short link is sent as plain text, and the chooser lets the user
                    // pick the receiving app.
                    startActivity(Intent.createChooser(intent, "Share"));
                } else {
                    Toast.makeText(InviteToGhActivity.this, task.getException().getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void shareOnTextMessageM() {

        Intent smsIntent = new Intent(Intent.ACTION_SENDTO);
        smsIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // An smsto URI with no number opens messaging without a recipient; the sms_body extra
        // pre-fills the app store URL.
        smsIntent.setData(Uri.parse("smsto:"));
        String body = getString(R.string.appstore_url);
        smsIntent.putExtra("sms_body", body);
        try {
            startActivity(smsIntent);
        } catch (ActivityNotFoundException exception) {
            Toast.makeText(this, "No messaging app has been installed.", Toast.LENGTH_SHORT).show();
        }
    }

    private void shareOnMailM() {
        Uri appStoreUrl = Uri.parse(getResources().getString(R.string.appstore_url));
        Intent emailIntent = new Intent(Intent.ACTION_SEND);
        emailIntent.setType("message/rfc822");
        emailIntent.setType("plain/text");
        emailIntent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.appstore_url));
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
        emailIntent.setPackage("com.google.android.gm");
        startActivity(emailIntent);
    }

    private void shareOnWhatsAppM() {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        // setPackage limits the intent to one app; when that app is absent, startActivity throws
        // ActivityNotFoundException, which is shown as a toast below.
        sendIntent.setPackage("com.whatsapp");
        sendIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.appstore_url));

        try {
            startActivity(sendIntent);
        } catch (ActivityNotFoundException exception) {
            Toast.makeText(this, "Whatsapp have not been installed.", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onBackPressed() {
        // When the screen was opened from the home flow, leaving starts HomeActivity, and
        // finishAffinity closes this activity and the others of its affinity below it.
        if (isFromHome){
            goToHomeActivity();
        }else {
        finish();
        }
    }

    @OnClick({R.id.iv_back,R.id.inviteGhButton,R.id.skipTv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
            // The back arrow and skip share one path, so both follow the isFromHome routing.
            case R.id.skipTv:
        onBackPressed();
        return;
            case R.id.inviteGhButton:
        // The invite button builds the same mail intent as shareOnMailM.
        Uri appStoreUrl = Uri.parse(getResources().getString(R.string.appstore_url));
        Intent emailIntent = new Intent(Intent.ACTION_SEND);
        emailIntent.setType("message/rfc822");
        emailIntent.setType("plain/text");
        emailIntent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.appstore_url));
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
        emailIntent.setPackage("com.google.android.gm");
        startActivity(emailIntent);
        return;

        }
    }

    private void goToHomeActivity() {
        Intent intent = new Intent(this, HomeActivity.class);
        startActivity(intent);
        finishAffinity();
    }


    @Override
    public void setPresenter(InviteToGhContract.Presenter mPresenter) {
        this.mPresenter = mPresenter;
        // Runs during the presenter's constructor, so the flag is written on every onCreate,
        // including after the activity is recreated.
        mPresenter.isInviteFriend();
    }
}
