/*
 * Screen for changing the signed-in user's password: it checks that both password fields are
 * filled, passes them to the presenter, and shows progress, an error Snackbar or a success
 * Snackbar when the presenter calls back through the View methods. The presenter is created in
 * onCreate and hands itself back through setPresenter. It is told to subscribe on resume and to
 * unsubscribe on pause. On success the screen closes itself shortly after the message appears.
 */
package com.pelvovik.golfHubber.ui.main.settings.password;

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
import com.pelvovik.golfHubber.utils.KeyboardHelper;

public class EditPasswordActivity extends BaseActivity implements EditPasswordContract.View {

    @BindView(R.id.tv_title)
    TextView tv_title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edit_password_activity);
        // Binding must run before tv_title or any other bound view is touched, or those fields are
        // still null.
        ButterKnife.bind(this);
        tv_title.setText(getString(R.string.change_password));
        // The instance is not stored here; its constructor calls setPresenter, which is how
        // mPresenter gets set before onResume uses it.
        new EditPasswordPresenter(this);
    }

    @OnClick(R.id.iv_back)
    void onBackClick(){
        finish();
    }

    @BindView(R.id.password_edit_text)
    EditText passwordEditText;
    @BindView(R.id.new_password_edit_text)
    EditText newPasswordEditText;

    @BindView(R.id.done_button)
    Button doneButton;
    @OnClick(R.id.done_button)
    void onDoneClick(){
        String password = passwordEditText.getText().toString();
        String newPassword = newPasswordEditText.getText().toString();


        // Fields are checked in order, and only the first empty one is flagged and focused; for
        // example, with both empty only the current-password field shows the error and nothing is
        // sent.
        if (password.isEmpty()) {
            passwordEditText.setError(getString(R.string.empty_password_error));

            passwordEditText.requestFocus();
            return;
        }
        if (newPassword.isEmpty()) {
            newPasswordEditText.setError(getString(R.string.empty_password_error));

            newPasswordEditText.requestFocus();
            return;
        }

        mPresenter.editPassword(password, newPassword);
    }

    @BindView(R.id.main_view)
    View mainView;
    @BindView(R.id.progress_bar)
    View progressView;

    private EditPasswordContract.Presenter mPresenter;

    public static Intent getIntent(Context context) {
        return new Intent(context, EditPasswordActivity.class);
    }

    @Override
    public void setPresenter(EditPasswordContract.Presenter presenter) {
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
        KeyboardHelper.hide(this);
        Snackbar.make(mainView, e.getMessage(), Snackbar.LENGTH_SHORT).show();
    }

    @Override
    public void showSuccess() {
        KeyboardHelper.hide(this);
        Snackbar.make(mainView, R.string.password_change_sucess, Snackbar.LENGTH_SHORT).show();
        // Keep the success message visible briefly before closing the screen
        new Thread(new Runnable() {
            public void run() {
                // The 800 ms wait runs off the main thread, and finish sits in finally so the
                // screen still closes if the sleep is interrupted.
                try {Thread.sleep(800);} catch (InterruptedException e) {e.printStackTrace();}
                finally {
                    finish();
                }
            }
        }).start();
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
