package app.properties

/**
 * Property delegate contract built on [ReadOnlyProperty].
 */
interface PropertyReader<in T, out V> : ReadOnlyProperty<T, V>
