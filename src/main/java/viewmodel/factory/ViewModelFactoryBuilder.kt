/*
 * Collects at most one initializer per ViewModel class, then builds a factory from the collected
 * initializers through ViewModelCreation.buildFactory.
 */
package viewmodel.factory

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import kotlin.reflect.KClass
import viewmodel.ViewModelCreation
import viewmodel.getClassName

class ViewModelFactoryBuilder {
    private val initializers = mutableMapOf<KClass<*>, ViewModelInitializer<*>>()

    fun <T : ViewModel> addInitializer(
        clazz: KClass<T>,
        initializer: CreationExtras.() -> T?
    ) {
        // Registering a second initializer for the same class throws IllegalArgumentException
        // naming that class, instead of replacing the first one.
        require(!initializers.containsKey(clazz)) {
            "A `initializer` with the same `clazz` has already been added: ${clazz.getClassName()}."
        }

        initializers[clazz] = ViewModelInitializer(clazz, initializer)
    }

    fun build(): ViewModelProvider.Factory =
        ViewModelCreation.buildFactory(initializers.values)
}
