/*
 * Connects ReportUserActivity's annotated fields and handlers to the views of its layout. It looks
 * up the edit text and the send button under the given root and stores them in the activity. Every
 * text change is forwarded to onReportChange and each click to sendReport. The found views and the
 * text watcher are also kept here, so unbind can detach the same listeners it attached and clear
 * the activity's fields. unbind works once and throws on a second call.
 */
package com.pelvovik.golfHubber.ui.main.profile.report;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvovik.golfHubber.R;

public class ReportUserActivity_ViewBinding implements Unbinder {
  private ReportUserActivity target;

  private View view7f09061f;
  private TextWatcher view7f09061fTextWatcher;
  private View view7f0906be;

  public ReportUserActivity_ViewBinding(ReportUserActivity target) {
    // The window's decor view is used as the root, so lookups cover the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  public ReportUserActivity_ViewBinding(final ReportUserActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.report_edit_text, "field 'reportEditText' and method 'onReportChange'");
    target.reportEditText = Utils.castView(view, R.id.report_edit_text, "field 'reportEditText'", EditText.class);
    view7f09061f = view;
    // Only onTextChanged does any work, and it casts the text to Editable because onReportChange
    // takes an Editable.
    view7f09061fTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onReportChange(Utils.castParam(p0, "onTextChanged", 0, "onReportChange", 0, Editable.class));
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count,
          int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(view7f09061fTextWatcher);
    view = Utils.findRequiredView(source, R.id.send_button, "field 'sendButton' and method 'sendReport'");
    target.sendButton = Utils.castView(view, R.id.send_button, "field 'sendButton'", Button.class);
    view7f0906be = view;
    // The debouncing listener ignores clicks that come right after one it has just handled, which
    // limits repeated sends.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendReport();
      }
    });
  }

  @Override
  public void unbind() {
    ReportUserActivity target = this.target;
    // Clearing target first makes a second unbind fail here instead of touching views that were
    // already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.reportEditText = null;
    target.sendButton = null;

    ((TextView) view7f09061f).removeTextChangedListener(view7f09061fTextWatcher);
    view7f09061fTextWatcher = null;
    view7f09061f = null;
    view7f0906be.setOnClickListener(null);
    view7f0906be = null;
  }
}
