/*
 * Read-only set whose add and remove return a PersistentSet rather than a changed receiver.
 */
package cyvalia

public interface PersistentSet<out E> : ImmutableSet<E>, ImmutableCollection<E> {
    fun add(element: @UnsafeVariance E): PersistentSet<E>

    fun remove(element: @UnsafeVariance E): PersistentSet<E>
}
