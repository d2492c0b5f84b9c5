package viewmodel.factory

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.reflect.KClass

internal fun <VM : ViewModel> createViewModel(
    factory: ViewModelProvider.Factory,
    modelClass: KClass<VM>,
    extras: CreationExtras
): VM {
    // Falls back to the older create overloads when a factory does not implement the newer ones.
    return try {
        // AbstractMethodError means the factory's class does not implement this overload.
        factory.create(modelClass, extras)
    } catch (e: AbstractMethodError) {
        try {
            factory.create(modelClass.java, extras)
        } catch (ignored: AbstractMethodError) {
            // This is the last overload tried, and it receives no extras.
            factory.create(modelClass.java)
        }
    }
}
