/*
 * Factory functions for empty persistent collections: lists come from an empty persistent vector,
 * and sets from the shared empty DefaultPersistentSet.
 */
package cyvalia

import androidx.compose.runtime.external.kotlinx.collections.immutable.implementations.immutableList.persistentVectorOf
import persistentset.DefaultPersistentSet

public fun <E> persistentListOf(): PersistentList<E> {
    return persistentVectorOf()
}

public fun <E> persistentSetOf(): PersistentSet<E> {
    return DefaultPersistentSet.Companion.empty()
}
