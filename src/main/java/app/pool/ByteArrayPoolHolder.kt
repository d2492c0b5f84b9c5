/*
 * Shared pool of 4096-byte arrays that keeps up to 128 returned arrays for reuse.
 */
package app.pool

import io.ktor.utils.io.pool.DefaultPool
import io.ktor.utils.io.pool.ObjectPool

val bytePool: ObjectPool<ByteArray> = object : DefaultPool<ByteArray>(128) {
    override fun produceInstance(): ByteArray = ByteArray(4096)
}
