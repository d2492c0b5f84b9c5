/*
 * Heap counterpart of the direct pool. By default it keeps up to 2000 buffers of 4096 bytes and
 * rejects direct or wrong-size buffers when they are recycled.
 */
package app.pool

import io.ktor.utils.io.pool.DefaultPool
import java.nio.Buffer
import java.nio.ByteBuffer
import java.nio.ByteOrder

class HeapByteBufferPool(
    capacity: Int = 2000,
    private val bufferSize: Int = 4096
) :
    DefaultPool<ByteBuffer>(capacity) {
    override fun validateInstance(instance: ByteBuffer) {
        check(instance.capacity() == bufferSize)
        check(!instance.isDirect)
    }

    override fun clearInstance(instance: ByteBuffer): ByteBuffer {
        return instance.apply {
            (this as Buffer).clear()
            // The byte order is reset because a borrower may have switched the buffer to
            // little-endian.
            order(ByteOrder.BIG_ENDIAN)
        }
    }

    override fun produceInstance(): ByteBuffer = ByteBuffer.allocate(bufferSize)
}
