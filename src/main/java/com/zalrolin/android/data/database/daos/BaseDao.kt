/*
 * A generic DAO base that builds conditional inserts on top of abstract lookup and insert methods
 * supplied by subclasses. Each helper looks up ids first, keeps only the items whose id is -1, and
 * inserts those singly or as a batch. Suspend and blocking variants are kept as separate pairs.
 */
package com.zalrolin.android.data.database.daos

abstract class BaseDao<E> {
    abstract suspend fun insertItem(obj: E)

    abstract suspend fun updateItem(obj: E)

    /**
     * getRowId inserts a missing row (insert-or-ignore) and reports -1 only for a row already
     * stored; insertItem runs only then, on that stored row.
     */
    open suspend fun upsert(obj: E) {
        if(getRowId(obj) == -1L) {
            insertItem(obj)
        }
    }

    /**
     * Ids are matched to objList by position, so insertAllForIds must return one id per item, in
     * order. For example, ids [5, -1, 7] pass only objList[1] to insertAllItems, and a result
     * containing no -1 skips the call entirely.
     */
    open suspend fun suspendingUpsert(objList: List<E>) {
        insertAllForIds(objList)
            .mapIndexed { index, id ->
                when(id) {
                    -1L -> objList[index]
                    else -> null
                }
            }
            .filterNotNull()
            .takeIf { list -> list.isNotEmpty() }
            ?.let {
                insertAllItems(it)
            }
    }

    abstract suspend fun insertItemForId(obj: E) : Long

    abstract fun getRowId(obj: E) : Long

    abstract fun getRowIds(obj: List<E>) : List<Long>

    open fun insertIfAbsent(obj: E) {
        if(getRowId(obj) == -1L) {
            insertRow(obj)
        }
    }

    /**
     * Applies the same positional -1 filter as suspendingUpsert, but blocks, using getRowIds and
     * insertRows.
     */
    open fun insertAllIfAbsent(objList: List<E>) {
        getRowIds(objList)
            .mapIndexed { index, id ->
                when(id) {
                    -1L -> objList[index]
                    else -> null
                }
            }
            .filterNotNull()
            .takeIf { list -> list.isNotEmpty() }
            ?.let {
                insertRows(it)
            }
    }

    abstract fun insertRow(obj: E)

    abstract fun insertRows(obj: List<E>)

    abstract suspend  fun insertAllForIds(obj: List<E>) : List<Long>

    abstract suspend fun insertAllItems(obj: List<E>)
}
