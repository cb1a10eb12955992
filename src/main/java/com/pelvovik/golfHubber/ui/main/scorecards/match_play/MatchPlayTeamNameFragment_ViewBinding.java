/*
 * Butter Knife binding for MatchPlayTeamNameFragment. The constructor looks up each view in the
 * inflated layout, writes it into the fragment's fields, and attaches debounced click listeners.
 * unbind reverses this by clearing the fields and detaching every listener. The two add-player
 * buttons share onAddPlayerClicked and the two edit buttons share onEditTeamNameClicked, so those
 * handlers tell red from blue by the view they receive.
 */
package com.pelvovik.golfHubber.ui.main.scorecards.match_play;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvovik.golfHubber.R;

public class MatchPlayTeamNameFragment_ViewBinding implements Unbinder {
    /**
     * Null once unbind has run; that is what makes a second unbind throw.
     */
    private MatchPlayTeamNameFragment target;

    /**
     * Each clickable view is kept here only so that unbind can detach its listener.
     */
    private View view7f090610;

    private View view7f090226;

    private View view7f0900b4;

    private View view7f090221;

    private View view7f0904b6;

    public MatchPlayTeamNameFragment_ViewBinding(final MatchPlayTeamNameFragment target,
                                                 View source) {
        this.target = target;

        View view;
        // A required lookup throws when the id is missing from the layout; the quoted description
        // names the field in that error.
        target.blueRight = Utils.findRequiredViewAsType(source, R.id.blueRight, "field 'blueRight'", ImageView.class);
        target.blueLeft = Utils.findRequiredViewAsType(source, R.id.blueLeft, "field 'blueLeft'", ImageView.class);
        target.redRight = Utils.findRequiredViewAsType(source, R.id.redRight, "field 'redRight'", ImageView.class);
        target.redLeft = Utils.findRequiredViewAsType(source, R.id.redLeft, "field 'redLeft'", ImageView.class);
        // The lookup and the cast are separate steps because this view is both stored in a field
        // and wired to a handler.
        view = Utils.findRequiredView(source, R.id.red_add_player, "field 'mAddRedPlayerTV' and method 'onAddPlayerClicked'");
        target.mAddRedPlayerTV = Utils.castView(view, R.id.red_add_player, "field 'mAddRedPlayerTV'", TextView.class);
        view7f090610 = view;
        // Butter Knife's debouncing listener drops repeated clicks that arrive in quick
        // succession, so a double tap runs the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onAddPlayerClicked(p0);
            }
        });
        target.mPlayersRedRV = Utils.findRequiredViewAsType(source, R.id.red_rv_players, "field 'mPlayersRedRV'", RecyclerView.class);
        target.redTeamName = Utils.findRequiredViewAsType(source, R.id.redTeamTag, "field 'redTeamName'", EditText.class);
        view = Utils.findRequiredView(source, R.id.blue_add_player, "field 'mAddBluePlayerTV' and method 'onAddPlayerClicked'");
        target.mAddBluePlayerTV = Utils.castView(view, R.id.blue_add_player, "field 'mAddBluePlayerTV'", TextView.class);
        view7f0900b4 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onAddPlayerClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.editRedBtn, "field 'editRedBtn' and method 'onEditTeamNameClicked'");
        target.editRedBtn = Utils.castView(view, R.id.editRedBtn, "field 'editRedBtn'", ImageView.class);
        view7f090226 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onEditTeamNameClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.editBlueBtn, "field 'editBlueBtn' and method 'onEditTeamNameClicked'");
        target.editBlueBtn = Utils.castView(view, R.id.editBlueBtn, "field 'editBlueBtn'", ImageView.class);
        view7f090221 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onEditTeamNameClicked(p0);
            }
        });
        target.mPlayersBlueRV = Utils.findRequiredViewAsType(source, R.id.blue_rv_players, "field 'mPlayersBlueRV'", RecyclerView.class);
        target.blueTeamName = Utils.findRequiredViewAsType(source, R.id.blueTeamTag, "field 'blueTeamName'", EditText.class);
        // The continue button is wired only for its click and is stored in no fragment field.
        view = Utils.findRequiredView(source, R.id.matchplayTeamContinueBtn, "method 'onSubmitMatchPlay'");
        view7f0904b6 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSubmitMatchPlay();
            }
        });
    }

    @Override
    public void unbind() {
        MatchPlayTeamNameFragment target = this.target;
        // unbind may run once per binding; a second call fails rather than touching views that
        // were already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.blueRight = null;
        target.blueLeft = null;
        target.redRight = null;
        target.redLeft = null;
        target.mAddRedPlayerTV = null;
        target.mPlayersRedRV = null;
        target.redTeamName = null;
        target.mAddBluePlayerTV = null;
        target.editRedBtn = null;
        target.editBlueBtn = null;
        target.mPlayersBlueRV = null;
        target.blueTeamName = null;

        // Detaching the listeners stops the anonymous listeners, which capture the fragment, from
        // keeping it reachable through its views.
        view7f090610.setOnClickListener(null);
        view7f090610 = null;
        view7f0900b4.setOnClickListener(null);
        view7f0900b4 = null;
        view7f090226.setOnClickListener(null);
        view7f090226 = null;
        view7f090221.setOnClickListener(null);
        view7f090221 = null;
        view7f0904b6.setOnClickListener(null);
        view7f0904b6 = null;
    }
}
