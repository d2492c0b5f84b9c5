/*
 * Gives typed access to a summary ConstraintLayout's title and subtitle texts and a details Group,
 * binding only a view that already exists, as NestedContentBinding does for its summary child.
 * bind finds title_text, subtitle_text and details_group in order and throws a
 * NullPointerException naming the first one absent.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.zalrolin.android.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Layout binding for a summary row with two texts and a details group
 */
public final class SummaryGroupBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final ConstraintLayout container;

  /**
   * A ConstraintLayout Group, whose visibility applies to the views it references. It is found by
   * id like any child.
   */
  @NonNull
  public final Group detailsGroup;

  private SummaryGroupBinding(@NonNull ConstraintLayout root,
      @NonNull TextView titleText, @NonNull TextView subtitleText,
      @NonNull ConstraintLayout container, @NonNull Group detailsGroup) {
    this.root = root;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.container = container;
    this.detailsGroup = detailsGroup;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static SummaryGroupBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.title_text;
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.subtitle_text;
      TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      // The cast falls between the text lookups and details_group, so a wrong root type throws
      // ClassCastException after both texts are found. root and container are the same object.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.details_group;
      Group detailsGroup = (Group) ViewBindings.findChildViewById(rootView, id);
      if (detailsGroup == null) {
        break missingId;
      }

      return new SummaryGroupBinding((ConstraintLayout) rootView, titleText, subtitleText,
          container, detailsGroup);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
