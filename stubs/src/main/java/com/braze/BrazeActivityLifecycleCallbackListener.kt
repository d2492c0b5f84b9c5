// Stand-in for the Braze SDK (not served by the registries here): the activity lifecycle listener that
// the real SDK tracks sessions with; with no service behind it, it tracks nothing.
package com.braze

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * Both arguments are ignored; Braze uses them to switch session handling and in-app message
 * registration on or off.
 */
class BrazeActivityLifecycleCallbackListener(
    sessionHandlingEnabled: Boolean,
    registerInAppMessageManager: Boolean,
) : Application.ActivityLifecycleCallbacks {
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}
}
