/*
 * Holds one screen's toolbar setup as values assembled through the nested ToolbarBuilder. Builder
 * methods switch on a part of the toolbar and record its text, resources and listeners; build()
 * then wraps the builder in a ToolbarAttributes, whose constructor copies the values out. Each
 * optional group is copied only when its visibility flag is set in the builder, so a group left
 * off reads back as false, zero or null whatever else the builder held. After construction, only
 * titleClicked can change, through setTitleClicked.
 */
package com.pelvovik.golfHubber.ui.main;

import android.view.View;
import android.widget.CompoundButton;

import androidx.appcompat.widget.SearchView;

public class HomeToolbar {
  /**
   * These three flags are copied unconditionally; every other field below keeps its default unless
   * the builder switched the matching group on.
   */
  private boolean logoVisible;
  private boolean bottomBarVisible;
  private boolean toolBarVisible;
  private boolean titleVisible = false;
  private String title;
  private boolean isChat = false;
  private boolean titleClicked = false;

  private boolean searchVisible = false;
  private SearchView.OnQueryTextListener searchListener;
  private String searchHint;

  private boolean buttonRightVisible = false;
  private int buttonRightBackgroundResource;
  private String buttonRightText;
  private int buttonRightTextColorId;
  /**
   * Shared by the title and the right button, because the title(String, OnClickListener) builder
   * call stores its listener here too.
   */
  private View.OnClickListener buttonRightClickListener;
  private CompoundButton.OnCheckedChangeListener buttonRightCheckChangeListener;
  private boolean isBtnRightChecked;

  private boolean buttonRightIconRightVisible = false;
  private View.OnClickListener buttonRightIconRightClickListener;
  /**
   * True when buttonRightIconRight was called on the builder; it decides whether that icon's
   * visibility and listener are copied at all.
   */
  private boolean buttonRightIconRight = false;

  private boolean rightEdgeCounterVisible = false;

  private boolean iconRightEdgeVisible = false;
  private int iconRightEdgeResource;
  private View.OnClickListener iconRightEdgeListener;

  private boolean iconRightCenterVisible = false;
  private int iconRightCenterResource;
  private View.OnClickListener iconRightCenterListener;

  /**
   * Private, so a HomeToolbar can only be made from a builder.
   */
  private HomeToolbar() {
  }

  /**
   * Copies group by group. Example: a builder given title("Scores", l) and then buttonRight(...)
   * yields titleVisible true but titleClicked false, because buttonRight clears the builder's
   * titleClicked, and buttonRightClickListener ends up holding the listener passed to buttonRight.
   */
  public HomeToolbar(ToolbarBuilder builder) {
    this.logoVisible = builder.logoVisible;
    this.bottomBarVisible = builder.bottomBarVisible;
    this.toolBarVisible = builder.toolBarVisible;

    if (builder.titleVisible) {
      this.titleVisible = true;
      this.title = builder.title;
      // Copied from the builder, so the title is clickable only when it was given a click listener.
      this.titleClicked = builder.titleClicked;
      // This line and the one in the right-button block read the same builder field, so when both
      // groups are on, the stored value is the same either way.
      this.buttonRightClickListener = builder.buttonRightClickListener;
    }

    if (builder.searchVisible) {
      this.searchVisible = true;
      this.searchListener = builder.searchListener;
      this.searchHint = builder.searchHint;
    }

    if (builder.buttonRightVisible) {
      this.buttonRightVisible = true;
      this.buttonRightBackgroundResource = builder.buttonRightBackgroundResource;
      this.buttonRightText = builder.buttonRightText;
      this.buttonRightTextColorId = builder.buttonRightTextColorId;
      this.buttonRightClickListener = builder.buttonRightClickListener;
      this.buttonRightCheckChangeListener = builder.buttonRightCheckChangeListener;
      this.isBtnRightChecked = builder.isBtnRightChecked;
    }

    // The icon's own visibility comes from the argument given to buttonRightIconRight, not from
    // this flag: a call with false leaves the group on but the icon hidden.
    if (builder.buttonRightIconRight) {
      this.buttonRightIconRight = true;
      this.buttonRightIconRightVisible = builder.buttonRightIconRightVisible;
      this.buttonRightIconRightClickListener = builder.buttonRightIconRightClickListener;
    }

    if (builder.iconRightEdgeVisible) {
      this.iconRightEdgeVisible = true;
      this.iconRightEdgeResource = builder.iconRightEdgeResource;
      this.iconRightEdgeListener = builder.iconRightEdgeListener;
    // The counter flag is copied only here, so without the edge icon the counter always reads as
    // not visible.
    this.rightEdgeCounterVisible=builder.rightEdgeCounterVisible;
    }

    if (builder.iconRightCenterVisible) {
      this.iconRightCenterVisible = true;
      this.iconRightCenterResource = builder.iconRightCenterResource;
      this.iconRightCenterListener = builder.iconRightCenterListener;
    }
  }
  public boolean isRightEdgeCounterVisible() {
    return rightEdgeCounterVisible;
  }

