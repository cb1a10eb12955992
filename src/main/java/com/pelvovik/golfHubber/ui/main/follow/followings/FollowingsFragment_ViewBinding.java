/*
 * Connects FollowingsFragment to its inflated layout. The constructor looks up the four category
 * buttons and the results list, stores them in the fragment's package-visible fields, and routes
 * each button's clicks to the matching handler. The clickable views are also kept here so unbind
 * can detach their listeners. unbind drops every reference on both sides and may be called only
 * once.
 */
package com.pelvovik.golfHubber.ui.main.follow.followings;

import android.view.View;
import android.widget.RadioButton;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvovik.golfHubber.R;

public class FollowingsFragment_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; null afterwards marks the binding as released.
     */
    private FollowingsFragment target;

    /**
     * Button views kept only so unbind can remove their click listeners.
     */
    private View view7f0905f5;
    private View view7f0905fa;
    private View view7f0905f6;
    private View view7f0905f7;

    @UiThread
    public FollowingsFragment_ViewBinding(final FollowingsFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails with an exception built from the description string, naming the
        // field and method, if the id is absent from the layout.
        view = Utils.findRequiredView(source, R.id.rb_amateurs, "field 'mAmateursRB' and method 'onAmateursCheckChanged'");
        // castView checks that the found view is a RadioButton and fails the same way if it is
        // not.
        target.mAmateursRB = Utils.castView(view, R.id.rb_amateurs, "field 'mAmateursRB'", RadioButton.class);
        view7f0905f5 = view;
        // DebouncingOnClickListener drops repeat clicks arriving in quick succession, so a rapid
        // double tap runs the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onAmateursCheckChanged();
            }
        });
        view = Utils.findRequiredView(source, R.id.rb_pga, "field 'mPgaRB' and method 'onPgaCheckChanged'");
        target.mPgaRB = Utils.castView(view, R.id.rb_pga, "field 'mPgaRB'", RadioButton.class);
        view7f0905fa = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onPgaCheckChanged();
            }
        });
        view = Utils.findRequiredView(source, R.id.rb_clubs, "field 'mClubsRB' and method 'onClubsCheckChanged'");
        target.mClubsRB = Utils.castView(view, R.id.rb_clubs, "field 'mClubsRB'", RadioButton.class);
        view7f0905f6 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClubsCheckChanged();
            }
        });
        view = Utils.findRequiredView(source, R.id.rb_companies, "field 'mCompanyRB' and method 'onCompanyCheckChanged'");
        target.mCompanyRB = Utils.castView(view, R.id.rb_companies, "field 'mCompanyRB'", RadioButton.class);
        view7f0905f7 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCompanyCheckChanged();
            }
        });
        // The list takes no clicks, so it needs no listener and no kept reference.
        target.mResultsRV = Utils.findRequiredViewAsType(source, R.id.rv_search_results, "field 'mResultsRV'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FollowingsFragment target = this.target;
        // A second unbind throws, because the first one nulled target before clearing anything
        // else.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mAmateursRB = null;
        target.mPgaRB = null;
        target.mClubsRB = null;
        target.mCompanyRB = null;
        target.mResultsRV = null;

        // Removing the listeners stops later clicks from reaching a fragment whose fields are now
        // null.
        view7f0905f5.setOnClickListener(null);
        view7f0905f5 = null;
        view7f0905fa.setOnClickListener(null);
        view7f0905fa = null;
        view7f0905f6.setOnClickListener(null);
        view7f0905f6 = null;
        view7f0905f7.setOnClickListener(null);
        view7f0905f7 = null;
    }
}
