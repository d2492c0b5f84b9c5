/*
 * Gives typed access to a CoordinatorLayout root holding a ScrollView and a ComposeView. bind
 * finds the scroll view first and then the compose view. It throws NullPointerException naming the
 * first missing id, and otherwise casts the root and builds the binding.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ScrollComposeBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ComposeView composeView;

  @NonNull
  public final ScrollView scrollView2;

  private ScrollComposeBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ComposeView composeView, @NonNull ScrollView scrollView2) {
    this.rootView = rootView;
    this.composeView = composeView;
    this.scrollView2 = scrollView2;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScrollComposeBinding bind(@NonNull View rootView) {
    // Leaving the block early keeps the id of the first missing view.
    int id;
    // With both views missing, the message names the scroll view, because it is checked first.
    missingId: {
      id = 2131362387;
      ScrollView scrollView2 = ViewBindings.findChildViewById(rootView, id);
      if (scrollView2 == null) {
        break missingId;
      }

      id = 2131362390;
      // The lookup searches every descendant, so the compose view is found even when it is nested
      // inside the scroll view.
      ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
      if (composeView == null) {
        break missingId;
      }

      // A root that is not a CoordinatorLayout throws ClassCastException here, but only after both
      // children have been found.
      return new ScrollComposeBinding((CoordinatorLayout) rootView, composeView, scrollView2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