  public boolean isButtonRightIconRight() {
    return this.buttonRightIconRight;
  }

  public boolean isButtonRightIconRightVisible() {
    return this.buttonRightIconRightVisible;
  }

  public View.OnClickListener getButtonRightIconRightClickListener() {
    return this.buttonRightIconRightClickListener;
  }

  public boolean isBtnRightChecked() {
    return isBtnRightChecked;
  }

  public boolean isLogoVisible() {
    return logoVisible;
  }

  public boolean isBottomBarVisible() {
    return bottomBarVisible;
  }

  public boolean isToolBarVisible() {
    return toolBarVisible;
  }

  public boolean isTitleVisible() {
    return titleVisible;
  }

  /**
   * Null when no title was set on the builder.
   */
  public String getTitle() {
    return title;
  }

  public boolean isSearchVisible() {
    return searchVisible;
  }

  public SearchView.OnQueryTextListener getSearchListener() {
    return searchListener;
  }

  public boolean isButtonRightVisible() {
    return buttonRightVisible;
  }

  public int getButtonRightBackgroundResource() {
    return buttonRightBackgroundResource;
  }

  public String getButtonRightText() {
    return buttonRightText;
  }

  public View.OnClickListener getButtonRightClickListener() {
    return buttonRightClickListener;
  }

  public boolean isTitleClicked() {
    return titleClicked;
  }

  /**
   * The only setter, so this is the one value that can change after the toolbar is built.
   */
  public void setTitleClicked(boolean titleClicked) {
    this.titleClicked = titleClicked;
  }

  public boolean isIconRightEdgeVisible() {
    return iconRightEdgeVisible;
  }

  public int getIconRightEdgeResource() {
    return iconRightEdgeResource;
  }

  public View.OnClickListener getIconRightEdgeListener() {
    return iconRightEdgeListener;
  }

  public boolean isIconRightCenterVisible() {
    return iconRightCenterVisible;
  }

  public int getIconRightCenterResource() {
    return iconRightCenterResource;
  }

  public View.OnClickListener getIconRightCenterListener() {
    return iconRightCenterListener;
  }

  public int getButtonRightTextColorId() {
    return buttonRightTextColorId;
  }

  public String getSearchHint() {
    return searchHint;
  }

  public CompoundButton.OnCheckedChangeListener getButtonRightCheckChangeListener() {
    return buttonRightCheckChangeListener;
  }

  /**
   * Collects toolbar settings through chained calls that each return this. Calls may come in any
   * order, but a later call overwrites fields an earlier one set, and buttonRight also resets
   * titleClicked.
   */
  public static class ToolbarBuilder {
    private boolean logoVisible = false;
    /**
     * The only default that starts true: the bottom bar is shown unless a constructor turns it
     * off.
     */
    private boolean bottomBarVisible = true;
    private boolean toolBarVisible = false;
    private boolean titleVisible = false;
    private boolean titleClicked = false;
    private String title;
    private String searchHint;
    private boolean searchVisible = false;
    private SearchView.OnQueryTextListener searchListener;

    private boolean buttonRightVisible = false;
    private int buttonRightBackgroundResource;
    private String buttonRightText;
    private int buttonRightTextColorId;
    private View.OnClickListener buttonRightClickListener;
    private CompoundButton.OnCheckedChangeListener buttonRightCheckChangeListener;
    private boolean isBtnRightChecked;

    private boolean buttonRightIconRightVisible = false;
    private View.OnClickListener buttonRightIconRightClickListener;

    private boolean buttonRightIconRight = false;

    private boolean iconRightEdgeVisible = false;
    private int iconRightEdgeResource;
    private View.OnClickListener iconRightEdgeListener;
    private boolean rightEdgeCounterVisible=false;
    private boolean iconRightCenterVisible = false;
    private int iconRightCenterResource;
    private View.OnClickListener iconRightCenterListener;

    /**
     * Starts from the field defaults: toolbar hidden, bottom bar shown, every optional group off.
     */
    public ToolbarBuilder() {
    }

    /**
     * Leaves toolBarVisible false, as the no-argument form does, and also hides the bottom bar.
     */
    public ToolbarBuilder(boolean hasNoToolbar) {
      //helps to get a toolbar without any elements
      bottomBarVisible = false;
    }

