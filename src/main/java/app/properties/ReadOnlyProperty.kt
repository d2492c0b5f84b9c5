package app.properties

import kotlin.reflect.KProperty

/**
 * Delegate that supplies the value of a read-only property.
 */
interface ReadOnlyProperty<in T, out V> {
    /**
     * Called on each read of a delegated property; the property argument identifies which one.
     */
    fun getValue(thisRef: T, property: KProperty<*>): V
}
