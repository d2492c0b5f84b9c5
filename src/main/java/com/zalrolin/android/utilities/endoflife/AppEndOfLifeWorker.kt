/*
 * A background WorkManager job that refreshes remote config and then asks the end-of-life manager
 * to check the app's status, with the whole run wrapped in a named performance trace. The three
 * injected fields must be set before doWork runs. The trace is started first and stopped after
 * either outcome. Any exception from the fetch or the check is logged and turned into a failure.
 */
package com.zalrolin.android.utilities.endoflife

import app.analytics.EventManager
import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.zalrolin.android.utilities.analytics.LoggableExceptionTypes
import com.zalrolin.android.utilities.firebase.FirebaseConfig
import javax.inject.Inject

class AppEndOfLifeWorker(appContext: Context, params: WorkerParameters) :
    CoroutineWorker(appContext, params) {

    @Inject
    lateinit var endOfLifeManager: AppEndOfLifeManager

    @Inject
    lateinit var eventManager: EventManager

    @Inject lateinit var configuration: FirebaseConfig

    override suspend fun doWork(): Result {
        val title = "End of Life Worker"

        eventManager.startTrace(title)

        // The fetch runs first so the status check reads freshly activated values; returning
        // failure rather than retry tells WorkManager not to reschedule this run.
        val result = try {
            configuration.fetchAndActivate()

            val hasEndOfLife = endOfLifeManager.checkEndOfLifeStatus()

            eventManager.putTraceAttribute(title, "hasEndOfLife", hasEndOfLife.toString())

            Result.success()
        } catch (exception: Exception) {
            eventManager.logException(exception, LoggableExceptionTypes.APP)

            Result.failure()
        }

        // Only Success is labelled "Success"; the catch branch's failure is the only other result.
        val operationResult = if (result is Result.Success) "Success" else "Failed"

        eventManager.putTraceAttribute(title, "Result", operationResult)
        eventManager.stopTrace(title)

        return result
    }
}
