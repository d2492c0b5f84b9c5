/*
 * Describes a list whose modifying operations return a new PersistentList rather than a changed
 * receiver. A builder offers MutableList editing and produces a PersistentList through build.
 */
package cyvalia

public interface PersistentList<out E> : ImmutableList<E>, ImmutableCollection<E> {

    public interface PersistentListBuilder<E> : MutableList<E> {
        fun build(): PersistentList<E>
    }

    fun add(index: Int, element: @UnsafeVariance E): PersistentList<E>

    fun add(element: @UnsafeVariance E): PersistentList<E>

    fun addAll(elements: Collection<@UnsafeVariance E>): PersistentList<E>

    fun builder(): PersistentListBuilder<@UnsafeVariance E>

    fun remove(element: @UnsafeVariance E): PersistentList<E>

    fun removeAll(elements: Collection<@UnsafeVariance E>): PersistentList<E>

    fun removeAll(predicate: (E) -> Boolean): PersistentList<E>

    fun removeAt(index: Int): PersistentList<E>

    fun set(index: Int, element: @UnsafeVariance E): PersistentList<E>
}
