package com.zalrolin.android.utilities

open class ConsumableValue<out T>(private val content: T) {
    private var handled = false
    val isHandled: Boolean get() = handled

    /** Returns the content and prevents its use again **/
    fun consume(): T? = if (handled) null
    else {
        handled = true
        content
    }

    /** Returns the content, even if it was already consumed **/
    fun peek(): T = content
}
