/*
 * Connects StoryFragment's annotated fields to the views in the inflated layout and sends clicks
 * on the next button and the buy view to buyM. Each required lookup fails with an exception naming
 * the field if the id is missing from the layout. The two clickable views are kept so that unbind
 * can detach their listeners. unbind clears every bound field and may run only once.
 */
package com.pelvovik.golfHubber.ui.main.stories;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvovik.golfHubber.R;

public class StoryFragment_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind; a null value marks bindings that have already been released.
   */
  private StoryFragment target;

  /**
   * Held only so unbind can remove this view's click listener.
   */
  private View nextStoryBtnView;
  private View butStoryBtvView;

  public StoryFragment_ViewBinding(final StoryFragment target, View source) {
    this.target = target;

    View view;
    target.storyNameTv = Utils.findRequiredViewAsType(source, R.id.storyNameTv, "field 'storyNameTv'", TextView.class);
    target.storyDateTv = Utils.findRequiredViewAsType(source, R.id.storyDateTv, "field 'storyDateTv'", TextView.class);
    target.storyTimeTv = Utils.findRequiredViewAsType(source, R.id.storyTimeTv, "field 'storyTimeTv'", TextView.class);
    target.tagStoryTv = Utils.findRequiredViewAsType(source, R.id.tagStoryTv, "field 'tagStoryTv'", TextView.class);
    target.storyDetailTv = Utils.findRequiredViewAsType(source, R.id.storyDetailTv, "field 'storyDetailTv'", TextView.class);
    target.sClubNameTv = Utils.findRequiredViewAsType(source, R.id.sClubNameTv, "field 'sClubNameTv'", TextView.class);
    target.sClubAddTv = Utils.findRequiredViewAsType(source, R.id.sClubAddTv, "field 'sClubAddTv'", TextView.class);
    target.storyPriceTagTv = Utils.findRequiredViewAsType(source, R.id.storyPriceTagTv, "field 'storyPriceTagTv'", TextView.class);
    target.storyPriceTv = Utils.findRequiredViewAsType(source, R.id.storyPriceTv, "field 'storyPriceTv'", TextView.class);
    target.storyPriceOriginalTv = Utils.findRequiredViewAsType(source, R.id.storyPriceOriginalTv, "field 'storyPriceOriginalTv'", TextView.class);
    target.story_image = Utils.findRequiredViewAsType(source, R.id.story_image, "field 'story_image'", ImageView.class);
    target.storyClubIv = Utils.findRequiredViewAsType(source, R.id.storyClubIv, "field 'storyClubIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.nextStoryBtn, "field 'nextStoryBtn' and method 'buyM'");
    target.nextStoryBtn = Utils.castView(view, R.id.nextStoryBtn, "field 'nextStoryBtn'", ImageView.class);
    nextStoryBtnView = view;
    // ButterKnife's debouncing listener ignores a repeated click arriving before the previous one
    // finishes dispatching, so one tap cannot open two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.buyM(p0);
      }
    });
    // The divider lines are plain Views, so no type cast is needed.
    target.lineV = Utils.findRequiredView(source, R.id.lineV, "field 'lineV'");
    target.lineV2 = Utils.findRequiredView(source, R.id.lineV2, "field 'lineV2'");
    view = Utils.findRequiredView(source, R.id.butStoryBtv, "field 'butStoryBtv' and method 'buyM'");
    target.butStoryBtv = Utils.castView(view, R.id.butStoryBtv, "field 'butStoryBtv'", TextView.class);
    butStoryBtvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.buyM(p0);
      }
    });
  }

  /**
   * Nulls the fragment's view fields so the views can be released, then detaches both click
   * listeners. A second call throws IllegalStateException because target is already null.
   */
  @Override
  public void unbind() {
    StoryFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.storyNameTv = null;
    target.storyDateTv = null;
    target.storyTimeTv = null;
    target.tagStoryTv = null;
    target.storyDetailTv = null;
    target.sClubNameTv = null;
    target.sClubAddTv = null;
    target.storyPriceTagTv = null;
    target.storyPriceTv = null;
    target.storyPriceOriginalTv = null;
    target.story_image = null;
    target.storyClubIv = null;
    target.nextStoryBtn = null;
    target.lineV = null;
    target.lineV2 = null;
    target.butStoryBtv = null;

    nextStoryBtnView.setOnClickListener(null);
    nextStoryBtnView = null;
    butStoryBtvView.setOnClickListener(null);
    butStoryBtvView = null;
  }
}
