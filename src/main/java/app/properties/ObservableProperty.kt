package app.properties

import kotlin.reflect.KProperty

/**
 * Property delegate that holds a value, starting with [initialValue].
 */
abstract class ObservableProperty<V>(initialValue: V) : PropertyReader<Any?, V> {

	/**
	 * Private with no setter here, so reads always return the value given at construction.
	 */
	private var value: V = initialValue

	override fun getValue(thisRef: Any?, property: KProperty<*>): V = this.value

	override fun toString(): String = "ObservableProperty(value=$value)"
}
