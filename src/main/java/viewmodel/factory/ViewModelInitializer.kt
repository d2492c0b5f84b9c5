/*
 * Pairs a ViewModel class with the lambda that builds it from extras.
 */
package viewmodel.factory

import androidx.lifecycle.ViewModel
import kotlin.reflect.KClass

class ViewModelInitializer<T : ViewModel>(
    internal val clazz: KClass<T>,
    internal val initializer: CreationExtras.() -> T?
)