    /**
     * The only constructor that sets toolBarVisible to true. The resets after it restate the field
     * defaults, so the builder starts with every optional group off.
     */
    public ToolbarBuilder(boolean logoVisible, boolean bottomBarVisible) {
      this.logoVisible = logoVisible;
      this.bottomBarVisible = bottomBarVisible;

      toolBarVisible = true;
      titleVisible = false;
      titleClicked = false;
      searchVisible = false;
      buttonRightVisible = false;
      iconRightCenterVisible = false;
      iconRightEdgeVisible = false;
      buttonRightIconRightVisible = false;
      buttonRightIconRight = false;
    }

    public ToolbarBuilder title(String title) {
      this.titleVisible = true;
      this.title = title;

      return this;
    }

    /**
     * Makes the title clickable and stores the listener in buttonRightClickListener, the same
     * field buttonRight writes; a later buttonRight call replaces this listener and clears
     * titleClicked.
     */
    public ToolbarBuilder title(String title, View.OnClickListener onClickListener) {
      this.titleVisible = true;
      this.titleClicked = true;
      this.title = title;
      this.buttonRightClickListener = onClickListener;

      return this;
    }

    public ToolbarBuilder search(SearchView.OnQueryTextListener searchListener, String searchHint) {
      this.searchVisible = true;
      this.searchListener = searchListener;
      this.searchHint = searchHint;

      return this;
    }

    /**
     * Writes the same three fields as search, so whichever of the two is called last decides the
     * listener and the hint.
     */
    public ToolbarBuilder searchTool(SearchView.OnQueryTextListener searchListener, String searchHint) {
      this.searchVisible = true;
      this.searchListener = searchListener;
      this.searchHint = searchHint;

      return this;
    }

    public ToolbarBuilder buttonLeft() {
      return this;
    }

    /**
     * Switches on the right button and records its look and both listeners. A null isChecked is
     * read as false instead of being unboxed, so passing null does not throw; Boolean.TRUE gives
     * true.
     */
    public ToolbarBuilder buttonRight(int buttonRightBackgroundResource, String buttonRightText,
                                      int buttonRightTextColorId, View.OnClickListener buttonRightClickListener,
                                      CompoundButton.OnCheckedChangeListener checkChangeListener, Boolean isChecked) {
      this.buttonRightVisible = true;
      this.isBtnRightChecked = isChecked == null ? false : isChecked;
      this.buttonRightText = buttonRightText;
      this.buttonRightTextColorId = buttonRightTextColorId;
      this.buttonRightBackgroundResource = buttonRightBackgroundResource;
      this.buttonRightClickListener = buttonRightClickListener;
      this.buttonRightCheckChangeListener = checkChangeListener;
      // A clickable title set earlier in the chain stops being clickable here, and its listener
      // was just replaced above.
      this.titleClicked = false;
      return this;
    }

    public ToolbarBuilder buttonRightIconRight(boolean buttonRightIconRightVisible, View.OnClickListener onClickListener) {
      this.buttonRightIconRight = true;
      this.buttonRightIconRightVisible = buttonRightIconRightVisible;
      this.buttonRightIconRightClickListener = onClickListener;
      return this;
    }

    /**
     * The counter flag is stored together with the edge icon because the HomeToolbar constructor
     * copies it only when this group is on.
     */
    public ToolbarBuilder iconRightEdge(int iconResource, View.OnClickListener onClickListener,boolean rightEdgeCounterVisible) {
      this.iconRightEdgeVisible = true;
      this.iconRightEdgeResource = iconResource;
      this.iconRightEdgeListener = onClickListener;
      this.rightEdgeCounterVisible = rightEdgeCounterVisible;
      return this;
    }

    public ToolbarBuilder iconRightCenter(int iconResource, View.OnClickListener onClickListener) {
      this.iconRightCenterVisible = true;
      this.iconRightCenterResource = iconResource;
      this.iconRightCenterListener = onClickListener;
      return this;
    }

    /**
     * The builder is read once, during construction, so calling more builder methods afterward
     * does not change a toolbar that is already built.
     */
    public ToolbarAttributes build() {
      return new ToolbarAttributes(this);
    }
  }

  /**
   * The built configuration, under the name some screens give it.
   */
  public static class ToolbarAttributes extends HomeToolbar {
    /**
     * Passes the builder straight to the HomeToolbar constructor, so a ToolbarAttributes holds
     * exactly the same values.
     */
    public ToolbarAttributes(ToolbarBuilder builder) {
      super(builder);
    }
  }

}
