/*
 * Connects EditEmailActivity's annotated fields and click methods to views in its layout, and
 * disconnects them in unbind. The constructor looks up each id under a root view, assigns the
 * field, and attaches debouncing click listeners for the done and back views. It keeps those two
 * views so their listeners can be cleared later. unbind may run only once: a second call throws,
 * because target is already null.
 */
package com.pelvovik.golfHubber.ui.main.settings.email;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvovik.golfHubber.R;

public class EditEmailActivity_ViewBinding implements Unbinder {

    private EditEmailActivity target;

    private View doneButtonView;

    private View backButtonView;

    @UiThread
    public EditEmailActivity_ViewBinding(EditEmailActivity target) {
        // With no explicit root, lookups start at the window's decor view, so setContentView must
        // already have run.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public EditEmailActivity_ViewBinding(final EditEmailActivity target, View source) {
        this.target = target;

        target.passwordEditText =
                Utils.findRequiredViewAsType(source, R.id.password_edit_text, "field 'passwordEditText'", EditText.class);
        target.emailEditText =
                Utils.findRequiredViewAsType(source, R.id.email_edit_text, "field 'emailEditText'", EditText.class);
        // One lookup serves both the doneButton field and the onDoneClick listener; the
        // description names both for the error raised when the id is missing.
        View view = Utils.findRequiredView(source, R.id.done_button, "field 'doneButton' and method 'onDoneClick'");
        target.doneButton = Utils.castView(view, R.id.done_button, "field 'doneButton'", Button.class);
        doneButtonView = view;
        // The debouncing listener filters rapid repeat clicks, so one tap leads to one onDoneClick
        // call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onDoneClick();
            }
        });
        target.mainView = Utils.findRequiredView(source, R.id.main_view, "field 'mainView'");
        target.progressView = Utils.findRequiredView(source, R.id.progress_bar, "field 'progressView'");
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        // The back view only gets a listener; no field of the activity holds it.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onBackClick'");
        backButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBackClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        EditEmailActivity target = this.target;
        if(target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first makes any repeated unbind reach the exception above.
        this.target = null;

        target.passwordEditText = null;
        target.emailEditText = null;
        target.doneButton = null;
        target.mainView = null;
        target.progressView = null;
        target.tv_title = null;

        doneButtonView.setOnClickListener(null);
        doneButtonView = null;
        backButtonView.setOnClickListener(null);
        backButtonView = null;
    }
}
