/*
 * Gives typed access to a screen with a DrawerLayout root, a toolbar, a CoordinatorLayout, a
 * fragment container and a NavigationView. Callers either inflate the layout, which hands the
 * fresh root to bind, or pass an existing root straight to bind. bind checks each child in turn
 * and throws NullPointerException naming the first missing id, so a binding is only built when all
 * four children are found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentContainerView;

import com.google.android.material.navigation.NavigationView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Holds the views of one drawer layout; every field is non-null once bind returns, and the drawer
 * layout is both the root and the zalrolinDrawerLayout field.
 */
public final class DrawerNavigationBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final DrawerLayout zalrolinDrawerLayout;

  @NonNull
  public final CoordinatorLayout zalrolinCoordinator;

  @NonNull
  public final FragmentContainerView navHostFragment;

  @NonNull
  public final NavigationView zalrolinNavDrawer;

  @NonNull
  public final Toolbar zalrolinAppToolbar;

  /**
   * Parameter names differ from the field names. Argument order, not naming, decides which field
   * each value fills, and bind passes the toolbar last.
   */
  private DrawerNavigationBinding(@NonNull DrawerLayout rootView,
      @NonNull DrawerLayout container, @NonNull CoordinatorLayout contentLayout,
      @NonNull FragmentContainerView navHostFragment, @NonNull NavigationView nvMainMenu,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.zalrolinDrawerLayout = container;
    this.zalrolinCoordinator = contentLayout;
    this.navHostFragment = navHostFragment;
    this.zalrolinNavDrawer = nvMainMenu;
    this.zalrolinAppToolbar = toolbar;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DrawerNavigationBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the new root takes no layout params from a parent and is
    // attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DrawerNavigationBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Always passes attachToRoot false so the returned view is the layout's own root, which bind
    // needs. When attaching was asked for, the root is added afterwards. A null parent with
    // attachToParent true then throws NullPointerException.
    View root = inflater.inflate(2131558433, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DrawerNavigationBinding bind(@NonNull View rootView) {
    // Leaving the block early keeps the id of the first missing view.
    int id;
    missingId: {
      id = 2131363116;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = 2131363117;
      CoordinatorLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      // The drawer layout is the root itself, since findChildViewById does not match the view it
      // starts from. A root of another type throws ClassCastException here, after the toolbar and
      // coordinator have been found.
      DrawerLayout container = (DrawerLayout) rootView;

      id = 2131363119;
      FragmentContainerView navHostFragment = ViewBindings.findChildViewById(rootView, id);
      if (navHostFragment == null) {
        break missingId;
      }

      id = 2131363120;
      NavigationView nvMainMenu = ViewBindings.findChildViewById(rootView, id);
      if (nvMainMenu == null) {
        break missingId;
      }

      // rootView and container are one object passed twice, because the constructor keeps them in
      // separate fields.
      return new DrawerNavigationBinding((DrawerLayout) rootView, container, contentLayout,
          navHostFragment, nvMainMenu, toolbar);
    }
    // id still holds the failed lookup. For example, with the toolbar found but the coordinator
    // missing, id is 2131363117 here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
