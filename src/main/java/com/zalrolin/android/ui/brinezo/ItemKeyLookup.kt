package com.zalrolin.android.ui.brinezo

/**
 * Content type function that looks up the item at the given index
 * and returns its content type.
 */
class ItemKeyLookup(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {
    /**
     * Throws IndexOutOfBoundsException when index falls outside items.
     */
    override fun invoke(index: Int): Any? = contentType(items[index])
}
