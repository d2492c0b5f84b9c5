/*
 * Handles DataStore corruption by rethrowing the same CorruptionException, so the read fails
 * instead of substituting any data.
 */
package datastore.corruption

import androidx.datastore.core.CorruptionException
import androidx.datastore.core.CorruptionHandler

class ThrowingCorruptionHandler<T> : CorruptionHandler<T> {
    @Throws(CorruptionException::class)
    override suspend fun handleCorruption (ex: CorruptionException): T = throw ex
}
