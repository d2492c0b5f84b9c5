/*
 * Binds the progress_image layout, exposing a progress bar, two images and the ConstraintLayout
 * root. inflate without a parent delegates to the three-argument form, which inflates unattached,
 * optionally adds the view to parent and calls bind. bind finds progressBar, progressIcon and
 * badgeImage in that order and throws a NullPointerException naming the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.zalrolin.android.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binding class for progress_image.xml layout
 */
public final class ProgressImageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Bound from R.id.progressIcon, not from an id named after the field.
   */
  @NonNull
  public final ImageView iconImage;

  /**
   * Same object as root.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageView badgeImage;

  private ProgressImageBinding(@NonNull ConstraintLayout root, @NonNull ProgressBar progressBar,
      @NonNull ImageView iconImage, @NonNull ConstraintLayout container,
      @NonNull ImageView badgeImage) {
    this.root = root;
    this.progressBar = progressBar;
    this.iconImage = iconImage;
    this.container = container;
    this.badgeImage = badgeImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ProgressImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProgressImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false, so parent only gives layout params. attachToParent true with a
    // null parent fails at addView.
    android.view.View root = inflater.inflate(R.layout.progress_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProgressImageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.progressBar;
      ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.progressIcon;
      ImageView iconImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      // The cast sits between the lookups. A root that is not a ConstraintLayout fails with
      // ClassCastException only after progressBar and progressIcon are found, and before
      // badgeImage is checked.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.badgeImage;
      ImageView badgeImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (badgeImage == null) {
        break missingId;
      }

      return new ProgressImageBinding((ConstraintLayout) rootView, progressBar, iconImage,
          container, badgeImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
