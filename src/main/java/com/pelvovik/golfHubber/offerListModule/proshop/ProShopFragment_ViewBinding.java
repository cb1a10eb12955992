/*
 * Binds ProShopFragment's annotated fields and its onClickM handler to views in the inflated
 * layout. The constructor looks up each required view by id, assigns the matching field on the
 * fragment, and gives each clickable view a debouncing listener that forwards to onClickM. Each
 * view that got a listener is also kept in one of the view fields so that unbind can detach it.
 * unbind then clears every field on the fragment and on itself, and it may run only once per
 * binding.
 */
package com.pelvovik.golfHubber.offerListModule.proshop;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvovik.golfHubber.R;

import me.relex.circleindicator.CircleIndicator2;

/**
 * Implements ButterKnife's Unbinder, so the object returned by ButterKnife.bind can undo these
 * bindings.
 */
public class ProShopFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; null means the bindings are already cleared.
     */
    private ProShopFragment target;

    private View view2131297006;
    private View view2131298791;
    private View view2131298077;
    private View view2131298201;
    private View view2131297552;
    private View view2131296402;
    private View view2131296352;
    private View view2131297553;
    private View view2131296403;
    private View view2131296353;
    private View view2131297057;

    /**
     * The constructor touches views, so it must run on the main thread.
     */
    @UiThread
    public ProShopFragment_ViewBinding(final ProShopFragment target, View source) {
        this.target = target;

        View view;
        // Throws if the id is missing or the view has the wrong type; the quoted text names the
        // field in that error.
        target.advPager = Utils.findRequiredViewAsType(source, R.id.advPager, "field 'advPager'", ViewPager.class);
        target.advPagerBottom = Utils.findRequiredViewAsType(source, R.id.advPagerBottom, "field 'advPagerBottom'", ViewPager.class);
        target.advRl = Utils.findRequiredViewAsType(source, R.id.advRl, "field 'advRl'", ConstraintLayout.class);
        target.advRlBottom = Utils.findRequiredViewAsType(source, R.id.advRlBottom, "field 'advRlBottom'", ConstraintLayout.class);
        target.advClubImage = Utils.findRequiredViewAsType(source, R.id.advClubImage, "field 'advClubImage'", ImageView.class);
        target.advClubName = Utils.findRequiredViewAsType(source, R.id.advClubName, "field 'advClubName'", TextView.class);
        target.advClubImageBottom = Utils.findRequiredViewAsType(source, R.id.advClubImageBottom, "field 'advClubImageBottom'", ImageView.class);
        target.advClubNameBottom = Utils.findRequiredViewAsType(source, R.id.advClubNameBottom, "field 'advClubNameBottom'", TextView.class);
        target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", CircleIndicator2.class);
        // Buttons that are both a field and a click target are looked up once, then cast into the
        // field and given a listener.
        view = Utils.findRequiredView(source, R.id.nextProAdvBtn, "field 'nextProAdvBtn' and method 'onClickM'");
        target.nextProAdvBtn = Utils.castView(view, R.id.nextProAdvBtn, "field 'nextProAdvBtn'", ImageView.class);
        view2131297552 = view;
        // DebouncingOnClickListener suppresses rapid repeated clicks before calling doClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Every listener forwards to onClickM, which picks the action by the clicked
                // view's id.
                target.onClickM(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.backProAdvBtn, "field 'backProAdvBtn' and method 'onClickM'");
        target.backProAdvBtn = Utils.castView(view, R.id.backProAdvBtn, "field 'backProAdvBtn'", ImageView.class);
        view2131296402 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickM(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.nextProAdvBtnBottom, "field 'nextProAdvBtnBottom' and method 'onClickM'");
        target.nextProAdvBtnBottom = Utils.castView(view, R.id.nextProAdvBtnBottom, "field 'nextProAdvBtnBottom'", ImageView.class);
        view2131297553 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickM(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.backProAdvBtnBottom, "field 'backProAdvBtnBottom' and method 'onClickM'");
        target.backProAdvBtnBottom = Utils.castView(view, R.id.backProAdvBtnBottom, "field 'backProAdvBtnBottom'", ImageView.class);
        view2131296403 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickM(p0);
            }
        });
        // This image is only sized, never clicked, so it needs no listener or saved view.
        target.subscriptionLayout = Utils.findRequiredViewAsType(source, R.id.subscriptionLayout, "field 'subscriptionLayout'", ImageView.class);
        // These tiles take clicks only, so they are kept in a view field for unbind but never
        // assigned to the fragment.
        view = Utils.findRequiredView(source, R.id.ghEventLl, "method 'onClickM'");
        view2131297006 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickM(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.voucherLl, "method 'onClickM'");
        view2131298791 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickM(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.storeLl, "method 'onClickM'");
        view2131298077 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickM(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.teeTimeLl, "method 'onClickM'");
        view2131298201 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickM(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.advFollowNowBtn, "method 'onClickM'");
        view2131296352 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickM(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.advFollowNowBtnBottom, "method 'onClickM'");
        view2131296353 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickM(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.gthTravelIv, "method 'onClickM'");
        view2131297057 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickM(p0);
            }
        });
    }

    /**
     * Calling unbind a second time throws, because target is already null. The fragment's view
     * fields are cleared here, while its other fields such as listClub are left as they are.
     */
    @Override
    public void unbind() {
        ProShopFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared first, so any later call to unbind fails at the check above.
        this.target = null;

        target.advPager = null;
        target.advPagerBottom = null;
        target.advRl = null;
        target.advRlBottom = null;
        target.advClubImage = null;
        target.advClubName = null;
        target.advClubImageBottom = null;
        target.advClubNameBottom = null;
        target.indicator = null;
        target.nextProAdvBtn = null;
        target.backProAdvBtn = null;
        target.nextProAdvBtnBottom = null;
        target.backProAdvBtnBottom = null;
        target.subscriptionLayout = null;

        // Each listener is detached before its view reference is dropped, because the listener
        // holds the fragment as target.
        view2131297552.setOnClickListener(null);
        view2131297552 = null;
        view2131296402.setOnClickListener(null);
        view2131296402 = null;
        view2131297553.setOnClickListener(null);
        view2131297553 = null;
        view2131296403.setOnClickListener(null);
        view2131296403 = null;
        view2131297006.setOnClickListener(null);
        view2131297006 = null;
        view2131298791.setOnClickListener(null);
        view2131298791 = null;
        view2131298077.setOnClickListener(null);
        view2131298077 = null;
        view2131298201.setOnClickListener(null);
        view2131298201 = null;
        view2131296352.setOnClickListener(null);
        view2131296352 = null;
        view2131296353.setOnClickListener(null);
        view2131296353 = null;
        view2131297057.setOnClickListener(null);
        view2131297057 = null;
    }
}
