/*
 * Collects the basic-info views of a runner row: name, medication, jockey and trainer, secondary
 * text, an indicator, a button view and the group that covers them. bind is the only entry point;
 * it takes the row's own ConstraintLayout and looks up the seven children in a fixed order. The
 * first missing child stops the search and raises a NullPointerException naming its resource. A
 * layout that drops any of these views therefore fails at bind time rather than when a field is
 * first used.
 */
package binding;

import android.view.View;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalrolin.android.R;

/**
 * Binding for the basic-info part of a runner row (runner_form_layout); bound on the row itself.
 */
public final class BasicInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView medicationText;

  @NonNull
  public final TextView jockeyTrainerText;

  @NonNull
  public final TextView secondaryText;

  @NonNull
  public final TextView aeMtoIndicator;

  /**
   * Typed as plain View, so callers get only View methods on it unless they cast.
   */
  @NonNull
  public final View dalteriaButton;

  /**
   * A ConstraintLayout Group applies its visibility to every view it references, so one call shows
   * or hides them all.
   */
  @NonNull
  public final Group basicInfoGroup;

  private BasicInfoBinding(@NonNull ConstraintLayout rootView, @NonNull TextView nameText, @NonNull TextView medicationText, @NonNull TextView jockeyTrainerText, @NonNull TextView secondaryText, @NonNull TextView aeMtoIndicator, @NonNull View dalteriaButton, @NonNull Group basicInfoGroup) {
    this.rootView = rootView;
    this.nameText = nameText;
    this.medicationText = medicationText;
    this.jockeyTrainerText = jockeyTrainerText;
    this.secondaryText = secondaryText;
    this.aeMtoIndicator = aeMtoIndicator;
    this.dalteriaButton = dalteriaButton;
    this.basicInfoGroup = basicInfoGroup;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BasicInfoBinding bind(@NonNull View rootView) {
    // id carries the ID of the lookup in progress out of the labeled block. If name_text and
    // medication_text are found but jockey_trainer_text is absent, the break leaves id at
    // jockey_trainer_text and the exception names it.
    int id;
    missingId: {
      id = R.id.name_text;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.medication_text;
      TextView medicationText = ViewBindings.findChildViewById(rootView, id);
      if (medicationText == null) {
        break missingId;
      }

      id = R.id.jockey_trainer_text;
      TextView jockeyTrainerText = ViewBindings.findChildViewById(rootView, id);
      if (jockeyTrainerText == null) {
        break missingId;
      }

      id = R.id.secondary_text;
      TextView secondaryText = ViewBindings.findChildViewById(rootView, id);
      if (secondaryText == null) {
        break missingId;
      }

      id = R.id.ae_mto_indicator;
      TextView aeMtoIndicator = ViewBindings.findChildViewById(rootView, id);
      if (aeMtoIndicator == null) {
        break missingId;
      }

      id = R.id.dalteria_button;
      View dalteriaButton = ViewBindings.findChildViewById(rootView, id);
      if (dalteriaButton == null) {
        break missingId;
      }

      id = R.id.basic_info_group;
      Group basicInfoGroup = ViewBindings.findChildViewById(rootView, id);
      if (basicInfoGroup == null) {
        break missingId;
      }

      return new BasicInfoBinding((ConstraintLayout) rootView, nameText, medicationText, jockeyTrainerText, secondaryText, aeMtoIndicator, dalteriaButton, basicInfoGroup);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
