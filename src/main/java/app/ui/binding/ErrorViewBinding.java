/*
 * Exposes the ErrorView child inside a ConstraintLayout root, binding only to a view that already
 * exists, since no inflate method is offered.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.zalrolin.android.components.ErrorView;

import com.zalrolin.android.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binding wrapper around the app's ErrorView component.
 */
public final class ErrorViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final ErrorView errorView;

  private ErrorViewBinding(@NonNull ConstraintLayout root, @NonNull ErrorView errorView) {
    this.root = root;
    this.errorView = errorView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ErrorViewBinding bind(@NonNull View rootView) {
    // With a single required child no labeled block is needed. A missing errorView throws a
    // NullPointerException naming the id's resource, and a root that is not a ConstraintLayout
    // fails at the cast on return.
    int id = R.id.errorView;
    ErrorView errorView = (ErrorView) ViewBindings.findChildViewById(rootView, id);
    if (errorView == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new ErrorViewBinding((ConstraintLayout) rootView, errorView);
  }
}
