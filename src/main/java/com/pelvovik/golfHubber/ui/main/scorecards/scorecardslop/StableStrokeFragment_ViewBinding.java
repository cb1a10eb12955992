/*
 * Binds StableStrokeFragment's recyclerview and tv_start fields and makes a click on tv_start call
 * onCreateScoreCardClick. unbind clears both fields and the listener, and a second call throws.
 */
package com.pelvovik.golfHubber.ui.main.scorecards.scorecardslop;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvovik.golfHubber.R;

public class StableStrokeFragment_ViewBinding implements Unbinder {
    private StableStrokeFragment target;
    private View view2;

    @UiThread
    public StableStrokeFragment_ViewBinding(final StableStrokeFragment target, View source) {
        this.target = target;

        View view;
        target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
        // tv_start is found once, cast to TextView for the field and used again as the click
        // source; a missing or wrongly typed view throws.
        view = Utils.findRequiredView(source, R.id.tv_start, "field 'tv_start' and method 'onCreateScoreCardClick'");
        target.tv_start = Utils.castView(view, R.id.tv_start, "field 'tv_start'", TextView.class);
        view2 = view;
        // Rapid repeat taps are debounced, so onCreateScoreCardClick is not run twice for one
        // double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onCreateScoreCardClick();
            }
        });
    }
    public void unbind() {
        StableStrokeFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.target = null;

        target.recyclerview = null;
        target.tv_start = null;
        view2.setOnClickListener(null);
        view2 = null;
    }
}
