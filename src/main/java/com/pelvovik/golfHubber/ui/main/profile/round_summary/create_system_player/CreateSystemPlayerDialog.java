/*
 * Builds and shows a full-screen dialog over a ScorecardActivity that the user cannot cancel by
 * back press or outside tap, and wires its close button to dismiss it. showMustUpdateDialog stores
 * the dialog in a field that closeDialog reads, so closeDialog only has an effect after a show
 * call.
 */
package com.pelvovik.golfHubber.ui.main.profile.round_summary.create_system_player;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;

import androidx.cardview.widget.CardView;

import com.pelvovik.golfHubber.R;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_details.ScorecardActivity;

public class CreateSystemPlayerDialog {
    /**
     * Holds the last dialog built by showMustUpdateDialog; each call replaces it, so closeDialog
     * only reaches the most recent one.
     */
    private Dialog manualPlayerDialog;

    public Dialog showMustUpdateDialog(final ScorecardActivity mActivity, String title) {
        manualPlayerDialog = new Dialog(mActivity,android.R.style.Theme_Black_NoTitleBar_Fullscreen);

        manualPlayerDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        manualPlayerDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        manualPlayerDialog.setContentView(R.layout.dialog_create_manual_player);

        // With outside touches and back press both disabled, the close button is the only way out
        // that the dialog itself offers.
        manualPlayerDialog.setCanceledOnTouchOutside(false);

        manualPlayerDialog.setCancelable(false);

        manualPlayerDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);


        CardView p1 = manualPlayerDialog.findViewById(R.id.player1);
        CardView p2 = manualPlayerDialog.findViewById(R.id.player2);
        CardView p3 = manualPlayerDialog.findViewById(R.id.player3);

        ImageButton ibClose = manualPlayerDialog.findViewById(R.id.ibClose);


        ibClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closeDialog();
            }
        });


        manualPlayerDialog.show();

        return manualPlayerDialog;
    }



    /**
     * The null and isShowing checks let this run without error before any show call or after the
     * dialog has already been dismissed.
     */
    public void closeDialog() {
        if (manualPlayerDialog != null && manualPlayerDialog.isShowing()) {
            manualPlayerDialog.dismiss();
        }
    }
}
