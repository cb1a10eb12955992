/*
 * Screen that deactivates the signed-in account in two steps. The user types their password and
 * taps done, and the presenter checks it. If it is valid, the activity shows a confirmation dialog
 * whose positive button asks the presenter to deactivate. The presenter is created in onCreate and
 * hands itself back through setPresenter, so mPresenter is set before any click or later lifecycle
 * callback uses it.
 */
package com.pelvovik.golfHubber.ui.main.settings.deactivate_account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.login.LoginManager;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.auth.FirebaseAuth;
import com.pelvovik.golfHubber.R;
import com.pelvovik.golfHubber.ui.base.BaseActivity;
import com.pelvovik.golfHubber.utils.KeyboardHelper;

public class DeactivateAccountActivity extends BaseActivity implements DeactivateAccountContract.View {
    @BindView(R.id.main_view)
    View mainView;
    @BindView(R.id.password_edit_text)
    EditText passwordEditText;
    @BindView(R.id.progress_bar)
    View progressView;

    private DeactivateAccountContract.Presenter mPresenter;

    /**
     * Builds an explicit intent for this activity with no extras; callers start it themselves.
     */
    public static Intent getIntent(Context context) {
        return new Intent(context, DeactivateAccountActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deactivate_account);
        ButterKnife.bind(this);

        // The result is not stored here; the presenter's constructor calls setPresenter, which
        // fills mPresenter.
        new DeactivateAccountPresenter(this);
    }

    @OnClick(R.id.done_button)
    void onDoneClick() {
        String password = passwordEditText.getText().toString();

        // An empty password gets a field error and focus locally and never reaches the presenter
        // or Firebase.
        if (password.isEmpty()) {
            passwordEditText.setError(getString(R.string.empty_password_error));
            passwordEditText.requestFocus();
            return;
        }

        mPresenter.deactivateAccount(password);
    }

    @Override
    public void setPresenter(DeactivateAccountContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void onResume() {
        super.onResume();
        mPresenter.subscribe();
    }

    @Override
    public void onPause() {
        mPresenter.unsubscribe();
        super.onPause();
    }

    @Override
    public void showError(Exception e) {
        // The keyboard is hidden first so the snackbar is not covered by it.
        KeyboardHelper.hide(this);
        Snackbar.make(mainView, e.getMessage(), Snackbar.LENGTH_SHORT).show();
    }

    @Override
    public void showSuccess() {
        KeyboardHelper.hide(this);
        // On success both the Facebook and Firebase sessions are signed out; this method does not
        // finish the activity itself.
        LoginManager.getInstance().logOut();
        FirebaseAuth.getInstance().signOut();
    }

    @Override
    public void showProgress() {
        progressView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgress() {
        progressView.setVisibility(View.GONE);
    }

    @Override
    public void showConfirmationDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setTitle(R.string.settings_deactivate_account);
        builder.setMessage(R.string.deactivate_account_message);

        // Only the positive button continues the flow, by calling deactivateConfirmed.
        builder.setPositiveButton(R.string.deactivate_account_yes, (dialog, which) -> {
            mPresenter.deactivateConfirmed();
            dialog.dismiss();
        });
        // A null listener means the negative button just dismisses the dialog without telling the
        // presenter.
        builder.setNegativeButton(R.string.deactivate_account_no, null);

        AlertDialog passwordDialog = builder.create();
        passwordDialog.show();
    }
}
