/*
 * Binds the fragment_container layout: a CoordinatorLayout root holding a FragmentContainerView.
 * Either inflate overload builds the tree, optionally attaches it to parent, and delegates to
 * bind. bind casts the root and then looks up container_fragment, throwing a NullPointerException
 * with that resource name if it is absent. root and container refer to the same view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentContainerView;

import com.zalrolin.android.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binding class for fragment_container.xml layout
 */
public final class FragmentContainerBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout root;

  @NonNull
  public final CoordinatorLayout container;

  /**
   * Looked up by R.id.container_fragment, not by an id matching the field name.
   */
  @NonNull
  public final FragmentContainerView fragmentContainer;

  private FragmentContainerBinding(@NonNull CoordinatorLayout root,
      @NonNull CoordinatorLayout container, @NonNull FragmentContainerView fragmentContainer) {
    this.root = root;
    this.container = container;
    this.fragmentContainer = fragmentContainer;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false here, so parent only supplies layout params. The addView below requires a
    // non-null parent when attachToParent is true.
    android.view.View root = inflater.inflate(R.layout.fragment_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentContainerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast runs before any lookup, so a wrong root type throws ClassCastException before a
      // missing child can be reported.
      CoordinatorLayout container = (CoordinatorLayout) rootView;

      id = R.id.container_fragment;
      FragmentContainerView fragmentContainer = (FragmentContainerView) ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      return new FragmentContainerBinding((CoordinatorLayout) rootView, container,
          fragmentContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
