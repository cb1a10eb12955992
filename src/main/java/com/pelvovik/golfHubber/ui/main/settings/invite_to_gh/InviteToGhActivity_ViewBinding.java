/*
 * Connects InviteToGhActivity's annotated fields, the viewsInvite list and its two click methods
 * to layout views, and disconnects them in unbind. Each clickable id is looked up under a root
 * view and given a debouncing click listener. Its view is kept in a field so unbind can clear that
 * listener. The four invite rows route to onClickInvite, while skip, back and the invite button
 * route to onClick, which tells them apart by id. unbind works once; a second call throws.
 */
package com.pelvovik.golfHubber.ui.main.settings.invite_to_gh;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvovik.golfHubber.R;

public class InviteToGhActivity_ViewBinding implements Unbinder {

    /**
     * Non-null between construction and unbind; unbind relies on this to detect a repeat call.
     */
    private InviteToGhActivity target;

    private View skipTvView;

    private View backButtonView;

    private View textMsgInviteView;

    private View whatsAppInviteView;

    private View emailInviteView;

    private View otherInviteView;

    private View inviteGhButtonView;

    @UiThread
    public InviteToGhActivity_ViewBinding(InviteToGhActivity target) {
        // Lookups start from the window's decor view, so the content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public InviteToGhActivity_ViewBinding(final InviteToGhActivity target, View source) {
        this.target = target;

        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.iwill = Utils.findRequiredViewAsType(source, R.id.iwill, "field 'iwill'", TextView.class);
        // skipTv is both a field and a click source, so a single lookup feeds both the cast and
        // the listener.
        View view = Utils.findRequiredView(source, R.id.skipTv, "field 'skipTv' and method 'onClick'");
        target.skipTv = Utils.castView(view, R.id.skipTv, "field 'skipTv'", TextView.class);
        skipTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The clicked view is passed on so onClick can switch on its id.
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onClick'");
        target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
        backButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The rows have no single-view fields; each one is looked up again below to build the
        // list.
        view = Utils.findRequiredView(source, R.id.textMsgInviteGh, "method 'onClickInvite'");
        textMsgInviteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickInvite(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.whatsAppInviteGh, "method 'onClickInvite'");
        whatsAppInviteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickInvite(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.emailInviteGh, "method 'onClickInvite'");
        emailInviteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickInvite(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.otherInviteGh, "method 'onClickInvite'");
        otherInviteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickInvite(p0);
            }
        });
        // The invite button only gets a listener; no field of the activity holds it.
        view = Utils.findRequiredView(source, R.id.inviteGhButton, "method 'onClick'");
        inviteGhButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The list order (text message, WhatsApp, mail, other) gives the indices 0 to 3 that
        // setIncludeM expects. Each required lookup throws on a missing id, so the null filter
        // keeps all four entries.
        target.viewsInvite = Utils.listFilteringNull(
                Utils.findRequiredView(source, R.id.textMsgInviteGh, "field 'viewsInvite'"), 
                Utils.findRequiredView(source, R.id.whatsAppInviteGh, "field 'viewsInvite'"), 
                Utils.findRequiredView(source, R.id.emailInviteGh, "field 'viewsInvite'"), 
                Utils.findRequiredView(source, R.id.otherInviteGh, "field 'viewsInvite'"));
    }

    @Override
    @CallSuper
    public void unbind() {
        InviteToGhActivity target = this.target;
        if(target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Fields are nulled first; the listener views are cleared after them.
        target.tv_title = null;
        target.iwill = null;
        target.skipTv = null;
        target.iv_back = null;
        target.viewsInvite = null;

        skipTvView.setOnClickListener(null);
        skipTvView = null;
        backButtonView.setOnClickListener(null);
        backButtonView = null;
        textMsgInviteView.setOnClickListener(null);
        textMsgInviteView = null;
        whatsAppInviteView.setOnClickListener(null);
        whatsAppInviteView = null;
        emailInviteView.setOnClickListener(null);
        emailInviteView = null;
        otherInviteView.setOnClickListener(null);
        otherInviteView = null;
        inviteGhButtonView.setOnClickListener(null);
        inviteGhButtonView = null;
    }
}
