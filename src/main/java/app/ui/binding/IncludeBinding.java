/*
 * Holds typed references to a race angles card and its description and picks texts. bind finds
 * both texts below the root and throws with the first absent id. The card needs no lookup because
 * it is the root view itself.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.card.MaterialCardView;

import com.zalrolin.android.R;

/**
 * Binding for include.xml
 */
public final class IncludeBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  /**
   * The same object as rootView; bind fills both fields from the root.
   */
  @NonNull
  public final MaterialCardView raceAnglesCard;

  @NonNull
  public final TextView raceAnglesDescription;

  @NonNull
  public final TextView raceAnglesPicks;

  private IncludeBinding(@NonNull MaterialCardView rootView, @NonNull MaterialCardView raceAnglesCard, @NonNull TextView raceAnglesDescription, @NonNull TextView raceAnglesPicks) {
    this.rootView = rootView;
    this.raceAnglesCard = raceAnglesCard;
    this.raceAnglesDescription = raceAnglesDescription;
    this.raceAnglesPicks = raceAnglesPicks;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // parent only supplies the layout params here, and the view joins it below only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.include, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // findChildViewById looks only below the root, so the root's own id could not be found this
      // way.
      id = R.id.raceAnglesDescription;
      TextView raceAnglesDescription = ViewBindings.findChildViewById(rootView, id);
      if (raceAnglesDescription == null) {
        break missingId;
      }

      id = R.id.raceAnglesPicks;
      TextView raceAnglesPicks = ViewBindings.findChildViewById(rootView, id);
      if (raceAnglesPicks == null) {
        break missingId;
      }

      // The root is cast twice to MaterialCardView, and any other root type throws
      // ClassCastException.
      return new IncludeBinding((MaterialCardView) rootView, (MaterialCardView) rootView, raceAnglesDescription, raceAnglesPicks);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
