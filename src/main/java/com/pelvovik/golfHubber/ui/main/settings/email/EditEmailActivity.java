/*
 * Collects the account password and a new email, checks them on the device, and passes them to the
 * presenter. The presenter then reports progress, success or an error back through the View
 * methods. Creating the presenter in onCreate connects it, because its constructor calls
 * setPresenter, and this must happen before onResume calls subscribe on it. On success a message
 * is shown and the screen closes; an error stays on screen as a Snackbar.
 */
package com.pelvovik.golfHubber.ui.main.settings.email;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.snackbar.Snackbar;
import com.pelvovik.golfHubber.R;
import com.pelvovik.golfHubber.ui.base.BaseActivity;
import com.pelvovik.golfHubber.utils.FormValidationUtils;
import com.pelvovik.golfHubber.utils.KeyboardHelper;

public class EditEmailActivity extends BaseActivity implements EditEmailContract.View {

    /**
     * Callers start this screen with this intent, which carries no extras.
     */
    public static Intent getIntent(Context context) {
        return new Intent(context, EditEmailActivity.class);
    }


    @BindView(R.id.tv_title) TextView tv_title;

    @OnClick(R.id.iv_back)
    void onBackClick() {
        finish();
    }

    @BindView(R.id.password_edit_text)
    EditText passwordEditText;
    @BindView(R.id.email_edit_text)
    EditText emailEditText;
    @BindView(R.id.done_button)
    Button doneButton;
    @BindView(R.id.main_view)
    View mainView;
    @BindView(R.id.progress_bar)
    View progressView;

    private EditEmailContract.Presenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before ButterKnife.bind, because bind looks up the annotated
        // views in it.
        setContentView(R.layout.edit_email_activity);
        ButterKnife.bind(this);
        tv_title.setText(getString(R.string.change_email));
        // The instance is not stored here; the presenter registers itself through setPresenter
        // during construction.
        new EditEmailPresenter(this);
    }

    /**
     * The checks run in order: empty password, empty email, then email format. The first check
     * that fails marks its field, focuses it and stops, so only one error shows at a time. For
     * example, a blank password with a blank email flags only the password field.
     */
    @OnClick(R.id.done_button)
    void onDoneClick() {
        String password = passwordEditText.getText().toString();
        String email = emailEditText.getText().toString();
        // Check if password is empty
        if (password.isEmpty()) {
            passwordEditText.setError(getString(R.string.empty_password_error));
            passwordEditText.requestFocus();
            return;
        }
        // Check if email is empty
        if (email.isEmpty()) {
            emailEditText.setError(getString(R.string.empty_email_error));
            emailEditText.requestFocus();
            return;
        }

        // Check if email is valid
        if (!FormValidationUtils.isValid(FormValidationUtils.FormType.EMAIL, email)) {
            emailEditText.setError(getString(R.string.invalid_email_error));
            emailEditText.requestFocus();
            return;
        }
        mPresenter.editEmail(password, email);
    }

    @Override
    public void setPresenter(EditEmailContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void onResume() {
        super.onResume();
        mPresenter.subscribe();
    }

    @Override
    public void onPause() {
        // Unsubscribing before the superclass pause mirrors subscribing after the superclass
        // resume.
        mPresenter.unsubscribe();
        super.onPause();
    }

    @Override
    public void showError(Exception exception) {
        KeyboardHelper.hide(this);
        // The exception's own message is shown unchanged; the keyboard is hidden first.
        Snackbar.make(mainView, exception.getMessage(), Snackbar.LENGTH_SHORT)
                .show();
    }

    @Override
    public void showSuccess() {
        KeyboardHelper.hide(this);
        Snackbar.make(mainView, R.string.email_change_sucess, Snackbar.LENGTH_SHORT)
                .show();
        finish();
    }

    @Override
    public void showProgress() {
        progressView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgress() {
        progressView.setVisibility(View.GONE);
    }
}
