/*
 * Defines a read-only list whose subList returns a view onto the same elements instead of a copy.
 * The private SubList keeps the source list plus start and end offsets, and shifts each index by
 * the start offset on reads. Bounds are checked once when the view is built and again on each get.
 */
package cyvalia

import collectionchecks.IndexChecks

public interface ImmutableList<out E> : List<E>, ImmutableCollection<E> {

    private class SubList<E>(
        private val source: ImmutableList<E>,
        private val fromIndex: Int,
        private val toIndex: Int
    ) : AbstractList<E>(), ImmutableList<E> {
        private var count: Int = 0

        init {
            IndexChecks.checkRangeIndexes(fromIndex, toIndex, source.size)
            this.count = toIndex - fromIndex
        }

        override fun get(index: Int): E {
            IndexChecks.checkElementIndex(index, this.count)
            return this.source[this.fromIndex + index]
        }

        /**
         * Nested views point straight at the original source: fromIndex 2 on a view starting at
         * source index 3 reads from source index 5.
         */
        override fun subList(fromIndex: Int, toIndex: Int): ImmutableList<E> {
            IndexChecks.checkRangeIndexes(fromIndex, toIndex, this.count)
            val start = this.fromIndex
            return SubList(this.source, start + fromIndex, start + toIndex)
        }

        override val size: Int
            get() = this.count
    }

    override fun subList(fromIndex: Int, toIndex: Int): ImmutableList<E> = SubList(this, fromIndex, toIndex)
}
