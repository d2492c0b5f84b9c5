/*
 * Gives typed access to two TextViews inside a LinearLayout root, taken from an already inflated
 * view since no inflate method is offered. bind looks up firstLabel, then secondLabel, and throws
 * a NullPointerException naming the first id not found.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.zalrolin.android.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binding for a LinearLayout holding two texts
 */
public final class LinearTwoTextBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  /**
   * Bound from R.id.firstLabel; secondText likewise comes from R.id.secondLabel, so renaming those
   * ids means changing bind.
   */
  @NonNull
  public final TextView firstText;

  @NonNull
  public final TextView secondText;

  @NonNull
  public final LinearLayout container;

  private LinearTwoTextBinding(@NonNull LinearLayout root, @NonNull TextView firstText,
      @NonNull TextView secondText, @NonNull LinearLayout container) {
    this.root = root;
    this.firstText = firstText;
    this.secondText = secondText;
    this.container = container;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static LinearTwoTextBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.firstLabel;
      TextView firstText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = R.id.secondLabel;
      TextView secondText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      // The cast runs only after both lookups succeed. root and container are the same
      // LinearLayout.
      LinearLayout container = (LinearLayout) rootView;
      return new LinearTwoTextBinding((LinearLayout) rootView, firstText, secondText, container);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
