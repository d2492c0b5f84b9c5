/*
 * Binds runner_form_layout, whose root is a RunnerConstraintLayout, to typed fields for its six
 * view stubs, two barriers, four guidelines, three texts, an icon, a divider and two
 * CheckioBoxViewGroup children. inflate builds the tree unattached, optionally adds it to parent
 * and calls bind. bind checks nineteen ids one after another, and a failure leaves id at the
 * missing view so the thrown NullPointerException names it. Only when all are found does it build
 * the binding, with root and container both set to the cast rootView.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.Guideline;

import com.zalrolin.android.components.CheckioBoxViewGroup;
import com.zalrolin.android.components.RunnerConstraintLayout;

import com.zalrolin.android.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binding for the runner form layout
 */
public final class RunnerFormBinding implements ViewBinding {
  @NonNull
  private final RunnerConstraintLayout root;

  /**
   * A ViewStub replaces itself in its parent when inflated. This final field keeps pointing at the
   * stub, not at the view inflated in its place.
   */
  @NonNull
  public final ViewStub firstStub;

  /**
   * Barrier and Guideline fields are ConstraintLayout helpers. They are found by id like ordinary
   * children and must be present for bind to succeed.
   */
  @NonNull
  public final Barrier contentBarrier;

  @NonNull
  public final Guideline startGuideline;

  @NonNull
  public final Guideline endGuideline;

  @NonNull
  public final ViewStub secondStub;

  /**
   * Bound from R.id.runner_title_text. subtitleText comes from R.id.runner_subtitle_text and
   * iconImage from R.id.icon_image, so field names and ids differ.
   */
  @NonNull
  public final TextView titleText;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final Guideline middleGuideline;

  @NonNull
  public final ViewStub thirdStub;

  @NonNull
  public final TextView captionText;

  @NonNull
  public final ViewStub fourthStub;

  @NonNull
  public final Guideline bottomGuideline;

  @NonNull
  public final ViewStub fifthStub;

  /**
   * Typed as plain View, so bind accepts any view class under R.id.dividerView.
   */
  @NonNull
  public final View dividerView;

  @NonNull
  public final ViewStub sixthStub;

  @NonNull
  public final Barrier footerBarrier;

  /**
   * Same object as root.
   */
  @NonNull
  public final RunnerConstraintLayout container;

  @NonNull
  public final CheckioBoxViewGroup checkboxOne;

  @NonNull
  public final CheckioBoxViewGroup checkboxTwo;

  private RunnerFormBinding(@NonNull RunnerConstraintLayout root, @NonNull ViewStub firstStub,
      @NonNull Barrier contentBarrier, @NonNull Guideline startGuideline,
      @NonNull Guideline endGuideline, @NonNull ViewStub secondStub,
      @NonNull TextView titleText, @NonNull ImageView iconImage,
      @NonNull TextView subtitleText, @NonNull Guideline middleGuideline,
      @NonNull ViewStub thirdStub, @NonNull TextView captionText,
      @NonNull ViewStub fourthStub, @NonNull Guideline bottomGuideline,
      @NonNull ViewStub fifthStub, @NonNull View dividerView, @NonNull ViewStub sixthStub,
      @NonNull Barrier footerBarrier, @NonNull RunnerConstraintLayout container,
      @NonNull CheckioBoxViewGroup checkboxOne, @NonNull CheckioBoxViewGroup checkboxTwo) {
    this.root = root;
    this.firstStub = firstStub;
    this.contentBarrier = contentBarrier;
    this.startGuideline = startGuideline;
    this.endGuideline = endGuideline;
    this.secondStub = secondStub;
    this.titleText = titleText;
    this.iconImage = iconImage;
    this.subtitleText = subtitleText;
    this.middleGuideline = middleGuideline;
    this.thirdStub = thirdStub;
    this.captionText = captionText;
    this.fourthStub = fourthStub;
    this.bottomGuideline = bottomGuideline;
    this.fifthStub = fifthStub;
    this.dividerView = dividerView;
    this.sixthStub = sixthStub;
    this.footerBarrier = footerBarrier;
    this.container = container;
    this.checkboxOne = checkboxOne;
    this.checkboxTwo = checkboxTwo;
  }

