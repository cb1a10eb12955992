/*
 * Builds an alert dialog around a single-line field and wires it to a promo presenter. Tapping OK
 * either opens the pro page at once or sends the code to the presenter, which answers through
 * onGetPromo, onGetPromoError and setProgress. The presenter is released in onDestroy, and every
 * page opens through openPage.
 */
package com.pelvovik.golfHubber.utils;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.pelvovik.golfHubber.R;
import com.pelvovik.golfHubber.data.remote.PopupPromo;
import com.pelvovik.golfHubber.ui.main.profile.birdietimepopup.amature.AmaturePopupContract;
import com.pelvovik.golfHubber.ui.main.profile.birdietimepopup.amature.AmaturePopupPresenter;

/**
 * Promo code entry of the pro popup. The code is looked up in promo-codes as the amateur popup
 * does: a found active code opens its own page, any other found code the pro registration page,
 * and an unknown code shows an error and keeps the dialog open. Empty, it opens the pro
 * registration page.
 */
public class ProPromoDialog extends DialogFragment implements AmaturePopupContract.View {

    public static final String TAG = ProPromoDialog.class.getSimpleName();

    private AmaturePopupContract.Presenter presenter;

    private EditText promoEditText;

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // The new instance is not kept; the presenter field is filled only by setPresenter.
        new AmaturePopupPresenter(getContext(), this);

        promoEditText = new EditText(getContext());
        promoEditText.setSingleLine(true);
        FrameLayout frame = new FrameLayout(getContext());
        // 20 dp in pixels, e.g. 40 px on a density-2 screen, with half of it above the field.
        int padding = (int) (20 * getResources().getDisplayMetrics().density);
        frame.setPadding(padding, padding / 2, padding, 0);
        frame.addView(promoEditText);

        final AlertDialog dialog = new AlertDialog.Builder(getContext())
                .setTitle(R.string.promotionS)
                .setView(frame)
                .setPositiveButton(android.R.string.ok, null)
                .setNegativeButton(android.R.string.cancel, null)
                .create();
        // The OK button exists only once the dialog is shown. A listener set here, unlike one
        // given to the builder, does not dismiss the dialog, so an unknown code keeps it open.
        dialog.setOnShowListener(d -> {
            Button okButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
            okButton.setOnClickListener(v -> {
                String code = promoEditText.getText().toString().trim();
                // A blank code is trimmed to empty and skips the lookup.
                if (TextUtils.isEmpty(code)) {
                    openPage(getString(R.string.birdie_time_link_pro));
                    dismiss();
                } else {
                    presenter.onGetPromocode(code);
                }
            });
        });
        return dialog;
    }

    @Override
    public void onDestroy() {
        if (presenter != null) {
            presenter.unsubscribe();
        }
        super.onDestroy();
    }

    @Override
    public void onGetPromo(PopupPromo popup) {
        // Only status 1 with a web address opens the promo's own page; an empty address or any
        // other status falls back to the pro link.
        if (!TextUtils.isEmpty(popup.getWebUrl()) && popup.getStatus() == 1) {
            openPage(popup.getWebUrl());
        } else {
            openPage(getString(R.string.birdie_time_link_pro));
        }
        dismiss();
    }

    @Override
    public void onGetPromoError() {
        // The dialog stays open so the code can be corrected.
        Toast.makeText(getContext(), getString(R.string.promo_code_error), Toast.LENGTH_LONG).show();
    }

    @Override
    public void setProgress(boolean status) {
        AlertDialog dialog = (AlertDialog) getDialog();
        if (dialog != null) {
            // OK is disabled while a lookup runs, so a second tap cannot start another one.
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(!status);
        }
    }

    @Override
    public void setPresenter(AmaturePopupContract.Presenter presenter) {
        this.presenter = presenter;
    }

    private void openPage(String url) {
        if (!url.startsWith("http://") && !url.startsWith("https://"))
            url = "http://" + url;
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
