/*
 * Binds an AddScoreActivity's toolbar by looking up its required id under a source view, and
 * clears it on unbind. Only one unbind is allowed: a second call throws IllegalStateException.
 */
package com.pelvovik.golfHubber.ui.main.scorecards.sc_details.new_player_score;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvovik.golfHubber.R;

public class AddScoreActivity_ViewBinding implements Unbinder {
    private AddScoreActivity target;

    public AddScoreActivity_ViewBinding(AddScoreActivity target) {
        // Uses the window's decor view as the lookup root, so the toolbar must already be in the
        // activity's content.
        this(target, target.getWindow().getDecorView());
    }

    public AddScoreActivity_ViewBinding(AddScoreActivity target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbarScorePlayer, "field 'toolbar'", Toolbar.class);
    }

    @Override
    public void unbind() {
        AddScoreActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
    }
}
