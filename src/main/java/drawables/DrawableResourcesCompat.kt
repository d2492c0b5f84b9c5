/*
 * Gives callers one helper for loading drawables through AppCompatResources.
 */
package drawables

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.annotation.DrawableRes
import androidx.appcompat.content.res.AppCompatResources

/**
 * Loads drawables, vector ones included, on every API level the app runs on.
 */
object DrawableResourcesCompat {
    /**
     * AppCompatResources inflates vector drawables itself on API levels whose framework cannot.
     * Its nullable result is passed back unchanged.
     */
    fun loadDrawable(context: Context, @DrawableRes resId: Int): Drawable? = AppCompatResources.getDrawable(context, resId)
}
