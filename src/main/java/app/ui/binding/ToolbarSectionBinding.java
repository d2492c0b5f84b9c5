/*
 * Exposes the toolbar section's pool-total and base-bet text views, so callers can write both
 * values without searching the view tree. The constructor is private, so instances come only from
 * inflate or bind. Both end in bind, which requires both views and a ConstraintLayout root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalrolin.android.R;

/**
 * Binding for toolbar_section.xml
 */
public final class ToolbarSectionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView poolTotal;

  @NonNull
  public final TextView baseBet;

  private ToolbarSectionBinding(@NonNull ConstraintLayout rootView, @NonNull TextView poolTotal, @NonNull TextView baseBet) {
    this.rootView = rootView;
    this.poolTotal = poolTotal;
    this.baseBet = baseBet;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarSectionBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.toolbar_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarSectionBinding bind(@NonNull View rootView) {
    // Lookups run poolTotal first, then baseBet. The first null breaks out of missingId with id
    // still set to that view's ID, and getResourceName turns it into the package-qualified name
    // shown in the exception message.
    int id;
    missingId: {
      id = R.id.poolTotal;
      TextView poolTotal = ViewBindings.findChildViewById(rootView, id);
      if (poolTotal == null) {
        break missingId;
      }

      id = R.id.baseBet;
      TextView baseBet = ViewBindings.findChildViewById(rootView, id);
      if (baseBet == null) {
        break missingId;
      }

      return new ToolbarSectionBinding((ConstraintLayout) rootView, poolTotal, baseBet);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
