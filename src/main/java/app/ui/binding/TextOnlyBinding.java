/*
 * Gives typed access to a ConstraintLayout root and its single required message text. bind throws
 * NullPointerException naming the text's id when it cannot be found.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class TextOnlyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvTextOnlyMessage;

  private TextOnlyBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvTextOnlyMessage) {
    this.rootView = rootView;
    this.tvTextOnlyMessage = tvTextOnlyMessage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TextOnlyBinding bind(@NonNull View rootView) {
    // Only one view is looked up, so the failure path sits inline here.
    int id = 2131362438;
    TextView tvTextOnlyMessage = ViewBindings.findChildViewById(rootView, id);
    if (tvTextOnlyMessage == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The root is cast only after the text is found. A root of another type then throws
    // ClassCastException.
    return new TextOnlyBinding((ConstraintLayout) rootView, tvTextOnlyMessage);
  }
}
