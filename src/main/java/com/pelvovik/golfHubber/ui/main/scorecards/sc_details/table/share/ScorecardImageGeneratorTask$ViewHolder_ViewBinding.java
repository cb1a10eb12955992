/*
 * Binds the five views of the share layout onto a ScorecardImageGeneratorTask.ViewHolder and later
 * releases them. The constructor looks up each view by id inside the source view and assigns it to
 * the matching holder field. unbind nulls those fields and the stored target.
 */
package com.pelvovik.golfHubber.ui.main.scorecards.sc_details.table.share;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvovik.golfHubber.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class ScorecardImageGeneratorTask$ViewHolder_ViewBinding implements Unbinder {
    private ScorecardImageGeneratorTask.ViewHolder target;

    public ScorecardImageGeneratorTask$ViewHolder_ViewBinding(ScorecardImageGeneratorTask.ViewHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType throws, naming the quoted field, if the id is absent or the view
        // has another class, so a layout change fails at bind time rather than later.
        target.ivTabProfilePhoto = Utils.findRequiredViewAsType(source, R.id.iv_tab_profile_photo, "field 'ivTabProfilePhoto'", CircleImageView.class);
        target.tvFullname = Utils.findRequiredViewAsType(source, R.id.tv_fullname, "field 'tvFullname'", TextView.class);
        target.tvHandicap = Utils.findRequiredViewAsType(source, R.id.tv_handicap, "field 'tvHandicap'", TextView.class);
        target.tvClubDate = Utils.findRequiredViewAsType(source, R.id.tv_club_date, "field 'tvClubDate'", TextView.class);
        target.tableRv = Utils.findRequiredViewAsType(source, R.id.table_rv, "field 'tableRv'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        ScorecardImageGeneratorTask.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes the check above reject every later unbind call.
        this.target = null;

        target.ivTabProfilePhoto = null;
        target.tvFullname = null;
        target.tvHandicap = null;
        target.tvClubDate = null;
        target.tableRv = null;
    }
}
