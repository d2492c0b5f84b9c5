/*
 * Read-only Set that is also an ImmutableCollection, with no members of its own.
 */
package cyvalia

public interface ImmutableSet<out E> : Set<E>, ImmutableCollection<E>
