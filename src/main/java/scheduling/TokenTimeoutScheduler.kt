/*
 * Stops a token's work after a timeout, 90 minutes by default, unless cancel runs first. Both
 * methods share a lock-guarded map from each token to its pending runnable.
 */
package scheduling

import androidx.work.RunnableScheduler
import androidx.work.impl.StartStopToken
import androidx.work.impl.WorkLauncher

import java.util.concurrent.TimeUnit

class TokenTimeoutScheduler
@JvmOverloads
constructor(
    private val runnableScheduler: RunnableScheduler,
    private val launcher: WorkLauncher,
    private val timeoutMs: Long = TimeUnit.MINUTES.toMillis(90),
) {
    private val lock = Any()
    private val tokenRunnables = mutableMapOf<StartStopToken, Runnable>()

    fun cancel(token: StartStopToken) {
        val runnable =
            synchronized(lock) {
                tokenRunnables.remove(token)
            }
        // Tokens that were never scheduled, or were already cancelled, are ignored.
        if (runnable != null) {
            runnableScheduler.cancel(runnable)
        }
    }

    fun schedule(token: StartStopToken) {
        // Stops the work of this token once the timeout has elapsed.
        val runnable =
            Runnable {
                launcher.stopWorkWithReason(token, 3)
            }

        synchronized(lock) {
            // Scheduling the same token twice replaces its entry, so cancel reaches only the
            // latest runnable.
            tokenRunnables.put(token, runnable)
        }

        runnableScheduler.scheduleWithDelay(timeoutMs, runnable)
    }
}
