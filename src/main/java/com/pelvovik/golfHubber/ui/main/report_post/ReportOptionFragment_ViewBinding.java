/*
 * Attaches ReportOptionFragment's fields to views in its inflated layout and routes every radio
 * tap to onClickRadio. ButterKnife.bind in onCreateView creates this object. The constructor looks
 * up the title, each radio, and the lists of radios, titles and subtitles. unbind undoes the work
 * by clearing the fragment's fields and detaching each radio's click listener; a second call
 * throws.
 */
package com.pelvovik.golfHubber.ui.main.report_post;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvovik.golfHubber.R;

public class ReportOptionFragment_ViewBinding implements Unbinder {
  /**
   * This is non-null from construction until unbind; null marks the bindings as cleared and makes
   * any later unbind throw.
   */
  private ReportOptionFragment target;

  /**
   * Each radio is held in its own field only so that unbind can detach its click listener.
   */
  private View radioDontLikeView;

  private View radioNudityView;

  private View radioHateView;

  private View radioViolenceView;

  private View radioFirearmsView;

  private View radioDrogView;

  private View radioHarassmentView;

  private View radioPropertyViolenceView;

  private View radioSelfInjuryView;

  private View radioFalseInfoView;

  @UiThread
  public ReportOptionFragment_ViewBinding(final ReportOptionFragment target, View source) {
    this.target = target;

    View view;
    // A required lookup throws, naming the field in the message, when the id is missing from the
    // layout or the view has a different type.
    target.titleReport = Utils.findRequiredViewAsType(source, R.id.titleReport, "field 'titleReport'", TextView.class);
    // Each radio gets its own lookup and listener, even though all of them call the same handler;
    // onClickRadio tells the radios apart by view id.
    view = Utils.findRequiredView(source, R.id.radioDontLike, "method 'onClickRadio'");
    radioDontLikeView = view;
    // DebouncingOnClickListener ignores a click that arrives before the previous click's handling
    // has been reset, so a rapid double tap calls onClickRadio once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickRadio(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.radioNudity, "method 'onClickRadio'");
    radioNudityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickRadio(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.radioHate, "method 'onClickRadio'");
    radioHateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickRadio(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.radioViolence, "method 'onClickRadio'");
    radioViolenceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickRadio(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.radioFirearms, "method 'onClickRadio'");
    radioFirearmsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickRadio(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.radioDrog, "method 'onClickRadio'");
    radioDrogView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickRadio(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.radioHarassment, "method 'onClickRadio'");
    radioHarassmentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickRadio(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.radioPropertyViolence, "method 'onClickRadio'");
    radioPropertyViolenceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickRadio(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.radioSelfInjury, "method 'onClickRadio'");
    radioSelfInjuryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickRadio(v);
      }
    });
    // The last radio of the ten is set up the same way, which completes the set of clickable
    // reasons.
    view = Utils.findRequiredView(source, R.id.radioFalseInfo, "method 'onClickRadio'");
    radioFalseInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickRadio(v);
      }
    });
    // The list keeps the annotation's id order. listFilteringNull drops nulls, but required
    // lookups have already thrown for any missing view, so the list always has ten entries.
    target.listRadio = Utils.listFilteringNull(Utils.<RadioButton>findRequiredViewAsType(source, R.id.radioDontLike, "field 'listRadio'", RadioButton.class), Utils.<RadioButton>findRequiredViewAsType(source, R.id.radioNudity, "field 'listRadio'", RadioButton.class), Utils.<RadioButton>findRequiredViewAsType(source, R.id.radioHate, "field 'listRadio'", RadioButton.class), Utils.<RadioButton>findRequiredViewAsType(source, R.id.radioViolence, "field 'listRadio'", RadioButton.class), Utils.<RadioButton>findRequiredViewAsType(source, R.id.radioFirearms, "field 'listRadio'", RadioButton.class), Utils.<RadioButton>findRequiredViewAsType(source, R.id.radioDrog, "field 'listRadio'", RadioButton.class), Utils.<RadioButton>findRequiredViewAsType(source, R.id.radioHarassment, "field 'listRadio'", RadioButton.class), Utils.<RadioButton>findRequiredViewAsType(source, R.id.radioPropertyViolence, "field 'listRadio'", RadioButton.class), Utils.<RadioButton>findRequiredViewAsType(source, R.id.radioSelfInjury, "field 'listRadio'", RadioButton.class), Utils.<RadioButton>findRequiredViewAsType(source, R.id.radioFalseInfo, "field 'listRadio'", RadioButton.class));
    // The ten titles share indexes with listRadio, which lets userReportViewM hide a title and its
    // radio together.
    target.listTitleTv = Utils.listFilteringNull(Utils.<TextView>findRequiredViewAsType(source, R.id.title1, "field 'listTitleTv'", TextView.class), Utils.<TextView>findRequiredViewAsType(source, R.id.title2, "field 'listTitleTv'", TextView.class), Utils.<TextView>findRequiredViewAsType(source, R.id.title3, "field 'listTitleTv'", TextView.class), Utils.<TextView>findRequiredViewAsType(source, R.id.title4, "field 'listTitleTv'", TextView.class), Utils.<TextView>findRequiredViewAsType(source, R.id.title5, "field 'listTitleTv'", TextView.class), Utils.<TextView>findRequiredViewAsType(source, R.id.title6, "field 'listTitleTv'", TextView.class), Utils.<TextView>findRequiredViewAsType(source, R.id.title7, "field 'listTitleTv'", TextView.class), Utils.<TextView>findRequiredViewAsType(source, R.id.title8, "field 'listTitleTv'", TextView.class), Utils.<TextView>findRequiredViewAsType(source, R.id.title9, "field 'listTitleTv'", TextView.class), Utils.<TextView>findRequiredViewAsType(source, R.id.title10, "field 'listTitleTv'", TextView.class));
    // The four subtitles are hidden as a group for account reports.
    target.listSubTitleTv = Utils.listFilteringNull(Utils.<TextView>findRequiredViewAsType(source, R.id.subTitle1, "field 'listSubTitleTv'", TextView.class), Utils.<TextView>findRequiredViewAsType(source, R.id.subTitle2, "field 'listSubTitleTv'", TextView.class), Utils.<TextView>findRequiredViewAsType(source, R.id.subTitle3, "field 'listSubTitleTv'", TextView.class), Utils.<TextView>findRequiredViewAsType(source, R.id.subTitle4, "field 'listSubTitleTv'", TextView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied locally so the field can be cleared before the fragment's fields are
    // reset; a second unbind finds null and throws.
    ReportOptionFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these stops the fragment from holding views after its view hierarchy is released.
    target.titleReport = null;
    target.listRadio = null;
    target.listTitleTv = null;
    target.listSubTitleTv = null;

    // Removing each listener stops a radio from calling into the fragment after unbind.
    radioDontLikeView.setOnClickListener(null);
    radioDontLikeView = null;
    radioNudityView.setOnClickListener(null);
    radioNudityView = null;
    radioHateView.setOnClickListener(null);
    radioHateView = null;
    radioViolenceView.setOnClickListener(null);
    radioViolenceView = null;
    radioFirearmsView.setOnClickListener(null);
    radioFirearmsView = null;
    radioDrogView.setOnClickListener(null);
    radioDrogView = null;
    radioHarassmentView.setOnClickListener(null);
    radioHarassmentView = null;
    radioPropertyViolenceView.setOnClickListener(null);
    radioPropertyViolenceView = null;
    radioSelfInjuryView.setOnClickListener(null);
    radioSelfInjuryView = null;
    radioFalseInfoView.setOnClickListener(null);
    radioFalseInfoView = null;
  }
}
