/*
 * Connects NoTeeDialog's views in the inflated layout to its fields by id. It also routes clicks
 * on the OK button to onClickOk through a debouncing listener. unbind clears those fields and the
 * listener and may run only once.
 */
package com.pelvovik.golfHubber.ui.common;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvovik.golfHubber.R;

public class NoTeeDialog_ViewBinding implements Unbinder {
  private NoTeeDialog target;

  private View view7f0900ec;

  public NoTeeDialog_ViewBinding(final NoTeeDialog target, View source) {
    this.target = target;

    View view;
    // Throws if the id is absent from source or the view is not of the requested type.
    target.dialog_imageview = Utils.findRequiredViewAsType(source, R.id.dialog_imageview, "field 'dialog_imageview'", TextView.class);
    target.imageView2 = Utils.findRequiredViewAsType(source, R.id.imageView2, "field 'imageView2'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_notee_ok, "field 'mOkBT' and method 'onClickOk'");
    target.mOkBT = Utils.castView(view, R.id.btn_notee_ok, "field 'mOkBT'", Button.class);
    // Kept so unbind can detach the click listener after the dialog's fields are cleared.
    view7f0900ec = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickOk();
      }
    });
  }

  @Override
  public void unbind() {
    NoTeeDialog target = this.target;
    // A repeated unbind throws here rather than clearing views twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dialog_imageview = null;
    target.imageView2 = null;
    target.mOkBT = null;

    view7f0900ec.setOnClickListener(null);
    view7f0900ec = null;
  }
}
