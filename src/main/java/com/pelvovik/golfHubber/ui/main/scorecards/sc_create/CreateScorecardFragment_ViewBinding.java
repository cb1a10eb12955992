/*
 * Connects CreateScorecardFragment to its inflated layout. The constructor looks up every view it
 * needs by resource id and stores each in the fragment's field. It also attaches click listeners
 * that call the fragment's handler methods. unbind reverses this by clearing the fragment's fields
 * and detaching the listeners, and it may be called only once. Views that carry a click handler
 * are also kept in this object's own fields so unbind can reach them.
 */
package com.pelvovik.golfHubber.ui.main.scorecards.sc_create;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvovik.golfHubber.R;

public class CreateScorecardFragment_ViewBinding implements Unbinder {
    /**
     * Fragment being bound; unbind sets it to null, and that null marks the bindings as already
     * cleared.
     */
    private CreateScorecardFragment target;

    /**
     * Each of these fields holds one view that received a click listener, kept only so unbind can
     * remove that listener; views without a handler are not stored here.
     */
    private View view7f09039e;

    private View view7f090869;

    private View view7f09089f;

    private View view7f0908a4;

    private View view7f09084f;

    private View view7f090647;

    private View view7f090876;

    private View view7f090877;

    private View view7f09093a;

    private View view7f0906e3;

