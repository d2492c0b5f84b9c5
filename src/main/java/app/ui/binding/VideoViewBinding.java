/*
 * Gives typed access to a ConstraintLayout root that must contain a video view. inflate builds the
 * layout from its resource and passes its root to bind. bind finds the video view by id or throws
 * NullPointerException naming it, and sets container to the root itself.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.zalrolin.android.features.video.CdiVideoView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class VideoViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as the root: bind fills it from the cast root, not from a lookup.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final CdiVideoView videoView;

  private VideoViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull CdiVideoView videoView) {
    this.rootView = rootView;
    this.container = container;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoViewBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so root is the layout's top view that bind needs. Attaching is done
    // separately below.
    View root = inflater.inflate(2131558496, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true. A null parent here throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoViewBinding bind(@NonNull View rootView) {
    // Leaving the block early keeps the id of the first missing view.
    int id;
    missingId: {
      id = 2131363131;
      CdiVideoView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      // Cast after the video view is found, so a missing video view is reported before any
      // ClassCastException from a wrong root type.
      ConstraintLayout container = (ConstraintLayout) rootView;

      return new VideoViewBinding((ConstraintLayout) rootView, container, videoView);
    }
    // With a single lookup, id here is always 2131363131.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
