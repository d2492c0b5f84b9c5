/*
 * Supplies Kotlin's IO dispatcher to the dependency graph.
 */
package di

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * The dispatcher the funding repository runs its requests on.
 */
object PaymentModule {
    /**
     * This is the same Dispatchers.IO object that DalteriaModule returns.
     */
    @JvmStatic
    fun provide(module: ApplicationModule): CoroutineDispatcher = Dispatchers.IO
}
