/*
 * Gives typed access to a runner row's angles text and profit-line text inside a ConstraintLayout.
 * Only bind is offered, so the view must already be inflated elsewhere. bind requires both text
 * views and throws, naming the first missing ID.
 */
package binding;

import android.view.View;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalrolin.android.R;

/**
 * Binding for runner_angles, a runner row's angles and profit-line odds.
 */
public final class AnglesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout runnerAngles;

  @NonNull
  public final TextView anglesText;

  @NonNull
  public final TextView anglesProfitLine;

  private AnglesBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout runnerAngles, @NonNull TextView anglesText, @NonNull TextView anglesProfitLine) {
    this.rootView = rootView;
    this.runnerAngles = runnerAngles;
    this.anglesText = anglesText;
    this.anglesProfitLine = anglesProfitLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AnglesBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // runnerAngles is the root itself cast, not a looked-up child, so it and getRoot return the
      // same object. The cast throws ClassCastException before any ID check if the root is not a
      // ConstraintLayout.
      ConstraintLayout runnerAngles = (ConstraintLayout) rootView;
      id = R.id.angles_text;
      TextView anglesText = ViewBindings.findChildViewById(rootView, id);
      if (anglesText == null) {
        break missingId;
      }

      id = R.id.angles_profit_line;
      TextView anglesProfitLine = ViewBindings.findChildViewById(rootView, id);
      if (anglesProfitLine == null) {
        break missingId;
      }

      return new AnglesBinding((ConstraintLayout) rootView, runnerAngles, anglesText, anglesProfitLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
