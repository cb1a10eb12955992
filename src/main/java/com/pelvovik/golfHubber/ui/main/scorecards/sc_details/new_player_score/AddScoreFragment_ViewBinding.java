/*
 * Connects an AddScoreFragment to its inflated layout. The constructor looks up three hole lists,
 * two constraint layouts, one progress layout and two lists of three TextViews each, and attaches
 * a click handler that calls onContinue. unbind reverses all of this by nulling every bound field
 * and detaching the listener, and it may succeed only once for each binding.
 */
package com.pelvovik.golfHubber.ui.main.scorecards.sc_details.new_player_score;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvovik.golfHubber.R;

public class AddScoreFragment_ViewBinding implements Unbinder {
    private AddScoreFragment target;

    /**
     * Holds the continue button so unbind can remove its listener, which would otherwise keep a
     * reference to the fragment through the anonymous class.
     */
    private View view2131296308;

    public AddScoreFragment_ViewBinding(final AddScoreFragment target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws if the id is absent from source or the view has another
        // type, so the layout must contain every id used here.
        target.player1HoleList = Utils.findRequiredViewAsType(source, R.id.player1HoleList, "field 'player1HoleList'", RecyclerView.class);
        target.player2HoleList = Utils.findRequiredViewAsType(source, R.id.player2HoleList, "field 'player2HoleList'", RecyclerView.class);
        target.player3HoleList = Utils.findRequiredViewAsType(source, R.id.player3HoleList, "field 'player3HoleList'", RecyclerView.class);
        target.constLayout2 = Utils.findRequiredViewAsType(source, R.id.constLayout2, "field 'constLayout2'", ConstraintLayout.class);
        target.constLayout3 = Utils.findRequiredViewAsType(source, R.id.constLayout3, "field 'constLayout3'", ConstraintLayout.class);
        target.progressLay = Utils.findRequiredViewAsType(source, R.id.progressLay, "field 'progressLay'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_continue_round_btn, "method 'onContinue'");
        view2131296308 = view;
        // DebouncingOnClickListener ignores a click that arrives while a previous click is still
        // being handled, so rapid taps do not call onContinue repeatedly.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onContinue();
            }
        });
        // The list is built in the order tv_username1, tv_username2, tv_username3, so index i
        // belongs to player i+1. listFilteringNull drops nulls, but the required lookups have
        // already thrown on any missing view.
        target.playersUsername = Utils.listFilteringNull(Utils.<TextView>findRequiredViewAsType(source, R.id.tv_username1, "field 'playersUsername'", TextView.class), Utils.<TextView>findRequiredViewAsType(source, R.id.tv_username2, "field 'playersUsername'", TextView.class), Utils.<TextView>findRequiredViewAsType(source, R.id.tv_username3, "field 'playersUsername'", TextView.class));
        target.playersFname = Utils.listFilteringNull(Utils.<TextView>findRequiredViewAsType(source, R.id.fullname1, "field 'playersFname'", TextView.class), Utils.<TextView>findRequiredViewAsType(source, R.id.fullname2, "field 'playersFname'", TextView.class), Utils.<TextView>findRequiredViewAsType(source, R.id.fullname3, "field 'playersFname'", TextView.class));
    }

    @Override
    public void unbind() {
        AddScoreFragment target = this.target;
        // A second unbind fails here instead of doing nothing, because target was set to null on
        // the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.player1HoleList = null;
        target.player2HoleList = null;
        target.player3HoleList = null;
        target.constLayout2 = null;
        target.constLayout3 = null;
        target.progressLay = null;
        target.playersUsername = null;
        target.playersFname = null;

        // After this the button no longer holds the fragment through its listener.
        view2131296308.setOnClickListener(null);
        view2131296308 = null;
    }
}
