/*
 * Supplies Kotlin's IO dispatcher to the dependency graph.
 */
package di

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * The dispatcher the stats repository loads and saves on.
 */
object DalteriaModule {
    /**
     * Takes no module argument, unlike the other providers here.
     */
    @JvmStatic
    fun provide(): CoroutineDispatcher = Dispatchers.IO
}
