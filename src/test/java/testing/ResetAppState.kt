/*
 * Robolectric calls onSetupApplicationState before every test. The companion's map is built on its
 * first use, so each later reset writes back the toggle values seen at that first call. It then
 * finishes opening the previous application's database, if that database is still open, and closes
 * it.
 */
package testing

import app.database.DaoProvider
import com.zalrolin.android.ZalrolinApp
import com.zalrolin.android.data.database.AppDatabase
import com.zalrolin.android.data.enums.FeatureToggles
import org.robolectric.RuntimeEnvironment
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin

/**
 * Puts back, before each test, what the one before it left in this process (Robolectric makes a new
 * app for each test, but keeps the classes): the feature toggles, which are process-wide, at their
 * declared states, and the last app's database closed. Robolectric finds it through META-INF/services.
 */
class ResetAppState : TestEnvironmentLifecyclePlugin {
    override fun onSetupApplicationState() {
        declared.forEach { (toggle, enabled) -> toggle.enabled = enabled }
        // Opened in full before it closes: closing while the app's start is still opening it would deadlock Room.
        val last = (RuntimeEnvironment.application as? ZalrolinApp)?.let { appObject<DaoProvider>(it) as AppDatabase }
        // This is null when the application is not a ZalrolinApp. Reading writableDatabase forces
        // the pending open to complete before close runs.
        last?.takeIf { it.isOpen }?.run { openHelper.writableDatabase; close() }
    }

    private companion object {
        /** Read at the first reset, before any test has run: the states the enum declares. */
        val declared = FeatureToggles.entries.associateWith { it.enabled }
    }
}
