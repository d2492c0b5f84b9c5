/*
 * Gives typed access to a prompt's message text and its replace and cancel buttons within a
 * ConstraintLayout root. inflate creates the layout, adds it to parent when asked, and always
 * delegates to bind. bind looks up the three children in order and fails on the first one that is
 * absent. Callers wire the buttons and set the message through the public fields, and use getRoot
 * to place the whole layout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalrolin.android.R;

/**
 * Binding for replace_method.xml
 */
public final class ReplaceMethodBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView replaceMessage;

  @NonNull
  public final Button replaceButton;

  @NonNull
  public final Button cancelButton;

  private ReplaceMethodBinding(@NonNull ConstraintLayout rootView, @NonNull TextView replaceMessage, @NonNull Button replaceButton, @NonNull Button cancelButton) {
    this.rootView = rootView;
    this.replaceMessage = replaceMessage;
    this.replaceButton = replaceButton;
    this.cancelButton = cancelButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReplaceMethodBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.replace_method, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReplaceMethodBinding bind(@NonNull View rootView) {
    // id is declared outside the labeled block so that after any break it still holds the ID that
    // was just looked up. For example, if the message and replace button are found but
    // cancelButton is not, the exception names cancelButton.
    int id;
    missingId: {
      id = R.id.replaceMessage;
      TextView replaceMessage = ViewBindings.findChildViewById(rootView, id);
      if (replaceMessage == null) {
        break missingId;
      }

      id = R.id.replaceButton;
      Button replaceButton = ViewBindings.findChildViewById(rootView, id);
      if (replaceButton == null) {
        break missingId;
      }

      id = R.id.cancelButton;
      Button cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      return new ReplaceMethodBinding((ConstraintLayout) rootView, replaceMessage, replaceButton, cancelButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
