package app.image.target

import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.view.View
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import transition.DrawableHolder

/**
 * A [ViewTarget] that starts and stops its [Animatable] drawable as its lifecycle owner
 * starts and stops.
 */
abstract class LifecycleAwareDrawableTarget<T : View> : ViewTarget<T>, DrawableHolder, DefaultLifecycleObserver {

    abstract override fun getDrawable(): Drawable?
    abstract fun setDrawable(drawable: Drawable?)

    override fun onSuccess(result: Drawable) {
        updateDrawable(result)
    }

    override fun onError(error: Drawable?) {
        updateDrawable(error)
    }

    override fun onPlaceholder(placeholder: Drawable?) {
        updateDrawable(placeholder)
    }

    /**
     * Starts false, so a drawable set before onStart stays stopped until the owner starts.
     */
    private var isStarted = false

    /** Start or stop the current [Drawable] if it is an [Animatable]. */
    protected fun updateAnimation() {
        // A null or non-animatable drawable is left as it is.
        val animatable = getDrawable() as? Animatable ?: return
        if (isStarted) {
            animatable.start()
        } else {
            animatable.stop()
        }
    }

    /** Stop the current animation, set a new [drawable] and update its animation state. */
    protected fun updateDrawable(drawable: Drawable?) {
        (getDrawable() as? Animatable)?.stop()
        // The new drawable takes the current started state, so a drawable set while stopped does
        // not animate.
        setDrawable(drawable)
        updateAnimation()
    }

    override fun onStart(owner: LifecycleOwner) {
        // Set the flag before updateAnimation, which reads it to choose start or stop.
        isStarted = true
        updateAnimation()
    }

    override fun onStop(owner: LifecycleOwner) {
        isStarted = false
        updateAnimation()
    }
}
