/*
 * Holds typed references to the deposit-success layout's message text, balance text and action
 * button, under a ConstraintLayout root. bind searches below the root for the three ids in order
 * and stops at the first one absent. inflate goes through bind after building the layout, so a
 * binding is never made with a view missing.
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
 * Binding for deposit_success.xml
 */
public final class DepositSuccessBinding implements ViewBinding {
  /**
   * This is the layout's root itself, returned by getRoot and never looked up by id.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView messageView;

  @NonNull
  public final TextView balanceView;

  @NonNull
  public final Button actionButton;

  private DepositSuccessBinding(@NonNull ConstraintLayout rootView, @NonNull TextView messageView, @NonNull TextView balanceView, @NonNull Button actionButton) {
    this.rootView = rootView;
    this.messageView = messageView;
    this.balanceView = balanceView;
    this.actionButton = actionButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DepositSuccessBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.deposit_success, parent, false);
    if (attachToParent) {
      // inflate was called above with false, so this addView is the only attach, and a null parent
      // throws here when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DepositSuccessBinding bind(@NonNull View rootView) {
    // Each lookup sets id before searching, so after a break it still names the view that was not
    // found.
    int id;
    missingId: {
      id = R.id.messageView;
      TextView messageView = ViewBindings.findChildViewById(rootView, id);
      if (messageView == null) {
        break missingId;
      }

      id = R.id.balanceView;
      TextView balanceView = ViewBindings.findChildViewById(rootView, id);
      if (balanceView == null) {
        break missingId;
      }

      id = R.id.actionButton;
      Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      return new DepositSuccessBinding((ConstraintLayout) rootView, messageView, balanceView, actionButton);
    }
    // Reached only through a break, with id holding the absent view, whose resource name goes into
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
