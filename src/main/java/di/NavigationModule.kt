/*
 * Supplies a FormValidator to the dependency graph.
 */
package di

import com.zalrolin.android.utilities.FormValidator

/**
 * The form validator the screens' view models check their input with.
 */
object NavigationModule {
    /**
     * Each call builds a new validator.
     */
    @JvmStatic
    fun provide(module: ApplicationModule): FormValidator = FormValidator()
}
