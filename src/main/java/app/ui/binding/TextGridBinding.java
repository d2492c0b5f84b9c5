/*
 * Wraps an existing view whose root is a ConstraintLayout and exposes four TextViews found beneath
 * it. Unlike the other bindings here it has no inflate, so calling bind on a view obtained
 * elsewhere is the only way to get an instance. bind checks the four ids in a fixed order and
 * reports the first one that cannot be found.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalrolin.android.R;

public final class TextGridBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as the private root, not a separate child.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView valueText;

  @NonNull
  public final TextView footerText;

  /**
   * Private and used only by bind, so each TextView is non-null once constructed.
   */
  private TextGridBinding(@NonNull ConstraintLayout rootView,
                          @NonNull ConstraintLayout contentLayout, @NonNull TextView titleText,
                          @NonNull TextView subtitleText, @NonNull TextView valueText,
                          @NonNull TextView footerText) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.valueText = valueText;
    this.footerText = footerText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TextGridBinding bind(@NonNull View rootView) {
    // Set before each lookup so that the throw after a break names the missing child.
    int id;
    missingId: {
      // This cast comes before any lookup, so a wrong root type fails with ClassCastException even
      // when all four TextViews exist.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = R.id.gridTitleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.subtitleText;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.valueText;
      TextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      id = R.id.footerText;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      return new TextGridBinding((ConstraintLayout) rootView, contentLayout, titleText, subtitleText,
          valueText, footerText);
    }
    // Example: if valueText is absent, gridTitleText and subtitleText were found, id holds
    // R.id.valueText, and footerText is never searched for.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