  @Override
  @NonNull
  public RunnerConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static RunnerFormBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attach false keeps the inflater from adding the view. Attaching happens only through addView
    // below, which needs a non-null parent when attachToParent is true.
    android.view.View root = inflater.inflate(R.layout.runner_form_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RunnerFormBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order and stop at the first failure. For instance, if every earlier
    // view exists but caption_text is missing, id holds R.id.caption_text when control leaves the
    // block, and the message names that resource. Because an inflated ViewStub leaves its parent,
    // binding after any of these stubs has been inflated fails at that stub's lookup.
    missingId: {
      id = R.id.firstStub;
      ViewStub firstStub = (ViewStub) ViewBindings.findChildViewById(rootView, id);
      if (firstStub == null) {
        break missingId;
      }

      id = R.id.content_barrier;
      Barrier contentBarrier = (Barrier) ViewBindings.findChildViewById(rootView, id);
      if (contentBarrier == null) {
        break missingId;
      }

      id = R.id.start_guideline;
      Guideline startGuideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (startGuideline == null) {
        break missingId;
      }

      id = R.id.end_guideline;
      Guideline endGuideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (endGuideline == null) {
        break missingId;
      }

      id = R.id.secondStub;
      ViewStub secondStub = (ViewStub) ViewBindings.findChildViewById(rootView, id);
      if (secondStub == null) {
        break missingId;
      }

      id = R.id.runner_title_text;
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.icon_image;
      ImageView iconImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.runner_subtitle_text;
      TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.middle_guideline;
      Guideline middleGuideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (middleGuideline == null) {
        break missingId;
      }

      id = R.id.thirdStub;
      ViewStub thirdStub = (ViewStub) ViewBindings.findChildViewById(rootView, id);
      if (thirdStub == null) {
        break missingId;
      }

      id = R.id.caption_text;
      TextView captionText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (captionText == null) {
        break missingId;
      }

      id = R.id.fourthStub;
      ViewStub fourthStub = (ViewStub) ViewBindings.findChildViewById(rootView, id);
      if (fourthStub == null) {
        break missingId;
      }

      id = R.id.bottom_guideline;
      Guideline bottomGuideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (bottomGuideline == null) {
        break missingId;
      }

      id = R.id.fifthStub;
      ViewStub fifthStub = (ViewStub) ViewBindings.findChildViewById(rootView, id);
      if (fifthStub == null) {
        break missingId;
      }

      id = R.id.dividerView;
      // No cast is applied, so any view under this id is accepted.
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = R.id.sixthStub;
      ViewStub sixthStub = (ViewStub) ViewBindings.findChildViewById(rootView, id);
      if (sixthStub == null) {
        break missingId;
      }

      id = R.id.footer_barrier;
      Barrier footerBarrier = (Barrier) ViewBindings.findChildViewById(rootView, id);
      if (footerBarrier == null) {
        break missingId;
      }

      // The cast comes after seventeen lookups, so a root of another type passes them all and then
      // throws ClassCastException before the checkboxes are looked up.
      RunnerConstraintLayout container = (RunnerConstraintLayout) rootView;

      // The two checkboxes are custom view groups cast like any other child. A view of another
      // type under these ids throws ClassCastException instead of the missing-view error.
      id = R.id.checkbox_one;
      CheckioBoxViewGroup checkboxOne = (CheckioBoxViewGroup) ViewBindings.findChildViewById(rootView, id);
      if (checkboxOne == null) {
        break missingId;
      }

      id = R.id.checkbox_two;
      CheckioBoxViewGroup checkboxTwo = (CheckioBoxViewGroup) ViewBindings.findChildViewById(rootView, id);
      if (checkboxTwo == null) {
        break missingId;
      }

      return new RunnerFormBinding((RunnerConstraintLayout) rootView, firstStub, contentBarrier,
          startGuideline, endGuideline, secondStub, titleText, iconImage, subtitleText,
          middleGuideline, thirdStub, captionText, fourthStub, bottomGuideline, fifthStub,
          dividerView, sixthStub, footerBarrier, container, checkboxOne, checkboxTwo);
    }
    // getResourceName turns the failing numeric id into its full package:type/entry resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
