/*
 * Connects an EditProfileFragment to the views in its layout. The constructor looks up each view
 * by id, casts it into the fragment's field, and attaches debouncing click listeners that call the
 * fragment's handler methods. Views that carry a listener are also kept in this object's own
 * fields so that unbind can detach them. unbind should be called once, after the fragment's views
 * are no longer used: it nulls every bound fragment field, removes every listener, and throws if
 * it is called again.
 */
package com.pelvovik.golfHubber.ui.main.settings.edit_profile;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvovik.golfHubber.R;

public class EditProfileFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled; it stays set until unbind, and null means the bindings
   * were already cleared.
   */
  private EditProfileFragment target;

  /**
   * Each View field below keeps a clickable view so unbind can remove its listener. They are held
   * here because four of them (ll_handicap, editProfileImage, iv_male_edit, iv_f_male_edit) have
   * no plain fragment field to reach them through.
   */
  private View rateAppButtonView;

  private View changeProfilePhotoButtonView;

  private View changeBackgroundPhotoView;

  private View removeHomeClubButtonView;

  private View clubnameTextView;

  private View dobTextView;

  private View pgaCheckBoxView;

  private View llHandicapView;

  private View editProfileImageView;

  private View ivMaleEditView;

  private View ivFMaleEditView;

  /**
   * source is the root view searched for every id. A required lookup fails with the quoted
   * description when an id is missing or has the wrong type, so the layout must contain all of
   * these ids.
   */
  public EditProfileFragment_ViewBinding(final EditProfileFragment target, View source) {
    this.target = target;

    // Reused for each view that gets a click listener, before it is stored in its own field.
    View view;
    target.profileBackground = Utils.findRequiredViewAsType(source, R.id.profile_background, "field 'profileBackground'", ImageView.class);
    target.profilePhotoImageView = Utils.findRequiredViewAsType(source, R.id.iv_profile_photo, "field 'profilePhotoImageView'", ImageView.class);
    target.profileHandicapTextView = Utils.findRequiredViewAsType(source, R.id.tv_profile_handicap, "field 'profileHandicapTextView'", TextView.class);
    target.handicapFrameLayout = Utils.findRequiredViewAsType(source, R.id.fl_handicap, "field 'handicapFrameLayout'", FrameLayout.class);
    target.tvUsername = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'tvUsername'", TextView.class);
    target.tvFullname = Utils.findRequiredViewAsType(source, R.id.tv_fullname, "field 'tvFullname'", TextView.class);
    target.tvClubName = Utils.findRequiredViewAsType(source, R.id.tv_club_name, "field 'tvClubName'", TextView.class);
    target.handicapTextView = Utils.findRequiredViewAsType(source, R.id.handicap_text, "field 'handicapTextView'", TextView.class);
    // Clicks on rate_app_button run onHomeClubClick, the same handler that clubname_text uses
    // below.
    view = Utils.findRequiredView(source, R.id.rate_app_button, "field 'rateAppButton' and method 'onHomeClubClick'");
    target.rateAppButton = Utils.castView(view, R.id.rate_app_button, "field 'rateAppButton'", Button.class);
    rateAppButtonView = view;
    // DebouncingOnClickListener ignores a click that arrives before the previous one has been
    // handled, so a fast double tap runs the handler only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHomeClubClick();
      }
    });
    target.handicap = Utils.findRequiredViewAsType(source, R.id.handicap, "field 'handicap'", Button.class);
    view = Utils.findRequiredView(source, R.id.change_profile_photo_button, "field 'changeProfilePhotoButton' and method 'onChangeProfileClick'");
    target.changeProfilePhotoButton = Utils.castView(view, R.id.change_profile_photo_button, "field 'changeProfilePhotoButton'", Button.class);
    changeProfilePhotoButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChangeProfileClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.change_background_photo, "field 'changeBackgroundPhoto' and method 'onChangeBackgroundPhotoClick'");
    target.changeBackgroundPhoto = Utils.castView(view, R.id.change_background_photo, "field 'changeBackgroundPhoto'", Button.class);
    changeBackgroundPhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChangeBackgroundPhotoClick();
      }
    });
    target.mainView = Utils.findRequiredViewAsType(source, R.id.main_view, "field 'mainView'", FrameLayout.class);
    // progress_bar is bound as a plain View with no cast, so any view type with that id is
    // accepted.
    target.progressBar = Utils.findRequiredView(source, R.id.progress_bar, "field 'progressBar'");
    view = Utils.findRequiredView(source, R.id.remove_home_club_button, "field 'mRemoveHomeClubBtn' and method 'onRemoveHomeClubClicked'");
    target.mRemoveHomeClubBtn = Utils.castView(view, R.id.remove_home_club_button, "field 'mRemoveHomeClubBtn'", Button.class);
    removeHomeClubButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRemoveHomeClubClicked();
      }
    });
    target.mRemoveHomeClubLL = Utils.findRequiredViewAsType(source, R.id.ll_remove_club, "field 'mRemoveHomeClubLL'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.clubname_text, "field 'clubname_text' and method 'onHomeClubClick'");
    target.clubname_text = Utils.castView(view, R.id.clubname_text, "field 'clubname_text'", TextView.class);
    clubnameTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHomeClubClick();
      }
    });
    target.fullname_edit = Utils.findRequiredViewAsType(source, R.id.fullname_edit, "field 'fullname_edit'", EditText.class);
    view = Utils.findRequiredView(source, R.id.dob_text, "field 'dob_text' and method 'onDobClick'");
    target.dob_text = Utils.castView(view, R.id.dob_text, "field 'dob_text'", TextView.class);
    dobTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDobClick();
      }
    });
    // The checkbox is handled through clicks, not checked-state changes. The clicked view is
    // passed to onCheckChange so the handler receives the checkbox itself.
    view = Utils.findRequiredView(source, R.id.pgaCheckBox, "field 'pgaCheckBox' and method 'onCheckChange'");
    target.pgaCheckBox = Utils.castView(view, R.id.pgaCheckBox, "field 'pgaCheckBox'", AppCompatCheckBox.class);
    pgaCheckBoxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCheckChange(p0);
      }
    });
    // ll_handicap is bound only for its click; the fragment gets no field for it.
    view = Utils.findRequiredView(source, R.id.ll_handicap, "method 'onHandicapClick'");
    llHandicapView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHandicapClick();
      }
    });
    // editProfileImage and change_profile_photo_button both run onChangeProfileClick, so either
    // one starts the same profile photo change.
    view = Utils.findRequiredView(source, R.id.editProfileImage, "method 'onChangeProfileClick'");
    editProfileImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChangeProfileClick();
      }
    });
    // iv_male_edit and iv_f_male_edit each have their own click handler, and the same two views
    // are also gathered into listMaleFemal below.
    view = Utils.findRequiredView(source, R.id.iv_male_edit, "method 'onMaleSelect'");
    ivMaleEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMaleSelect();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_f_male_edit, "method 'onFMaleSelect'");
    ivFMaleEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFMaleSelect();
      }
    });
    // The two gender image views are looked up again as ImageView and put in a list with the male
    // view at index 0 and the female view at index 1. listFilteringNull drops null entries, but
    // required lookups never return null.
    target.listMaleFemal = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.iv_male_edit, "field 'listMaleFemal'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv_f_male_edit, "field 'listMaleFemal'", ImageView.class));
  }

  /**
   * target is read and cleared first, so a second unbind call finds null and throws instead of
   * clearing the fields twice.
   */
  @Override
  public void unbind() {
    EditProfileFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field keeps the fragment from holding views after they are gone.
    // listMaleFemal is cleared with them.
    target.profileBackground = null;
    target.profilePhotoImageView = null;
    target.profileHandicapTextView = null;
    target.handicapFrameLayout = null;
    target.tvUsername = null;
    target.tvFullname = null;
    target.tvClubName = null;
    target.handicapTextView = null;
    target.rateAppButton = null;
    target.handicap = null;
    target.changeProfilePhotoButton = null;
    target.changeBackgroundPhoto = null;
    target.mainView = null;
    target.progressBar = null;
    target.mRemoveHomeClubBtn = null;
    target.mRemoveHomeClubLL = null;
    target.clubname_text = null;
    target.fullname_edit = null;
    target.dob_text = null;
    target.pgaCheckBox = null;
    target.listMaleFemal = null;

    // Each anonymous listener holds the fragment, so removing it from its view drops that
    // reference as well. The view fields are then nulled.
    rateAppButtonView.setOnClickListener(null);
    rateAppButtonView = null;
    changeProfilePhotoButtonView.setOnClickListener(null);
    changeProfilePhotoButtonView = null;
    changeBackgroundPhotoView.setOnClickListener(null);
    changeBackgroundPhotoView = null;
    removeHomeClubButtonView.setOnClickListener(null);
    removeHomeClubButtonView = null;
    clubnameTextView.setOnClickListener(null);
    clubnameTextView = null;
    dobTextView.setOnClickListener(null);
    dobTextView = null;
    pgaCheckBoxView.setOnClickListener(null);
    pgaCheckBoxView = null;
    llHandicapView.setOnClickListener(null);
    llHandicapView = null;
    editProfileImageView.setOnClickListener(null);
    editProfileImageView = null;
    ivMaleEditView.setOnClickListener(null);
    ivMaleEditView = null;
    ivFMaleEditView.setOnClickListener(null);
    ivFMaleEditView = null;
  }
}
