/*
 * Binds the player row holder's view fields to views looked up by id in the row layout, and routes
 * clicks on the handicap and remove views to the holder's onHandicapClick and removePlayer. The
 * constructor does all lookups and listener wiring once per holder. unbind reverses it by nulling
 * the holder's fields and detaching both listeners, and it may run only once per binding.
 */
package com.pelvovik.golfHubber.ui.main.scorecards.scorecardslop.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvovik.golfHubber.R;

public class MatchplayPlayersSlopeRedAdapter$PlayerViewHolder_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null here is how a second unbind is detected and rejected.
     */
    private MatchplayPlayersSlopeRedAdapter.PlayerViewHolder target;
    /**
     * The clickable views are kept separately so unbind can remove their listeners after the
     * holder's fields are cleared.
     */
    private View handicapView;
    private View removeView;

    @UiThread
    public MatchplayPlayersSlopeRedAdapter$PlayerViewHolder_ViewBinding(final MatchplayPlayersSlopeRedAdapter.PlayerViewHolder target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is absent from the layout or the view has
        // another type; the quoted text names the field in that error.
        target.mAvatarCIV = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mAvatarCIV'", ImageView.class);
        target.mFullnameTV = Utils.findRequiredViewAsType(source, R.id.tv_fullname, "field 'mFullnameTV'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_handicap, "field 'mHandicapTV' and method 'onHandicapClick'");
        target.mHandicapTV = Utils.castView(view, R.id.tv_handicap, "field 'mHandicapTV'", TextView.class);
        handicapView = view;
        // DebouncingOnClickListener drops rapid repeated clicks, so a double tap opens the
        // handicap picker only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onHandicapClick();
            }
        });
        target.startWithHandicapTv = Utils.findRequiredViewAsType(source, R.id.startWithTv, "field 'startWithHandicapTv'", TextView.class);
        target.calculated_tv_handicap = Utils.findRequiredViewAsType(source, R.id.calculated_tv_handicap, "field 'calculated_tv_handicap'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_remove, "field 'mRemovePlayerIV' and method 'removePlayer'");
        target.mRemovePlayerIV = Utils.castView(view, R.id.iv_remove, "field 'mRemovePlayerIV'", ImageView.class);
        removeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.removePlayer();
            }
        });
        target.childLayout = Utils.findRequiredViewAsType(source, R.id.childLayout, "field 'childLayout'", RelativeLayout.class);
        target.handicapLay = Utils.findRequiredViewAsType(source, R.id.handicapLay, "field 'handicapLay'", LinearLayout.class);
        target.todaysHandicapLay = Utils.findRequiredViewAsType(source, R.id.todaysHandicapLay, "field 'todaysHandicapLay'", LinearLayout.class);
        target.manual_cam = Utils.findRequiredViewAsType(source, R.id.manual_cam, "field 'manual_cam'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MatchplayPlayersSlopeRedAdapter.PlayerViewHolder target = this.target;
        // Guards against a double unbind, which would otherwise dereference the already-cleared
        // click views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mAvatarCIV = null;
        target.mFullnameTV = null;
        target.mHandicapTV = null;
        target.startWithHandicapTv = null;
        target.calculated_tv_handicap = null;
        target.mRemovePlayerIV = null;
        target.childLayout = null;
        target.handicapLay = null;
        target.todaysHandicapLay = null;
        target.manual_cam = null;

        // Detaching the listeners drops their captured reference to the holder, so the views no
        // longer keep it alive.
        handicapView.setOnClickListener(null);
        handicapView = null;
        removeView.setOnClickListener(null);
        removeView = null;
    }
}
