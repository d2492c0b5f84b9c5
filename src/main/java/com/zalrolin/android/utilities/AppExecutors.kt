/*
 * Supplies shared executors: one thread for disk work, three pooled threads for network work, and
 * the main looper's handler for UI work, created lazily when lazyInstance is first read.
 */
package com.zalrolin.android.utilities

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executor
import java.util.concurrent.Executors

private class MainThreadExecutor : Executor {
    private val handler = Handler(Looper.getMainLooper())
    override fun execute(command: Runnable) {
        // Queues the command to run later on the main thread, even when already called there.
        handler.post(command)
    }
}

/**
 * Global executor pools for whole application.
 */
class AppExecutors private constructor(
    val diskIO: Executor,
    private val networkIO: Executor,
    val mainThread: Executor
) {
    companion object {
        private val instanceLazy = lazy { AppExecutors(Executors.newSingleThreadExecutor(), Executors.newFixedThreadPool(3),
            MainThreadExecutor()
        )}

        val lazyInstance: AppExecutors get() = instanceLazy.value

        private val directInstanceLazy = lazy {
            // Runs each command at once on the caller's thread.
            val directExecutor = Executor { command -> command.run() }
            AppExecutors(directExecutor, directExecutor, directExecutor)
        }
    }
}
