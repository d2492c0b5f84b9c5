/*
 * Returns a ViewModel from a store by key. A stored instance is reused when it matches the
 * requested class; otherwise the factory creates one, which is then stored under that key.
 */
package viewmodel.factory

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import kotlin.reflect.KClass
import viewmodel.ViewModelCreation

class ViewModelProviderImpl(
    private val store: ViewModelStore,
    private val factory: ViewModelProvider.Factory,
    private val extras: CreationExtras
) {
    fun <T : ViewModel> getViewModel(
        modelClass: KClass<T>,
        key: String = ViewModelCreation.getDefaultKey(modelClass)
    ): T {
        val viewModel = store[key]
        // A missing entry is null, which isInstance rejects, so it goes to creation; an entry of
        // another class under the same key gets replaced by put.
        if (modelClass.isInstance(viewModel)) {
            if (factory is ViewModelProvider.OnRequeryFactory) {
                factory.onRequery(viewModel!!)
            }
            return viewModel as T
        } else {
            val extras = MutableCreationExtras(extras).apply {
                set(ViewModelCreation.ViewModelKey, key)
            }
            return createViewModel(factory, modelClass, extras).also { store.put(key, it) }
        }
    }
}
