/*
 * Reads and writes the image drawable of one ImageView, leaving animation handling to the parent
 * class.
 */
package app.image.target

import android.graphics.drawable.Drawable
import android.widget.ImageView

/**
 * A [LifecycleAwareDrawableTarget] that shows its drawables in an [ImageView].
 */
open class ImageViewTarget(override val view: ImageView) : LifecycleAwareDrawableTarget<ImageView>() {

    override fun getDrawable(): Drawable? {
        return view.getDrawable()
    }

    override fun setDrawable(drawable: Drawable?) {
        view.setImageDrawable(drawable)
    }

    override fun equals(other: Any?): Boolean {

        // Targets wrapping the same view compare equal, which matches hashCode using only the
        // view.
        return (this === other) || (other is ImageViewTarget) && (view == other.view)
    }

    override fun hashCode(): Int {
        return view.hashCode()
    }
}
