/*
 * Binds the video_pager layout, whose root is a DragMotionLayout holding a progress bar, an error
 * view, a ViewPager2 and the video view. inflate creates the tree, optionally attaches it, and
 * hands it to bind. bind resolves the children in order, stops at the first missing id and throws
 * a NullPointerException that names it. The root is stored privately and also as motionLayout,
 * both referring to the same object, and getRoot returns it typed as DragMotionLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.zalrolin.android.R;
import com.zalrolin.android.components.DragMotionLayout;
import com.zalrolin.android.components.ErrorView;
import com.zalrolin.android.features.video.CdiVideoView;

public final class VideoPagerBinding implements ViewBinding {
  @NonNull
  private final DragMotionLayout rootView;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Same object as the private root; bind casts the root into both.
   */
  @NonNull
  public final DragMotionLayout motionLayout;

  @NonNull
  public final ErrorView errorView;

  @NonNull
  public final ViewPager2 videoPager;

  @NonNull
  public final CdiVideoView videoView;

  /**
   * Private and called only from bind, so all fields are non-null in any instance.
   */
  private VideoPagerBinding(@NonNull DragMotionLayout rootView, @NonNull ProgressBar progressBar,
                            @NonNull DragMotionLayout motionLayout, @NonNull ErrorView errorView,
                            @NonNull ViewPager2 videoPager, @NonNull CdiVideoView videoView) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.motionLayout = motionLayout;
    this.errorView = errorView;
    this.videoPager = videoPager;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public DragMotionLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoPagerBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflated unattached so parent only contributes layout parameters; parent must be non-null
    // whenever attachToParent is true, since addView is then called on it.
    View root = inflater.inflate(R.layout.video_pager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoPagerBinding bind(@NonNull View rootView) {
    // Tracks the id being searched, so the code after the labeled block can report which one was
    // absent.
    int id;
    missingId: {
      id = R.id.progress_bar_video;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // Cast after progressBar is found but before the other lookups, so a root of another type
      // throws ClassCastException at this point.
      DragMotionLayout motionLayout = (DragMotionLayout) rootView;

      id = R.id.videoErrorView;
      ErrorView errorView = ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }

      id = R.id.vpVideo;
      ViewPager2 videoPager = ViewBindings.findChildViewById(rootView, id);
      if (videoPager == null) {
        break missingId;
      }

      id = R.id.video_player;
      CdiVideoView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      return new VideoPagerBinding((DragMotionLayout) rootView, progressBar, motionLayout,
          errorView, videoPager, videoView);
    }
    // Example: if vpVideo is missing, progressBar and the error view were found, id holds
    // R.id.vpVideo, and video_player is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
