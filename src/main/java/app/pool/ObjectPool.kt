/*
 * Contract for borrowing and returning pooled instances, where closing the pool just calls
 * dispose.
 */
package app.pool

import java.io.Closeable

interface ObjectPool<T : Any> : Closeable {

    fun borrow(): T

    fun recycle(instance: T)

    fun dispose()

    override fun close() {
        dispose()
    }
}
