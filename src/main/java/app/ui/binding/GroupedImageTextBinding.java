/*
 * Gives typed access to a ConstraintLayout holding a Group, two image views and two text views.
 * bind looks them up in a fixed order and fills groupedImageTextContainer with the root itself. It
 * throws NullPointerException naming the first id it cannot find. There is no inflate here, so
 * callers must supply a root that is already inflated.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class GroupedImageTextBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout Group. Changing its visibility applies to every view it references in the
   * layout, not to a view of its own.
   */
  @NonNull
  public final Group grClaim;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final TextView tvPrompt;

  @NonNull
  public final ConstraintLayout groupedImageTextContainer;

  @NonNull
  public final ImageView ivSecondaryIcon;

  @NonNull
  public final TextView tvAction;

  /**
   * Expects rootView and groupedImageTextContainer to be the same view, which is how bind calls
   * it.
   */
  private GroupedImageTextBinding(@NonNull ConstraintLayout rootView, @NonNull Group grClaim,
      @NonNull ImageView ivIcon, @NonNull TextView tvPrompt,
      @NonNull ConstraintLayout groupedImageTextContainer, @NonNull ImageView ivSecondaryIcon,
      @NonNull TextView tvAction) {
    this.rootView = rootView;
    this.grClaim = grClaim;
    this.ivIcon = ivIcon;
    this.tvPrompt = tvPrompt;
    this.groupedImageTextContainer = groupedImageTextContainer;
    this.ivSecondaryIcon = ivSecondaryIcon;
    this.tvAction = tvAction;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GroupedImageTextBinding bind(@NonNull View rootView) {
    // Leaving the block early keeps the id of the first missing view.
    int id;
    missingId: {
      id = 2131361950;
      Group grClaim = ViewBindings.findChildViewById(rootView, id);
      if (grClaim == null) {
        break missingId;
      }

      id = 2131362277;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = 2131362278;
      TextView tvPrompt = ViewBindings.findChildViewById(rootView, id);
      if (tvPrompt == null) {
        break missingId;
      }

      // If grClaim, ivIcon or tvPrompt is missing, that is reported first. Otherwise a root that
      // is not a ConstraintLayout throws ClassCastException here, before the last two lookups.
      ConstraintLayout groupedImageTextContainer = (ConstraintLayout) rootView;

      id = 2131362280;
      ImageView ivSecondaryIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivSecondaryIcon == null) {
        break missingId;
      }

      id = 2131362281;
      TextView tvAction = ViewBindings.findChildViewById(rootView, id);
      if (tvAction == null) {
        break missingId;
      }

      // The cast root is passed both as rootView and as the container field.
      return new GroupedImageTextBinding((ConstraintLayout) rootView, grClaim, ivIcon, tvPrompt,
          groupedImageTextContainer, ivSecondaryIcon, tvAction);
    }
    // For example, with ivSecondaryIcon missing, id is 2131362280 here, and the message names that
    // resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
