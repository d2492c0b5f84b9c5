/*
 * Wraps the empty_layout root, a ConstraintLayout with no child lookups, in a ViewBinding. inflate
 * builds the tree unattached, optionally adds it to parent, and passes it to bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.zalrolin.android.R;

import androidx.viewbinding.ViewBinding;

/**
 * Binding for empty ConstraintLayout container
 */
public final class EmptyLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  private EmptyLayoutBinding(@NonNull ConstraintLayout root) {
    this.root = root;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static EmptyLayoutBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    android.view.View root = inflater.inflate(R.layout.empty_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmptyLayoutBinding bind(@NonNull View rootView) {
    // The input is checked explicitly because no child lookup runs that would fail first. A root
    // that is not a ConstraintLayout throws ClassCastException at the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new EmptyLayoutBinding((ConstraintLayout) rootView);
  }
}
