/*
 * Callback that ContextHolder invokes with the context once it is available.
 */
package app.context

import android.content.Context

interface ContextListener {
    fun onContextAvailable(context: Context)
}
