/*
 * Runs suspending work through one shared slot, activeTask, which holds the running task or null.
 * cancelPreviousThenRun lets the newest caller win: it cancels whatever the slot holds and retries
 * until its own task takes the empty slot. joinPreviousOrRun lets the earliest caller win, so
 * later callers await that task's result. On completion, each task clears the slot only if the
 * slot still holds it.
 */
package com.zalrolin.android.utilities

import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import java.util.concurrent.atomic.AtomicReference

/**
 * Runs one block at a time: a new block either cancels the one running or joins it and takes its
 * result.
 */
class CoroutineRunner<T> {
    private val activeTask = AtomicReference<Deferred<T>?>(null)
    private val mutex = Mutex()

    suspend fun cancelPreviousThenRun(block: suspend () -> T): T {
        activeTask.get()?.cancelAndJoin()
        return coroutineScope {
            // Because the task starts lazily, the block runs only at await, once this task owns
            // the slot.
            val newTask = async(start = CoroutineStart.LAZY) { block() }
            newTask.invokeOnCompletion { activeTask.compareAndSet(newTask, null) }
            val result: T
            while (true) {
                if (!activeTask.compareAndSet(null, newTask)) {
                    activeTask.get()?.cancelAndJoin()
                    continue
                }
                result = newTask.await()
                break
            }
            result
        }
    }

    suspend fun joinPreviousOrRun(block: suspend () -> T): T {
        mutex.withLock { activeTask.get() }?.let { return it.await() }
        return coroutineScope {
            val newTask = async(start = CoroutineStart.LAZY) { block() }
            newTask.invokeOnCompletion { activeTask.compareAndSet(newTask, null) }
            val otherTask = mutex.withLock {
                activeTask.get() ?: newTask.also { activeTask.set(it) }
            }
            // Another caller filled the slot between the two locked reads. This task never
            // started, so cancelling it runs none of the block.
            if (otherTask !== newTask) {
                newTask.cancel()
                otherTask.await()
            } else {
                newTask.await()
            }
        }
    }
}
