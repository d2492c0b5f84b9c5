/*
 * Checks how ProcessDetector picks the app's processes from the ActivityManager list, which each
 * test fills through Robolectric's shadow. Only entries with the app's uid count, and only the
 * entry named exactly as applicationInfo.processName is the default. It also checks that the
 * current process is found by this process's pid. When no listed entry matches that pid, the
 * result is a bare entry with this pid, importance 0, and not marked default.
 */
package crashlytics

import android.app.ActivityManager
import android.content.Context
import android.os.Process
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ProcessDetectorTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    /**
     * The ":sync" entry below starts with this name, so marking only the main entry as default
     * requires an exact name match.
     */
    private val mainName = context.applicationInfo.processName
    private val uid = context.applicationInfo.uid

    private fun listProcesses(vararg processes: ActivityManager.RunningAppProcessInfo) =
        shadowOf(context.getSystemService(ActivityManager::class.java)).setProcesses(processes.toList())

    private fun process(name: String, pid: Int, uid: Int, importance: Int) =
        ActivityManager.RunningAppProcessInfo(name, pid, null).also {
            it.uid = uid
            it.importance = importance
        }

    @Test
    fun appProcessesAreThoseOfTheAppUidAndOnlyTheMainOneIsDefault() {
        // The third entry has another uid and is dropped. The second shares the uid, but its
        // suffix keeps it from being the default.
        listProcesses(process(mainName, 11, uid, 100), process("$mainName:sync", 12, uid, 300), process("other", 13, uid + 1, 100))

        val processes = ProcessDetector.getAppProcesses(context)

        // The result keeps list order and each entry's own pid and importance.
        assertEquals(listOf(Triple(11, 100, true), Triple(12, 300, false)), processes.map { Triple(it.pid, it.importance, it.isDefaultProcess) })
    }

    @Test
    fun currentProcessIsTheListedOneWithThisPidElseABareFallback() {
        listProcesses(process(mainName, Process.myPid(), uid, 100))
        assertEquals(100, ProcessDetector.getCurrentProcess(context).importance)

        // Offsetting the pid by one leaves no listed entry for this process, which forces the
        // fallback.
        listProcesses(process(mainName, Process.myPid() + 1, uid, 100))
        val fallback = ProcessDetector.getCurrentProcess(context)
        assertEquals(Triple(Process.myPid(), 0, false), Triple(fallback.pid, fallback.importance, fallback.isDefaultProcess))
    }
}
