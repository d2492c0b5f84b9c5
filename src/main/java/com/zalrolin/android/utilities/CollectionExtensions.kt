package com.zalrolin.android.utilities

/**
 * Add an item to a collection only if that item is not null.
 */
internal fun <T> MutableCollection<T>.addNonNull(item: T?) {
    // A null item is skipped, so the collection never gains a null from this call.
    item?.let {
        this.add(item)
    }
}
