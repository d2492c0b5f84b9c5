/*
 * Gives typed access to a ConstraintLayout that holds three buttons and a message text. bind looks
 * up each child by id in a fixed order. If any child is absent, it throws NullPointerException
 * naming the first missing one. On success every field is non-null, and buttonsAndTextContainer is
 * the same object that getRoot returns.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ButtonsTextBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnFirst;

  @NonNull
  public final Button btnSecond;

  /**
   * bind never looks this up. It casts the root to fill it, so it always refers to the root view
   * itself.
   */
  @NonNull
  public final ConstraintLayout buttonsAndTextContainer;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final Button btnThird;

  private ButtonsTextBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnFirst,
      @NonNull Button btnSecond, @NonNull ConstraintLayout buttonsAndTextContainer,
      @NonNull TextView tvMessage, @NonNull Button btnThird) {
    this.rootView = rootView;
    this.btnFirst = btnFirst;
    this.btnSecond = btnSecond;
    this.buttonsAndTextContainer = buttonsAndTextContainer;
    this.tvMessage = tvMessage;
    this.btnThird = btnThird;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ButtonsTextBinding bind(@NonNull View rootView) {
    // Leaving the block early keeps the id of the first missing view.
    int id;
    // Lookups run btnFirst, btnSecond, tvMessage, then btnThird. With both btnSecond and btnThird
    // missing, the message names btnSecond's id.
    missingId: {
      id = 2131363155;
      Button btnFirst = ViewBindings.findChildViewById(rootView, id);
      if (btnFirst == null) {
        break missingId;
      }

      id = 2131363156;
      Button btnSecond = ViewBindings.findChildViewById(rootView, id);
      if (btnSecond == null) {
        break missingId;
      }

      // findChildViewById only searches below the view it starts from, so the container has to
      // come from the root itself. A root that is not a ConstraintLayout throws ClassCastException
      // here, before tvMessage is checked.
      ConstraintLayout buttonsAndTextContainer = (ConstraintLayout) rootView;

      id = 2131363158;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = 2131363159;
      Button btnThird = ViewBindings.findChildViewById(rootView, id);
      if (btnThird == null) {
        break missingId;
      }

      return new ButtonsTextBinding((ConstraintLayout) rootView, btnFirst, btnSecond,
          buttonsAndTextContainer, tvMessage, btnThird);
    }
    // getResourceName turns the numeric id into its package:type/name form, so the message names
    // the view rather than showing a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
