/*
 * Builds the support chat from the Volley client and the context.
 */
package di

import android.content.Context
import com.zalrolin.android.data.network.volley.VolleyCdiApi
import com.zalrolin.android.utilities.empty
import com.zalrolin.android.utilities.zendesk.ZenDeskChat

/**
 * Support chat. The app's channel key is not in its source, so the chat stays inert.
 */
object PicksModule {
    /**
     * Each call builds a new ZenDeskChat, passing the channel key, the context and the API in that
     * order.
     */
    @JvmStatic
    fun provide(module: ApplicationModule, context: Context, api: VolleyCdiApi): ZenDeskChat =
        ZenDeskChat(String.empty(), context, api)
}
