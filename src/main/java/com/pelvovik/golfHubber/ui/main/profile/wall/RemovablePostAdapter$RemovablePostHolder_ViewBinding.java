/*
 * Binds RemovablePostHolder's LinearLayout field and routes long clicks on two views to its
 * onLongClicked(). The base PostContentHolder binding, run first through super, handles the shared
 * fields. unbind() clears this class's own field and listeners before handing back to the base
 * unbind().
 */
package com.pelvovik.golfHubber.ui.main.profile.wall;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.Utils;

import com.pelvovik.golfHubber.R;
import com.pelvovik.golfHubber.ui.common.PostContentAdapter$PostContentHolder_ViewBinding;

public class RemovablePostAdapter$RemovablePostHolder_ViewBinding extends PostContentAdapter$PostContentHolder_ViewBinding {
  private RemovablePostAdapter.RemovablePostHolder target;

  /**
   * Both view fields are kept only so unbind() can detach their listeners.
   */
  private View view2131297166;

  private View view2131297375;

  public RemovablePostAdapter$RemovablePostHolder_ViewBinding(RemovablePostAdapter.RemovablePostHolder target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    // A single lookup binds mPostItemLL and also keeps the view for later listener removal.
    // castView throws if the view is not a LinearLayout.
    target.mPostItemLL = Utils.castView(view = Utils.findRequiredView(source, R.id.ll_post_item,"field 'mPostItemLL' and method 'onLongClicked'"), R.id.ll_post_item, "field 'mPostItemLL'", LinearLayout.class);
    view2131297375 = view;
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        // Passes back onLongClicked()'s result, so a true return consumes the long press.
        return target.onLongClicked();
      }
    });
    view2131297166 = Utils.findRequiredView(source, R.id.item_post_base, "method 'onLongClicked'");
    view2131297166.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        return target.onLongClicked();
      }
    });
  }

  @Override
  public void unbind() {
    RemovablePostAdapter.RemovablePostHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPostItemLL = null;

    // The listeners capture the holder directly, so they are removed here. Otherwise a long press
    // after unbinding would still reach the holder.
    view2131297375.setOnLongClickListener(null);
    view2131297375 = null;
    view2131297166.setOnLongClickListener(null);
    view2131297166 = null;

    super.unbind();
  }
}
