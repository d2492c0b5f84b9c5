package crashlytics

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Process
import com.google.firebase.crashlytics.internal.model.CrashlyticsReport

/**
 * Collects information about the active process.
 */
object ProcessDetector {
    private val currentProcessName: String
        get() {
            // Starting SDK 33, there is a Process#myProcessName(), used below.
            if (Build.VERSION.SDK_INT >= 33) {
                // On API 33 and above the result is returned without a null check.
                return Process.myProcessName()
            }

            // Starting SDK 28, there is a Application#getProcessName(), used below.
            if (Build.VERSION.SDK_INT >= 28) {
                val processName = Application.getProcessName()
                // On API 28 to 32 a null name falls through to the empty string.
                if (processName != null) {
                    return processName
                }
            }

            // Below API 28 the name is always empty.
            return ""
        }

    /**
     * Retrieves processes running under the application UID.
     *
     * @return A list containing the UID supplied with the process info.
     */
    fun getAppProcesses(context: Context): List<CrashlyticsReport.Session.Event.Application.ProcessDetails> {
        val appProcessInfo = context.applicationInfo
        val uid = appProcessInfo.uid
        val processName = appProcessInfo.processName
        val activityManager =
            context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
        // A missing ActivityManager or a null process list yields an empty result.
        val appProcessList = activityManager?.runningAppProcesses ?: emptyList()
        return appProcessList
            .filterNotNull()
            .filter { it.uid == uid }
            .map {
                buildProcessInfo(
                    it.processName, it.pid, it.importance, it.processName == processName
                )
            }
    }

    /**
     * Retrieves the process info for the active running process.
     *
     * @return Current process info.
     */
    fun getCurrentProcess(context: Context): CrashlyticsReport.Session.Event.Application.ProcessDetails {
        val currentPid = Process.myPid()
        // If the current pid is not listed, the fallback has importance 0 and is not marked
        // default.
        return getAppProcesses(context).firstOrNull { it.pid == currentPid }
            ?: buildProcessInfo(currentProcessName, currentPid)
    }

    fun createProcessInfo(
        processName: String,
        pid: Int,
        importance: Int
    ): CrashlyticsReport.Session.Event.Application.ProcessDetails {
        // Always reports isDefaultProcess as false.
        return buildProcessInfo(processName, pid, importance)
    }

    fun buildProcessInfo(
        processName: String,
        pid: Int = 0,
        importance: Int = 0,
        isDefaultProcess: Boolean = false
    ) = CrashlyticsReport.Session.Event.Application.ProcessDetails.builder()
        .setProcessName(processName)
        .setPid(pid)
        .setImportance(importance)
        .setDefaultProcess(isDefaultProcess)
        .build()
}
