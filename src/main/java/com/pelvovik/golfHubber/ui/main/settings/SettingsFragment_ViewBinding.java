/*
 * Connects a SettingsFragment to the views of its layout. The constructor looks up each required
 * view under the given source view and stores the ones the fragment keeps in its fields. It gives
 * each tappable view a debouncing click listener that forwards to the matching fragment method.
 * Each view that gets a listener is also held in a field of this binder, so unbind can later
 * detach it. unbind clears the fragment's fields, the listeners and the binder's own references,
 * and a second call throws.
 */
package com.pelvovik.golfHubber.ui.main.settings;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvovik.golfHubber.R;

public class SettingsFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound; unbind sets it to null, which also marks the binding as cleared.
   */
  private SettingsFragment target;

  /**
   * Keeps the deactivate-account view so unbind can remove its click listener; each view field
   * below does the same for one other clickable view.
   */
  private View view7f090123;

  private View view7f09012b;

  private View view7f09003c;

  private View view7f09010f;

  private View view7f090053;

  private View view7f090134;

  private View view7f0900de;

  private View view7f09010e;

  private View view7f0900bc;

  private View view7f090061;

  private View view7f0900ba;

  private View view7f09013a;

  private View view7f090084;

  /**
   * Utils.findRequiredView throws if an id is absent under source, with the quoted field or method
   * name in the message. So a layout missing any of these ids fails here, not later with a null
   * field.
   */
  public SettingsFragment_ViewBinding(final SettingsFragment target, View source) {
    this.target = target;

    // Reused holder: each clickable view is fetched into it, saved in its own field, then given a
    // listener.
    View view;
    target.mainView = Utils.findRequiredView(source, R.id.main_view, "field 'mainView'");
    target.changePasswordButton = Utils.findRequiredView(source, R.id.change_password_container, "field 'changePasswordButton'");
    target.changeEmailButton = Utils.findRequiredView(source, R.id.change_email_container, "field 'changeEmailButton'");
    target.connectWithFacebookButton = Utils.findRequiredView(source, R.id.connect_with_facebook, "field 'connectWithFacebookButton'");
    // findRequiredViewAsType also checks the view's class, so a notification view that is not a
    // SwitchCompat fails at bind time.
    target.mNotificationSwitch = Utils.findRequiredViewAsType(source, R.id.switchCompat, "field 'mNotificationSwitch'", SwitchCompat.class);
    // The deactivate button is both stored on the fragment and wired to a handler, so it is
    // fetched once and then cast to Button.
    view = Utils.findRequiredView(source, R.id.btn_deactivate_account, "field 'mDeactivateAccountBtn' and method 'onDeactivateAccountClick'");
    target.mDeactivateAccountBtn = Utils.castView(view, R.id.btn_deactivate_account, "field 'mDeactivateAccountBtn'", Button.class);
    view7f090123 = view;
    // DebouncingOnClickListener drops a click that comes right after one it has just handled, so a
    // quick double tap calls onDeactivateAccountClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDeactivateAccountClick();
      }
    });
    target.mAppVersionTv = Utils.findRequiredViewAsType(source, R.id.app_version_tv, "field 'mAppVersionTv'", TextView.class);
    // From here on the views only get click handlers and are not stored on the fragment. The email
    // click target is change_email_button, a different view from the changeEmailButton field,
    // which holds change_email_container.
    view = Utils.findRequiredView(source, R.id.change_email_button, "method 'onChangeEmailClick'");
    view7f09012b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onChangeEmailClick();
      }
    });
    // The same split applies here: change_password_button takes the click, while
    // changePasswordButton holds change_password_container.
    view = Utils.findRequiredView(source, R.id.change_password_button, "method 'onChangePasswordClick'");
    view7f09003c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onChangePasswordClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.rate_app_button, "method 'onRateClick'");
    view7f09010f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRateClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.chat_button, "method 'onChatClick'");
    view7f090053 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onChatClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.terms_button, "method 'onTermsClick'");
    view7f090134 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTermsClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.privacy_policy_button, "method 'onPrivacyPolicyClick'");
    view7f0900de = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPrivacyPolicyClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.terms_of_use_button, "method 'onTermOfUseClick'");
    view7f09010e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTermOfUseClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.invite_friend_button, "method 'onInviteFriendClick'");
    view7f0900bc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onInviteFriendClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.insights_profile_button, "method 'onInsightsButtonClick'");
    view7f090061 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onInsightsButtonClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.push_notification_button, "method 'onNotificationBottomClick'");
    view7f0900ba = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNotificationBottomClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.contacts_us_button, "method 'onContactUsButton'");
    view7f09013a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onContactUsButton();
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_profile_button, "method 'onEditProfileClick'");
    view7f090084 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onEditProfileClick();
      }
    });
  }

  /**
   * Reverses the constructor. The null check on target makes a second call fail with
   * IllegalStateException instead of calling setOnClickListener on fields that are already null.
   */
  @Override
  public void unbind() {
    SettingsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else, so the binding counts as cleared even if a later step throws.
    this.target = null;

    target.mainView = null;
    target.changePasswordButton = null;
    target.changeEmailButton = null;
    target.connectWithFacebookButton = null;
    target.mNotificationSwitch = null;
    target.mDeactivateAccountBtn = null;
    target.mAppVersionTv = null;

    // Each removed listener is an anonymous class that captured the fragment, so detaching them
    // stops the views from keeping the fragment reachable after unbind.
    view7f090123.setOnClickListener(null);
    view7f090123 = null;
    view7f09012b.setOnClickListener(null);
    view7f09012b = null;
    view7f09003c.setOnClickListener(null);
    view7f09003c = null;
    view7f09010f.setOnClickListener(null);
    view7f09010f = null;
    view7f090053.setOnClickListener(null);
    view7f090053 = null;
    view7f090134.setOnClickListener(null);
    view7f090134 = null;
    view7f0900de.setOnClickListener(null);
    view7f0900de = null;
    view7f09010e.setOnClickListener(null);
    view7f09010e = null;
    view7f0900bc.setOnClickListener(null);
    view7f0900bc = null;
    view7f090061.setOnClickListener(null);
    view7f090061 = null;
    view7f0900ba.setOnClickListener(null);
    view7f0900ba = null;
    view7f09013a.setOnClickListener(null);
    view7f09013a = null;
    view7f090084.setOnClickListener(null);
    view7f090084 = null;
  }
}
