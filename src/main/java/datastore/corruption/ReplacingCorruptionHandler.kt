/*
 * Recovers from corrupt DataStore data by returning the value that the supplied function builds
 * from the CorruptionException, so each caller decides what replaces the unreadable data.
 */
package datastore.corruption

import androidx.datastore.core.CorruptionException
import androidx.datastore.core.CorruptionHandler
import java.io.IOException

class ReplacingCorruptionHandler<T>(private val produceNewData: (ex: CorruptionException) -> T) : CorruptionHandler<T> {
    @Throws(IOException::class)
    override suspend fun handleCorruption (ex: CorruptionException): T = produceNewData(ex)
}
