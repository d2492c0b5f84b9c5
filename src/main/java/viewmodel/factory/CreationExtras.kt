package viewmodel.factory

/**
 * A Map of data passed to [ViewModelProvider.Factory] for constructing a new [ViewModel].
 * It allows [ViewModelProvider.Factory] to use various parameters that may be needed at
 * the creation time.
 *
 * @see [ViewModelProvider.Factory.create]
 */
abstract class CreationExtras internal constructor() {
    /**
     * An empty [CreationExtras] implementation that returns null for every key.
     */
    internal object Empty : CreationExtras() {
        override fun <T> get(key: Key<T>): T? = null
    }

    interface Key<T>
    internal val elements = mutableMapOf<Key<*>, Any?>()
    /**
     * The key's type parameter fixes the result type. Null means no value, which Empty returns for
     * every key.
     */
    abstract operator fun <T> get(key: Key<T>): T?
}
