/*
 * Finds each view the enter-tournament fragment needs in the given source view, stores it in the
 * matching fragment field, and wires click handling on five of those views. Four clickable views
 * route to the fragment's onButtonClick, and the fifth routes to onTournamentEntriesClick. The
 * constructor must run before the fragment touches any bound field. unbind reverses the work by
 * nulling every field and detaching every listener. The five view fields exist only so unbind can
 * reach the clicked views again without another lookup.
 */
package com.pelvovik.golfHubber.ui.main.tournament.details.enter_tournament;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvovik.golfHubber.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class EnterTournamentInfoFragment_ViewBinding implements Unbinder {
    /**
     * Holds the fragment until unbind; a null here means the bindings were already cleared.
     */
    private EnterTournamentInfoFragment target;

    /**
     * Each of the five view fields below keeps a view that was given a click listener, so that
     * unbind can set that view's listener back to null.
     */
    private View view7f0a05dc;

    private View view7f0a0865;

    private View view7f0a037f;

    private View view7f0a0810;

    private View view7f0a05c2;

    public EnterTournamentInfoFragment_ViewBinding(final EnterTournamentInfoFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is absent from the source or the view is not of
        // the requested class, so a layout lacking any of these ids fails here rather than later
        // with a null field. The quoted text only names the field in that error.
        target.mLogoIV = Utils.findRequiredViewAsType(source, R.id.iv_tournament_logo, "field 'mLogoIV'", ImageView.class);
        target.mClubInfoRL = Utils.findRequiredViewAsType(source, R.id.rl_club_info, "field 'mClubInfoRL'", RelativeLayout.class);
        target.mClubNameTV = Utils.findRequiredViewAsType(source, R.id.tv_golf_club_nameC, "field 'mClubNameTV'", TextView.class);
        target.mClubLocationTV = Utils.findRequiredViewAsType(source, R.id.tv_golf_club_locationC, "field 'mClubLocationTV'", TextView.class);
        target.mTimeTV = Utils.findRequiredViewAsType(source, R.id.tv_golf_club_timeC, "field 'mTimeTV'", TextView.class);
        target.mTournamentInfoTextView = Utils.findRequiredViewAsType(source, R.id.tournament_info_text_view, "field 'mTournamentInfoTextView'", TextView.class);
        target.mTournamentEntriesTextView = Utils.findRequiredViewAsType(source, R.id.tournament_entries_text_view, "field 'mTournamentEntriesTextView'", TextView.class);
        target.mClosedTV = Utils.findRequiredViewAsType(source, R.id.tv_closedC, "field 'mClosedTV'", TextView.class);
        target.mTournamentEntriesTV = Utils.findRequiredViewAsType(source, R.id.tournament_entries, "field 'mTournamentEntriesTV'", TextView.class);
        // The view is looked up and cast in two steps because the same instance both fills
        // tv_bottom_btn and receives the click listener, and it is also kept in view7f0a0865 for
        // unbind.
        view = Utils.findRequiredView(source, R.id.tv_bottom_btn, "field 'tv_bottom_btn' and method 'onButtonClick'");
        target.tv_bottom_btn = Utils.castView(view, R.id.tv_bottom_btn, "field 'tv_bottom_btn'", TextView.class);
        view7f0a0865 = view;
        // The debouncing listener suppresses rapid repeat taps, so one tap does not fire
        // onButtonClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onButtonClick(p0);
            }
        });
        // This button shares onButtonClick with the other three bottom buttons; the fragment can
        // only tell them apart by the View argument it receives.
        view = Utils.findRequiredView(source, R.id.tv_bottom_follow_btn, "field 'tv_bottom_follow_btn' and method 'onButtonClick'");
        target.tv_bottom_follow_btn = Utils.castView(view, R.id.tv_bottom_follow_btn, "field 'tv_bottom_follow_btn'", TextView.class);
        view7f0a0810 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onButtonClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.multiRoundBtn, "field 'multiRoundBtn' and method 'onButtonClick'");
        target.multiRoundBtn = Utils.castView(view, R.id.multiRoundBtn, "field 'multiRoundBtn'", TextView.class);
        view7f0a05dc = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onButtonClick(p0);
            }
        });
        target.mPlayersRV = Utils.findRequiredViewAsType(source, R.id.rv_players, "field 'mPlayersRV'", RecyclerView.class);
        target.tournamentFixtureLayout = Utils.findRequiredViewAsType(source, R.id.tournamentFixtureLayout, "field 'tournamentFixtureLayout'", LinearLayout.class);
        target.orTextview = Utils.findRequiredViewAsType(source, R.id.orTextview, "field 'orTextview'", TextView.class);
        target.enterLeftTeamTv = Utils.findRequiredViewAsType(source, R.id.enterLeftTeamTv, "field 'enterLeftTeamTv'", TextView.class);
        target.enterRightTeamTv = Utils.findRequiredViewAsType(source, R.id.enterRightTeamTv, "field 'enterRightTeamTv'", TextView.class);
        target.llMatchTeamBtn = Utils.findRequiredViewAsType(source, R.id.llMatchTeamBtn, "field 'llMatchTeamBtn'", LinearLayout.class);
        target.addCard = Utils.findRequiredViewAsType(source, R.id.addCard, "field 'addCard'", CardView.class);
        // The header is bound as a plain View with no cast, so any view class with this id is
        // accepted.
        target.cl_tournament_header = Utils.findRequiredView(source, R.id.cl_tournament_header, "field 'cl_tournament_header'");
        target.watchRegisterV = Utils.findRequiredViewAsType(source, R.id.watchRegisterV, "field 'watchRegisterV'", LinearLayout.class);
        target.tv_bottom_paid_lay = Utils.findRequiredViewAsType(source, R.id.tv_bottom_paid_lay, "field 'tv_bottom_paid_lay'", CardView.class);
        // The paid button is wired the same way as the other bottom buttons, and its listener is
        // kept in view7f0a037f.
        view = Utils.findRequiredView(source, R.id.tv_bottom_paid_btn, "field 'tv_bottom_paid_btn' and method 'onButtonClick'");
        target.tv_bottom_paid_btn = Utils.castView(view, R.id.tv_bottom_paid_btn, "field 'tv_bottom_paid_btn'", TextView.class);
        view7f0a037f = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onButtonClick(p0);
            }
        });
        target.clubImage = Utils.findRequiredViewAsType(source, R.id.clubImage, "field 'clubImage'", CircleImageView.class);
        target.slopeRatingTxt = Utils.findRequiredViewAsType(source, R.id.slopeRatingTxt, "field 'slopeRatingTxt'", TextView.class);
        target.teeTypeName = Utils.findRequiredViewAsType(source, R.id.teeTypeName, "field 'teeTypeName'", TextView.class);
        target.teesCol = Utils.findRequiredViewAsType(source, R.id.teesCol, "field 'teesCol'", ImageView.class);
        target.eventTypeName = Utils.findRequiredViewAsType(source, R.id.eventTypeName, "field 'eventTypeName'", TextView.class);
        target.tourTypeName = Utils.findRequiredViewAsType(source, R.id.tourTypeName, "field 'tourTypeName'", TextView.class);
        // The entries view fills no field; it is found only to attach a listener, and its handler
        // takes no View argument.
        view = Utils.findRequiredView(source, R.id.tournamentEntries, "method 'onTournamentEntriesClick'");
        view7f0a05c2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onTournamentEntriesClick();
            }
        });
    }

    @Override
    public void unbind() {
        EnterTournamentInfoFragment target = this.target;
        // A second unbind finds target already null and stops here instead of dereferencing
        // cleared views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields are nulled, so any later call fails at the check
        // above.
        this.target = null;

        // Nulling the fields drops the fragment's references to views from this layout.
        target.mLogoIV = null;
        target.mClubInfoRL = null;
        target.mClubNameTV = null;
        target.mClubLocationTV = null;
        target.mTimeTV = null;
        target.mTournamentInfoTextView = null;
        target.mTournamentEntriesTextView = null;
        target.mClosedTV = null;
        target.mTournamentEntriesTV = null;
        target.tv_bottom_btn = null;
        target.tv_bottom_follow_btn = null;
        target.multiRoundBtn = null;
        target.mPlayersRV = null;
        target.tournamentFixtureLayout = null;
        target.orTextview = null;
        target.enterLeftTeamTv = null;
        target.enterRightTeamTv = null;
        target.llMatchTeamBtn = null;
        target.addCard = null;
        target.cl_tournament_header = null;
        target.watchRegisterV = null;
        target.tv_bottom_paid_lay = null;
        target.tv_bottom_paid_btn = null;
        target.clubImage = null;
        target.slopeRatingTxt = null;
        target.teeTypeName = null;
        target.teesCol = null;
        target.eventTypeName = null;
        target.tourTypeName = null;

        // Listeners are removed so these views no longer hold the anonymous handlers, each of
        // which references the fragment.
        view7f0a0865.setOnClickListener(null);
        view7f0a0865 = null;
        view7f0a0810.setOnClickListener(null);
        view7f0a0810 = null;
        view7f0a05dc.setOnClickListener(null);
        view7f0a05dc = null;
        view7f0a037f.setOnClickListener(null);
        view7f0a037f = null;
        view7f0a05c2.setOnClickListener(null);
        view7f0a05c2 = null;
    }
}
