/*
 * Binds the wagering_detail layout, whose CoordinatorLayout root holds twenty-nine required
 * children. Six of them are included layouts: four are bound with IncludeBinding, one with
 * IncludeHeaderBinding and one with IncludeFooterBinding, and the nested bindings are stored
 * instead of the views. inflate builds the tree and passes it to bind. bind walks the ids in a
 * fixed order, running each nested bind as soon as its view is found. The first lookup that
 * returns null ends the walk, and a NullPointerException names that id; the root cast happens only
 * after everything succeeds.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalrolin.android.R;
import com.zalrolin.android.components.CdiDropdown.CdiDropdownView;
import com.zalrolin.android.components.ErrorView;
import com.zalrolin.android.components.WageringTabsView;

public final class WagerDetailBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * The four section fields are separate bindings of the same included layout type, each built
   * from a different view id, so each one reaches a different subtree.
   */
  @NonNull
  public final IncludeBinding sectionOne;

  @NonNull
  public final IncludeBinding sectionTwo;

  @NonNull
  public final IncludeBinding sectionThree;

  @NonNull
  public final IncludeBinding sectionFour;

  /**
   * Resolved from R.id.coordinator; the actual root, a CoordinatorLayout, is kept only in the
   * private field.
   */
  @NonNull
  public final MotionLayout motionLayout;

  @NonNull
  public final ImageView logoImage;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final Button actionButton;

  /**
   * Found under R.id.c_top; bottomCompose and footerCompose come from c_bottom and c_footer in the
   * same way.
   */
  @NonNull
  public final ComposeView topCompose;

  /**
   * labelOne through labelSeven map in order to R.id.label1 through R.id.label7.
   */
  @NonNull
  public final TextView labelOne;

  @NonNull
  public final TextView labelTwo;

  @NonNull
  public final TextView labelThree;

  @NonNull
  public final TextView labelFour;

  @NonNull
  public final TextView labelFive;

  @NonNull
  public final TextView labelSix;

  @NonNull
  public final TextView labelSeven;

  @NonNull
  public final ComposeView bottomCompose;

  @NonNull
  public final Button secondaryButton;

  /**
   * Found as a child by id, unlike the bindings above where a field of this name is the root
   * itself.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  /**
   * Looked up under R.id.sortDropdown.
   */
  @NonNull
  public final CdiDropdownView dropdownView;

  @NonNull
  public final ComposeView filterCompose;

  @NonNull
  public final ErrorView errorView;

  /**
   * Nested binding of its own type, built from the view found under R.id.headerSection.
   */
  @NonNull
  public final IncludeHeaderBinding headerSection;

  @NonNull
  public final ConstraintLayout bodyLayout;

  @NonNull
  public final ComposeView footerCompose;

  /**
   * Nested binding built from the view under R.id.footerSection.
   */
  @NonNull
  public final IncludeFooterBinding footerSection;

  @NonNull
  public final RecyclerView resultsList;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final WageringTabsView tabsView;

  /**
   * Private and called only from bind, so each of the twenty-nine fields holds a found view or a
   * nested binding, never null.
   */
  private WagerDetailBinding(@NonNull CoordinatorLayout rootView, @NonNull IncludeBinding sectionOne,
                             @NonNull IncludeBinding sectionTwo, @NonNull IncludeBinding sectionThree,
                             @NonNull IncludeBinding sectionFour, @NonNull MotionLayout motionLayout,
                             @NonNull ImageView logoImage, @NonNull TextView titleText,
                             @NonNull Button actionButton, @NonNull ComposeView topCompose,
                             @NonNull TextView labelOne, @NonNull TextView labelTwo,
                             @NonNull TextView labelThree, @NonNull TextView labelFour,
                             @NonNull TextView labelFive, @NonNull TextView labelSix,
                             @NonNull TextView labelSeven, @NonNull ComposeView bottomCompose,
                             @NonNull Button secondaryButton, @NonNull ConstraintLayout contentLayout,
                             @NonNull CdiDropdownView dropdownView, @NonNull ComposeView filterCompose,
                             @NonNull ErrorView errorView, @NonNull IncludeHeaderBinding headerSection,
                             @NonNull ConstraintLayout bodyLayout, @NonNull ComposeView footerCompose,
                             @NonNull IncludeFooterBinding footerSection, @NonNull RecyclerView resultsList,
                             @NonNull Button cancelButton, @NonNull WageringTabsView tabsView) {
    this.rootView = rootView;
    this.sectionOne = sectionOne;
    this.sectionTwo = sectionTwo;
    this.sectionThree = sectionThree;
    this.sectionFour = sectionFour;
    this.motionLayout = motionLayout;
    this.logoImage = logoImage;
    this.titleText = titleText;
    this.actionButton = actionButton;
    this.topCompose = topCompose;
    this.labelOne = labelOne;
    this.labelTwo = labelTwo;
    this.labelThree = labelThree;
    this.labelFour = labelFour;
    this.labelFive = labelFive;
    this.labelSix = labelSix;
    this.labelSeven = labelSeven;
    this.bottomCompose = bottomCompose;
    this.secondaryButton = secondaryButton;
    this.contentLayout = contentLayout;
    this.dropdownView = dropdownView;
    this.filterCompose = filterCompose;
    this.errorView = errorView;
    this.headerSection = headerSection;
    this.bodyLayout = bodyLayout;
    this.footerCompose = footerCompose;
    this.footerSection = footerSection;
    this.resultsList = resultsList;
    this.cancelButton = cancelButton;
    this.tabsView = tabsView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WagerDetailBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflated unattached so parent only supplies layout parameters for the root.
    View root = inflater.inflate(R.layout.wagering_detail, parent, false);
    // When this is true, parent must be non-null because addView is called on it; if bind then
    // throws, the root stays attached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WagerDetailBinding bind(@NonNull View rootView) {
    // Reassigned before every lookup, so after a break it holds the id that returned null.
    int id;
    // Every break exits this block and reaches the throw; the block cannot end normally because it
    // ends with a return.
    missingId: {
      id = R.id.sectionOne;
      View sectionOne = ViewBindings.findChildViewById(rootView, id);
      if (sectionOne == null) {
        break missingId;
      }
      // The nested bind runs immediately on the included layout's root view, before sectionTwo is
      // looked up, so work done here happens even if a later id turns out to be missing.
      IncludeBinding binding_sectionOne = IncludeBinding.bind(sectionOne);

      id = R.id.sectionTwo;
      View sectionTwo = ViewBindings.findChildViewById(rootView, id);
      if (sectionTwo == null) {
        break missingId;
      }
      IncludeBinding binding_sectionTwo = IncludeBinding.bind(sectionTwo);

      id = R.id.sectionThree;
      View sectionThree = ViewBindings.findChildViewById(rootView, id);
      if (sectionThree == null) {
        break missingId;
      }
      IncludeBinding binding_sectionThree = IncludeBinding.bind(sectionThree);

      id = R.id.sectionFour;
      View sectionFour = ViewBindings.findChildViewById(rootView, id);
      if (sectionFour == null) {
        break missingId;
      }
      IncludeBinding binding_sectionFour = IncludeBinding.bind(sectionFour);

      id = R.id.coordinator;
      MotionLayout motionLayout = ViewBindings.findChildViewById(rootView, id);
      if (motionLayout == null) {
        break missingId;
      }

      id = R.id.logoImage;
      ImageView logoImage = ViewBindings.findChildViewById(rootView, id);
      if (logoImage == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.actionButton;
      Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.c_top;
      ComposeView topCompose = ViewBindings.findChildViewById(rootView, id);
      if (topCompose == null) {
        break missingId;
      }

      id = R.id.label1;
      TextView labelOne = ViewBindings.findChildViewById(rootView, id);
      if (labelOne == null) {
        break missingId;
      }

      id = R.id.label2;
      TextView labelTwo = ViewBindings.findChildViewById(rootView, id);
      if (labelTwo == null) {
        break missingId;
      }

      id = R.id.label3;
      TextView labelThree = ViewBindings.findChildViewById(rootView, id);
      if (labelThree == null) {
        break missingId;
      }

      id = R.id.label4;
      TextView labelFour = ViewBindings.findChildViewById(rootView, id);
      if (labelFour == null) {
        break missingId;
      }

      id = R.id.label5;
      TextView labelFive = ViewBindings.findChildViewById(rootView, id);
      if (labelFive == null) {
        break missingId;
      }

      id = R.id.label6;
      TextView labelSix = ViewBindings.findChildViewById(rootView, id);
      if (labelSix == null) {
        break missingId;
      }

      id = R.id.label7;
      TextView labelSeven = ViewBindings.findChildViewById(rootView, id);
      if (labelSeven == null) {
        break missingId;
      }

      id = R.id.c_bottom;
      ComposeView bottomCompose = ViewBindings.findChildViewById(rootView, id);
      if (bottomCompose == null) {
        break missingId;
      }

      id = R.id.secondaryButton;
      Button secondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      // contentLayout is a descendant of the root here, so its position in this order decides
      // which error is reported when both it and a later view are absent.
      id = R.id.contentLayout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.sortDropdown;
      CdiDropdownView dropdownView = ViewBindings.findChildViewById(rootView, id);
      if (dropdownView == null) {
        break missingId;
      }

      id = R.id.filterCompose;
      ComposeView filterCompose = ViewBindings.findChildViewById(rootView, id);
      if (filterCompose == null) {
        break missingId;
      }

      id = R.id.errorView;
      ErrorView errorView = ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }

      id = R.id.headerSection;
      View headerSection = ViewBindings.findChildViewById(rootView, id);
      if (headerSection == null) {
        break missingId;
      }
      // Like the section bindings, this nested bind runs as soon as its view is found, ahead of
      // bodyLayout and the lookups after it.
      IncludeHeaderBinding binding_headerSection = IncludeHeaderBinding.bind(headerSection);

      id = R.id.bodyLayout;
      ConstraintLayout bodyLayout = ViewBindings.findChildViewById(rootView, id);
      if (bodyLayout == null) {
        break missingId;
      }

      id = R.id.c_footer;
      ComposeView footerCompose = ViewBindings.findChildViewById(rootView, id);
      if (footerCompose == null) {
        break missingId;
      }

      id = R.id.footerSection;
      View footerSection = ViewBindings.findChildViewById(rootView, id);
      if (footerSection == null) {
        break missingId;
      }
      // Bound before resultsList, cancelButton and tabsView are looked up.
      IncludeFooterBinding binding_footerSection = IncludeFooterBinding.bind(footerSection);

      id = R.id.resultsList;
      RecyclerView resultsList = ViewBindings.findChildViewById(rootView, id);
      if (resultsList == null) {
        break missingId;
      }

      id = R.id.cancelButton;
      Button cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.tabsView;
      WageringTabsView tabsView = ViewBindings.findChildViewById(rootView, id);
      if (tabsView == null) {
        break missingId;
      }

      // The root is cast to CoordinatorLayout only after all twenty-nine lookups and six nested
      // binds succeed; a root of another type throws ClassCastException here.
      return new WagerDetailBinding((CoordinatorLayout) rootView, binding_sectionOne,
          binding_sectionTwo, binding_sectionThree, binding_sectionFour, motionLayout, logoImage,
          titleText, actionButton, topCompose, labelOne, labelTwo, labelThree, labelFour, labelFive,
          labelSix, labelSeven, bottomCompose, secondaryButton, contentLayout, dropdownView,
          filterCompose, errorView, binding_headerSection, bodyLayout, footerCompose,
          binding_footerSection, resultsList, cancelButton, tabsView);
    }
    // Example: if label3 is missing, the four sections, the motion layout, logo, title, action
    // button, top compose view and labels one and two are already resolved, id holds R.id.label3,
    // and label4 onward is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
