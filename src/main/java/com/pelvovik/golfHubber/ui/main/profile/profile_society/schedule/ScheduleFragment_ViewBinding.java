/*
 * Binds the schedule fragment's views by id to its fields and wires both tab buttons to
 * onTopButtonClick. If any required view is missing from the layout, ButterKnife throws while
 * binding. unbind sets every bound field to null and removes both click listeners.
 */
package com.pelvovik.golfHubber.ui.main.profile.profile_society.schedule;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvovik.golfHubber.R;

public class ScheduleFragment_ViewBinding implements Unbinder {
  private ScheduleFragment target;

  private View resultBtnClickView;
  private View scheduleBtnClickView;

  @UiThread
  public ScheduleFragment_ViewBinding(final ScheduleFragment target, View source) {
    this.target = target;

    target.rvTournament = Utils.findRequiredViewAsType(source, R.id.rv_tournament, "field 'rvTournament'", RecyclerView.class);
    target.tvNoTournament = Utils.findRequiredViewAsType(source, R.id.tv_no_tournament, "field 'tvNoTournament'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.resultBtn, "field 'resultBtn' and method 'onTopButtonClick'");
    target.resultBtn = Utils.castView(view, R.id.resultBtn, "field 'resultBtn'", TextView.class);
    resultBtnClickView = view;
    // DebouncingOnClickListener drops rapid repeat clicks before forwarding the clicked view,
    // whose id onTopButtonClick switches on.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onTopButtonClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.scheduleBtn, "field 'scheduleBtn' and method 'onTopButtonClick'");
    target.scheduleBtn = Utils.castView(view, R.id.scheduleBtn, "field 'scheduleBtn'", TextView.class);
    scheduleBtnClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onTopButtonClick(clicked);
      }
    });
    target.yearTxt = Utils.findRequiredViewAsType(source, R.id.yearTxt, "field 'yearTxt'", Spinner.class);
    target.svSearch = Utils.findRequiredViewAsType(source, R.id.sv_search, "field 'svSearch'", EditText.class);
  }

  @Override
  public void unbind() {
    ScheduleFragment target = this.target;
    // A second unbind throws, because target is already null after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvTournament = null;
    target.tvNoTournament = null;
    target.resultBtn = null;
    target.scheduleBtn = null;
    target.yearTxt = null;
    target.svSearch = null;

    // The saved button views let their listeners be removed after the fragment's fields have been
    // set to null.
    resultBtnClickView.setOnClickListener(null);
    resultBtnClickView = null;
    scheduleBtnClickView.setOnClickListener(null);
    scheduleBtnClickView = null;
  }
}
