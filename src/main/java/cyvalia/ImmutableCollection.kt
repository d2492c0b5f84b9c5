/*
 * Read-only Collection with a covariant element type; it declares no members of its own.
 */
package cyvalia

public interface ImmutableCollection<out E> : Collection<E>
