/*
 * Shows a one-button notice dialog with a styled message and an optional image. A caller passes
 * the message and the image flag through setPickerInitValue before the dialog is shown.
 * onCreateView then inflates no_tee_found_view, binds its views with ButterKnife and applies those
 * stored values. The OK button only dismisses the dialog.
 */
package com.pelvovik.golfHubber.ui.common;

import android.os.Bundle;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelvovik.golfHubber.R;

public class NoTeeDialog extends DialogFragment {
    public static final String TAG = "NoTeeDialog";

    private HandicapPickerDialog.Callback mCallback;
    @BindView(R.id.btn_notee_ok)
    Button mOkBT;
    @BindView(R.id.dialog_imageview)
    TextView dialog_imageview;
    @BindView(R.id.imageView2)
    ImageView imageView2;
    private Spanned mPickerInitValue;
    private boolean isShowImageM;

    @OnClick({R.id.btn_notee_ok})
    public void onClickOk() {
        this.dismiss();
    }


    public void setCallback(HandicapPickerDialog.Callback mCallback) {
        this.mCallback = mCallback;
    }

    /**
     * Must be called before onCreateView, the only place these values are read; without it
     * isShowImageM stays false and the image is hidden.
     */
    public void setPickerInitValue(Spanned mPickerInitValue, boolean isShowImageM) {
        this.mPickerInitValue = mPickerInitValue;
        this.isShowImageM = isShowImageM;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.no_tee_found_view, container);
        // Binding has to happen before the views are touched below, because until then the
        // annotated fields are null.
        ButterKnife.bind(this, v);
        this.getDialog().setTitle("");
        // GONE rather than INVISIBLE, so the hidden image takes no space in the layout.
        if (isShowImageM) {
            imageView2.setVisibility(View.VISIBLE);
        } else {
            imageView2.setVisibility(View.GONE);
        }
        dialog_imageview.setText(mPickerInitValue);

        return v;
    }
}
