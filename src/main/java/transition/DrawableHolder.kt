/*
 * getDrawable's result is nullable, so callers must handle a holder without a drawable.
 */
package transition

import android.graphics.drawable.Drawable

/**
 * A target that shows a drawable and can hand back the one it shows now.
 */
interface DrawableHolder {
    fun getDrawable(): Drawable?
}