    /**
     * source is the root view to search; every lookup is required, so a layout lacking any of
     * these ids makes ButterKnife throw an IllegalStateException naming the field or method from
     * the description string.
     */
    public CreateScorecardFragment_ViewBinding(final CreateScorecardFragment target, View source) {
        this.target = target;

        // Reused for each view that gets a listener, since castView and setOnClickListener both
        // need the raw View first.
        View view;
        // findRequiredViewAsType finds the view and casts it in one call; a view of another type
        // fails at once with an IllegalStateException instead of a ClassCastException later.
        target.mScorecardNameTV = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mScorecardNameTV'", TextView.class);
        target.mScorecardNameET = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'mScorecardNameET'", EditText.class);
        target.mScorecardTypeTV = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'mScorecardTypeTV'", TextView.class);
        target.mScorecardTypeS = Utils.findRequiredViewAsType(source, R.id.s_type, "field 'mScorecardTypeS'", Spinner.class);
        target.sppiner_format_type = Utils.findRequiredViewAsType(source, R.id.sppiner_format_type,
                "field 'sppiner_format_type'", Spinner.class);
        target.format_ll = Utils.findRequiredViewAsType(source, R.id.format_ll, "field 'format_ll'",
                LinearLayout.class);
        target.mScorecardClubTV = Utils.findRequiredViewAsType(source, R.id.tv_club, "field 'mScorecardClubTV'", TextView.class);
        // The club icon and the club name text share onClubClick, so tapping either runs the same
        // handler.
        view = Utils.findRequiredView(source, R.id.iv_club, "field 'mScorecardClubSelectIV' and method 'onClubClick'");
        target.mScorecardClubSelectIV = Utils.castView(view, R.id.iv_club, "field 'mScorecardClubSelectIV'", ImageView.class);
        view7f09039e = view;
        // DebouncingOnClickListener drops further clicks on any view it is attached to until the
        // current click has been handled on the main thread, so a double tap calls onClubClick
        // once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClubClick();
            }
        });
        // Reassigning view here is harmless because the icon's listener is already attached and
        // the icon itself is saved in view7f09039e.
        view = Utils.findRequiredView(source, R.id.tv_club_name, "field 'mScorecardClubNameTV' and method 'onClubClick'");
        target.mScorecardClubNameTV = Utils.castView(view, R.id.tv_club_name, "field 'mScorecardClubNameTV'", TextView.class);
        view7f090869 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClubClick();
            }
        });
        // Course, tees, holes and start hole each bind a label, a placeholder, a spinner and an
        // icon as plain fields with no listener attached here.
        target.mScorecardCourseTV = Utils.findRequiredViewAsType(source, R.id.tv_course, "field 'mScorecardCourseTV'", TextView.class);
        target.mScorecardCoursePlaceholderTV = Utils.findRequiredViewAsType(source, R.id.tv_course_placeholder, "field 'mScorecardCoursePlaceholderTV'", TextView.class);
        target.mScorecardCourseS = Utils.findRequiredViewAsType(source, R.id.s_course, "field 'mScorecardCourseS'", Spinner.class);
        target.mCoursesSpinnerIcon = Utils.findRequiredViewAsType(source, R.id.iv_course_spinner_icon, "field 'mCoursesSpinnerIcon'", ImageView.class);
        target.mScorecardTeesTV = Utils.findRequiredViewAsType(source, R.id.tv_tees, "field 'mScorecardTeesTV'", TextView.class);
        target.mScorecardTeesPlaceholderTV = Utils.findRequiredViewAsType(source, R.id.tv_tees_placeholder, "field 'mScorecardTeesPlaceholderTV'", TextView.class);
        target.mScorecardTeesS = Utils.findRequiredViewAsType(source, R.id.s_tees, "field 'mScorecardTeesS'", Spinner.class);
        target.mTeesSpinnerIcon = Utils.findRequiredViewAsType(source, R.id.iv_tees_spinner_icon, "field 'mTeesSpinnerIcon'", ImageView.class);
        // Label and value views for the handicap both route to onHandicapClick.
        view = Utils.findRequiredView(source, R.id.tv_handicap, "field 'mScorecardHandicapTV' and method 'onHandicapClick'");
        target.mScorecardHandicapTV = Utils.castView(view, R.id.tv_handicap, "field 'mScorecardHandicapTV'", TextView.class);
        view7f09089f = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onHandicapClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_handicap_value, "field 'mScorecardHandicapValueTV' and method 'onHandicapClick'");
        target.mScorecardHandicapValueTV = Utils.castView(view, R.id.tv_handicap_value, "field 'mScorecardHandicapValueTV'", TextView.class);
        view7f0908a4 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onHandicapClick();
            }
        });
        target.mScorecardHolesTV = Utils.findRequiredViewAsType(source, R.id.tv_holes, "field 'mScorecardHolesTV'", TextView.class);
        target.mScorecardHolesPlaceholderTV = Utils.findRequiredViewAsType(source, R.id.tv_holes_placeholder, "field 'mScorecardHolesPlaceholderTV'", TextView.class);
        target.mScorecardHolesS = Utils.findRequiredViewAsType(source, R.id.s_holes, "field 'mScorecardHolesS'", Spinner.class);
        target.mHolesSpinnerIcon = Utils.findRequiredViewAsType(source, R.id.iv_holes_spinner_icon, "field 'mHolesSpinnerIcon'", ImageView.class);
        // et_slop_rating is only stored; the tap handler for slope rating goes on the separate
        // slopeRatingIv view further down.
        target.et_slop_rating = Utils.findRequiredViewAsType(source, R.id.et_slop_rating, "field 'et_slop_rating'", TextView.class);
        target.mScorecardStartHoleTV = Utils.findRequiredViewAsType(source, R.id.tv_start_hole, "field 'mScorecardStartHoleTV'", TextView.class);
        target.mScorecardStartHolePlaceholderTV = Utils.findRequiredViewAsType(source, R.id.tv_start_hole_placeholder, "field 'mScorecardStartHolePlaceholderTV'", TextView.class);
        target.mScorecardStartHoleS = Utils.findRequiredViewAsType(source, R.id.s_start_hole, "field 'mScorecardStartHoleS'", Spinner.class);
        target.mStartHoleSpinnerIcon = Utils.findRequiredViewAsType(source, R.id.iv_start_hole_spinner_icon, "field 'mStartHoleSpinnerIcon'", ImageView.class);
        // The whole stats row carries onStatsSwitchClick; the switch inside it is bound only as a
        // field.
        view = Utils.findRequiredView(source, R.id.rl_stats, "field 'mScorecardStatsRL' and method 'onStatsSwitchClick'");
        target.mScorecardStatsRL = Utils.castView(view, R.id.rl_stats, "field 'mScorecardStatsRL'", RelativeLayout.class);
        view7f090647 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onStatsSwitchClick();
            }
        });
        target.mScorecardStatsTV = Utils.findRequiredViewAsType(source, R.id.tv_stats, "field 'mScorecardStatsTV'", TextView.class);
        target.mScorecardStatsSW = Utils.findRequiredViewAsType(source, R.id.sw_stats, "field 'mScorecardStatsSW'", SwitchCompat.class);
        // Date label and date value both call onDateClick.
        view = Utils.findRequiredView(source, R.id.tv_date, "field 'mScorecardDateTV' and method 'onDateClick'");
        target.mScorecardDateTV = Utils.castView(view, R.id.tv_date, "field 'mScorecardDateTV'", TextView.class);
        view7f090876 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onDateClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_date_value, "field 'mScorecardDateValueTV' and method 'onDateClick'");
        target.mScorecardDateValueTV = Utils.castView(view, R.id.tv_date_value, "field 'mScorecardDateValueTV'", TextView.class);
        view7f090877 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onDateClick();
            }
        });
        // The players list gets only a field; no adapter or click handling is attached in this
        // class.
        target.mPlayersRV = Utils.findRequiredViewAsType(source, R.id.rv_players, "field 'mPlayersRV'", RecyclerView.class);
        // mStartTV is kept as a fragment field as well as given the onStartClick handler, so the
        // fragment can reach the button directly.
        view = Utils.findRequiredView(source, R.id.tv_start, "field 'mStartTV' and method 'onStartClick'");
        target.mStartTV = Utils.castView(view, R.id.tv_start, "field 'mStartTV'", TextView.class);
        view7f09093a = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onStartClick();
            }
        });
        // The slope-rating icon and the add-player text get handlers only, with no fragment field,
        // so their views are held only by this binding.
        view = Utils.findRequiredView(source, R.id.slopeRatingIv, "method 'onSlopRatingClick'");
        view7f0906e3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSlopRatingClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_add_player, "method 'onAddPlayerClicked'");
        view7f09084f = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onAddPlayerClicked();
            }
        });
    }

    /**
     * Releases the binding; a second call finds target null and throws IllegalStateException.
     */
    @Override
    public void unbind() {
        // Copied to a local so this.target can be nulled before the fields are cleared, leaving
        // the binding marked as released even if a later step throws.
        CreateScorecardFragment target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each bound field drops the fragment's references to these views; fragment code
        // touching them after unbind sees null.
        target.mScorecardNameTV = null;
        target.mScorecardNameET = null;
        target.mScorecardTypeTV = null;
        target.mScorecardTypeS = null;
        target.sppiner_format_type = null;
        target.format_ll = null;
        target.mScorecardClubTV = null;
        target.mScorecardClubSelectIV = null;
        target.mScorecardClubNameTV = null;
        target.mScorecardCourseTV = null;
        target.mScorecardCoursePlaceholderTV = null;
        target.mScorecardCourseS = null;
        target.mCoursesSpinnerIcon = null;
        target.mScorecardTeesTV = null;
        target.mScorecardTeesPlaceholderTV = null;
        target.mScorecardTeesS = null;
        target.mTeesSpinnerIcon = null;
        target.mScorecardHandicapTV = null;
        target.mScorecardHandicapValueTV = null;
        target.mScorecardHolesTV = null;
        target.mScorecardHolesPlaceholderTV = null;
        target.mScorecardHolesS = null;
        target.mHolesSpinnerIcon = null;
        target.et_slop_rating = null;
        target.mScorecardStartHoleTV = null;
        target.mScorecardStartHolePlaceholderTV = null;
        target.mScorecardStartHoleS = null;
        target.mStartHoleSpinnerIcon = null;
        target.mScorecardStatsRL = null;
        target.mScorecardStatsTV = null;
        target.mScorecardStatsSW = null;
        target.mScorecardDateTV = null;
        target.mScorecardDateValueTV = null;
        target.mPlayersRV = null;
        target.mStartTV = null;

        // Each anonymous listener captures target, so removing it stops the views from keeping the
        // fragment reachable; the field is then nulled to drop this binding's own reference.
        view7f09039e.setOnClickListener(null);
        view7f09039e = null;
        view7f090869.setOnClickListener(null);
        view7f090869 = null;
        view7f09089f.setOnClickListener(null);
        view7f09089f = null;
        view7f0908a4.setOnClickListener(null);
        view7f0908a4 = null;
        view7f090647.setOnClickListener(null);
        view7f090647 = null;
        view7f090876.setOnClickListener(null);
        view7f090876 = null;
        view7f090877.setOnClickListener(null);
        view7f090877 = null;
        view7f09093a.setOnClickListener(null);
        view7f09093a = null;
        view7f0906e3.setOnClickListener(null);
        view7f0906e3 = null;
        view7f09084f.setOnClickListener(null);
        view7f09084f = null;
    }
}
