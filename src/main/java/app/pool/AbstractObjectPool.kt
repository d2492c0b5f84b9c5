/*
 * Base pool whose dispose and recycle do nothing, so subclasses need only supply borrow.
 */
package app.pool

abstract class AbstractObjectPool<T : Any> : ObjectPool<T> {
    override fun dispose() {
    }

    override fun recycle(instance: T) {
    }
}
