package database

/**
 * Marks a converter between a value type [A] used by the app and the type [B] stored by the
 * database layer.
 */
interface ValueConverter<A, B>
