/*
 * Wraps a list_layout view tree and exposes its required children as typed final fields. inflate
 * builds the tree from the layout resource and passes its root to bind. bind looks up each child
 * by id in a fixed order and builds the object only when every lookup succeeds. If a child is
 * absent, bind stops at the first gap and throws with the resource name of the id it was searching
 * for. The root must be a ConstraintLayout; it is kept privately and is also exposed as
 * containerLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalrolin.android.R;
import com.zalrolin.android.components.ErrorView;

public final class ListLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout listContainer;

  @NonNull
  public final ErrorView errorView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final ErrorView secondaryErrorView;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Holds the same object as the private root, because bind casts the root itself instead of
   * looking up a child.
   */
  @NonNull
  public final ConstraintLayout containerLayout;

  /**
   * Private, and called only from bind, so every field is non-null once an instance exists.
   */
  private ListLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout listContainer,
                            @NonNull ErrorView errorView, @NonNull TextView titleText,
                            @NonNull TextView subtitleText, @NonNull ErrorView secondaryErrorView,
                            @NonNull RecyclerView recyclerView, @NonNull ConstraintLayout containerLayout) {
    this.rootView = rootView;
    this.listContainer = listContainer;
    this.errorView = errorView;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.secondaryErrorView = secondaryErrorView;
    this.recyclerView = recyclerView;
    this.containerLayout = containerLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListLayoutBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflates without attaching, so the parent only supplies layout parameters for the root;
    // attaching happens separately below.
    View root = inflater.inflate(R.layout.list_layout, parent, false);
    // A null parent is only usable when this flag is false, since addView is called on parent when
    // it is true.
    if (attachToParent) {
      parent.addView(root);
    }
    // Any exception from bind comes after the root has already been added to parent when
    // attachToParent is true.
    return bind(root);
  }

  @NonNull
  public static ListLayoutBinding bind(@NonNull View rootView) {
    // Set before each lookup, so that after a break it still names the view that was not found.
    int id;
    // A break leaves this block, skips the return and falls through to the throw below; the block
    // cannot end normally because it finishes with a return.
    missingId: {
      id = R.id.list_container;
      LinearLayout listContainer = ViewBindings.findChildViewById(rootView, id);
      if (listContainer == null) {
        break missingId;
      }

      id = R.id.listError;
      ErrorView errorView = ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }

      id = R.id.listErrorText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.listSubErrorText;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.listSubErrorView;
      ErrorView secondaryErrorView = ViewBindings.findChildViewById(rootView, id);
      if (secondaryErrorView == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      ConstraintLayout containerLayout = (ConstraintLayout) rootView;

      // Casting the root throws ClassCastException if it is not a ConstraintLayout, and that
      // happens only after all six children were found.
      return new ListLayoutBinding((ConstraintLayout) rootView, listContainer, errorView,
          titleText, subtitleText, secondaryErrorView, recyclerView, containerLayout);
    }
    // Example: if listErrorText is absent, id still holds R.id.listErrorText when the break fires.
    // The message names that entry even if listSubErrorText is also missing, because later ids are
    // never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
