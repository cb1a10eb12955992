/*
 * Connects the five view fields of a match-play column holder to the views of an inflated item
 * layout, and releases them again. The constructor looks up each view by id through ButterKnife's
 * Utils. unbind nulls every field and may run only once per binding.
 */
package com.pelvovik.golfHubber.ui.main.scorecards.match_play;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvovik.golfHubber.R;

public class MatchplayLeaderAdapter$TableColumnViewHolder_ViewBinding implements Unbinder { 
private MatchplayLeaderAdapter.TableColumnViewHolder target;

    public MatchplayLeaderAdapter$TableColumnViewHolder_ViewBinding(MatchplayLeaderAdapter.TableColumnViewHolder target, View source) { 
        this.target = target;

        // Each required lookup throws, naming the field, if source has no view with that id or the
        // view is of another type.
        target.mRootLL = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'mRootLL'", LinearLayout.class); 
        target.mHoleTV = Utils.findRequiredViewAsType(source, R.id.tv_hole, "field 'mHoleTV'", TextView.class); 
        target.fragScoreSummary = Utils.findRequiredViewAsType(source, R.id.fragScoreSummary, "field 'fragScoreSummary'", FrameLayout.class); 
        target.mScoreTV = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'mScoreTV'", TextView.class); 
        target.viewHoleUnderLine = Utils.findRequiredView(source, R.id.v_hole_underline2, "field 'viewHoleUnderLine'"); 
    } 

    @Override
    public void unbind() {
    MatchplayLeaderAdapter.TableColumnViewHolder target = this.target;
    // Because this.target is nulled below, a second unbind call reaches this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    this.target = null;

    target.mRootLL = null;
    target.mHoleTV = null;
    target.fragScoreSummary = null;
    target.mScoreTV = null;
    target.viewHoleUnderLine = null;
    } 
}
