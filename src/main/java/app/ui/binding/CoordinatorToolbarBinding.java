/*
 * Binds the coordinator_toolbar layout, giving typed access to its app bar, toolbar and fragment
 * host. inflate builds the tree without attaching it, optionally adds it to the parent, then calls
 * bind. bind finds app_bar, fragment_container and toolbar in that order and throws a
 * NullPointerException naming the first one missing. root and container both hold the cast
 * rootView.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentContainerView;

import com.google.android.material.appbar.AppBarLayout;

import com.zalrolin.android.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binding class for coordinator_toolbar.xml layout
 */
public final class CoordinatorToolbarBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout root;

  @NonNull
  public final AppBarLayout appBar;

  /**
   * Same object as root.
   */
  @NonNull
  public final CoordinatorLayout container;

  @NonNull
  public final FragmentContainerView fragmentContainer;

  @NonNull
  public final Toolbar toolbar;

  private CoordinatorToolbarBinding(@NonNull CoordinatorLayout root, @NonNull AppBarLayout appBar,
      @NonNull CoordinatorLayout container, @NonNull FragmentContainerView fragmentContainer,
      @NonNull Toolbar toolbar) {
    this.root = root;
    this.appBar = appBar;
    this.container = container;
    this.fragmentContainer = fragmentContainer;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return root;
  }

  @NonNull
  public static CoordinatorToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CoordinatorToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is passed as false, so parent, when given, only lends layout params. attachToParent
    // with a null parent fails at addView.
    android.view.View root = inflater.inflate(R.layout.coordinator_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CoordinatorToolbarBinding bind(@NonNull View rootView) {
    int id;
    // A break jumps past the return to the throw below, with id left at the lookup that failed.
    // For example, with app_bar present but fragment_container absent, the message names
    // fragment_container.
    missingId: {
      id = R.id.app_bar;
      AppBarLayout appBar = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      // The cast happens here, between lookups, so a root that is not a CoordinatorLayout throws
      // ClassCastException only after app_bar has been found.
      CoordinatorLayout container = (CoordinatorLayout) rootView;

      id = R.id.fragment_container;
      FragmentContainerView fragmentContainer = (FragmentContainerView) ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new CoordinatorToolbarBinding((CoordinatorLayout) rootView, appBar, container,
          fragmentContainer, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
