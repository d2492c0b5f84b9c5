package app.image.target

import android.view.View

/** A [DrawableTarget] that is tied to an Android [View]. */
interface ViewTarget<T : View> : DrawableTarget {

    /** The view that displays the drawables. */
    val view: T
}
