/*
 * Pools direct ByteBuffers of one fixed size. Each returned buffer is checked for its size and
 * directness, then cleared and set to big-endian before reuse.
 */
package app.pool

import io.ktor.utils.io.pool.DefaultPool
import java.nio.Buffer
import java.nio.ByteBuffer
import java.nio.ByteOrder

class DirectByteBufferPool(
    capacity: Int,
    private val bufferSize: Int
) :
    DefaultPool<ByteBuffer>(capacity) {
    override fun validateInstance(instance: ByteBuffer) {
        check(instance.capacity() == bufferSize)
        check(instance.isDirect)
    }

    override fun clearInstance(instance: ByteBuffer): ByteBuffer {
        return instance.apply {
            (this as Buffer).clear()
            order(ByteOrder.BIG_ENDIAN)
        }
    }

    override fun produceInstance(): ByteBuffer =
        ByteBuffer.allocateDirect(bufferSize)
}
