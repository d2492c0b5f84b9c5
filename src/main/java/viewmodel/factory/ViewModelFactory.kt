/*
 * Wraps the given initializers in a factory; each create call passes them, together with the
 * requested class and the extras, to ViewModelCreation.createViewModel.
 */
package viewmodel.factory

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import viewmodel.ViewModelCreation

class ViewModelFactory(private vararg val initializers: ViewModelInitializer<*>) :
    ViewModelProvider.Factory {

    override fun <VM : ViewModel> create(modelClass: Class<VM>, extras: CreationExtras): VM =
        ViewModelCreation.createViewModel(modelClass.kotlin, extras, *initializers)
}
