package com.zalrolin.android.ui.brinezo

// Default content type for the items of the second list section: always null.
object NullItemKey : (Any?) -> Nothing? {
    /**
     * Returns null for every item, so every item gets the same null result.
     */
    override fun invoke(@Suppress("UNUSED_PARAMETER") item: Any?): Nothing? = null
}
