package app.image.target

import android.graphics.drawable.Drawable

/**
 * An interface for displaying different load states with their respective [Drawable]s.
 */
interface DrawableTarget {
    /** Handle the success state. [result] is the [Drawable] to show. */
    fun onSuccess(result: Drawable) {}

    /** Handle the error state. [error] is the [Drawable] to show, if any. */
    fun onError(error: Drawable?) {}

    /** Handle the placeholder state. [placeholder] is the [Drawable] to show, if any. */
    fun onPlaceholder(placeholder: Drawable?) {}
}
