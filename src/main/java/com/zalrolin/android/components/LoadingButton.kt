/*
 * A button that replaces its label with an animated drawable, drawn as the foreground while the
 * button is disabled. startLoading saves the text and foreground gravity, blanks the text and
 * starts the animation; stopLoading stops it and restores both. The loading flag turns a repeated
 * call in the same state into a no-op, so a second start can't save the blank label over the real
 * one. isLoading simply routes to the two methods.
 */
package com.zalrolin.android.components

import android.content.Context
import android.graphics.drawable.AnimatedVectorDrawable
import android.util.AttributeSet
import android.view.Gravity
import androidx.annotation.AttrRes
import androidx.appcompat.content.res.AppCompatResources
import com.zalrolin.android.R

open class LoadingButton : AlertButton {

    constructor(context: Context, attrSet: AttributeSet) : this(context, attrSet, R.attr.buttonBorderedStyle)

    @JvmOverloads
    constructor(context: Context, attrSet: AttributeSet?, @AttrRes defStyleAttr: Int) : super(context, attrSet, defStyleAttr) {
        loadingDrawable = AppCompatResources.getDrawable(context, R.drawable.loading_button_vector) as AnimatedVectorDrawable
        val attrs = context.obtainStyledAttributes(attrSet, R.styleable.LoadingButton, defStyleAttr, R.style.BorderedButton)
        // The tint is read from the button's style attributes and applied once to the shared
        // drawable.
        val animationTint = attrs.getColor(R.styleable.LoadingButton_animationTint, R.attr.ts_white)
        loadingDrawable.setTint(animationTint)
        attrs.recycle()
    }

    private val loadingDrawable: AnimatedVectorDrawable
    private var savedText: CharSequence? = null
    private var savedGravity: Int = 0

    /**
     * Backing flag for isLoading.
     */
    private var loading: Boolean = false

    var isLoading: Boolean
        get() = loading
        set(value) {
            if (value) {
                startLoading()
            } else {
                stopLoading()
            }
        }

    fun startLoading() {
        if (!loading) {
            // The button is disabled before the text is cleared, so it can't be tapped while it
            // shows no label.
            isEnabled = false
            savedText = text
            savedGravity = foregroundGravity
            // Centres the animation no matter what gravity the foreground had before.
            foregroundGravity = Gravity.CENTER
            text = ""
            foreground = loadingDrawable
            loadingDrawable.start()
            loading = true
        }
    }

    fun stopLoading() {
        if (loading) {
            loadingDrawable.stop()
            foreground = null
            // Restores the saved values in reverse order of startLoading, then re-enables the
            // button last.
            foregroundGravity = savedGravity
            text = savedText
            loading = false
            isEnabled = true
        }
    }
}
