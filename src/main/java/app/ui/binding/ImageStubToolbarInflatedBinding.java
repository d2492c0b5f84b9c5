/*
 * Gives typed access to a ConstraintLayout root holding an action image, a view stub and a
 * toolbar. inflate builds the layout from its resource and hands the root to bind. bind checks the
 * three children in order and throws NullPointerException naming the first absent id.
 * contentLayout always refers to the root view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ImageStubToolbarInflatedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ImageView ivAction;

  /**
   * bind needs this stub present under the root when it runs. Its lookup result is held as a
   * ViewStub whatever view stands in its place later.
   */
  @NonNull
  public final ViewStub stub1;

  @NonNull
  public final Toolbar toolbar;

  private ImageStubToolbarInflatedBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout contentLayout, @NonNull ImageView ivAction, @NonNull ViewStub stub1,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.ivAction = ivAction;
    this.stub1 = stub1;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageStubToolbarInflatedBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so root is the layout's own top view, not the parent. bind
    // relies on that.
    View root = inflater.inflate(2131558493, parent, false);
    // Adding to the parent is done here instead, so attachToParent true with a null parent throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageStubToolbarInflatedBinding bind(@NonNull View rootView) {
    // Leaving the block early keeps the id of the first missing view.
    int id;
    missingId: {
      id = 2131362005;
      ImageView ivAction = ViewBindings.findChildViewById(rootView, id);
      if (ivAction == null) {
        break missingId;
      }

      id = 2131362006;
      ViewStub stub1 = ViewBindings.findChildViewById(rootView, id);
      if (stub1 == null) {
        break missingId;
      }

      id = 2131362007;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only once ivAction, stub1 and toolbar are all found. Only then can a root of the
      // wrong type throw ClassCastException.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      return new ImageStubToolbarInflatedBinding((ConstraintLayout) rootView, contentLayout,
          ivAction, stub1, toolbar);
    }
    // For example, with ivAction and stub1 found but toolbar missing, id is 2131362007 and the
    // message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
