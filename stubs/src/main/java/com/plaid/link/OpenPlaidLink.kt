// Stand-in for the Plaid Link SDK (com.plaid.link; not served by the registries here). With no link
// service behind it, opening the link flow ends at once with an exit that carries an error; it never
// starts an activity.
package com.plaid.link

import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import com.plaid.link.result.LinkError
import com.plaid.link.result.LinkErrorCode
import com.plaid.link.result.LinkExit
import com.plaid.link.result.LinkExitMetadata
import com.plaid.link.result.LinkResult

class OpenPlaidLink : ActivityResultContract<LinkTokenConfiguration, LinkResult>() {
    /**
     * A non-null synchronous result is delivered by the launcher at once, without calling
     * createIntent, so the empty intent below is never started.
     */
    override fun getSynchronousResult(context: Context, input: LinkTokenConfiguration) =
        SynchronousResult<LinkResult>(unavailable())

    override fun createIntent(context: Context, input: LinkTokenConfiguration) = Intent()

    override fun parseResult(resultCode: Int, intent: Intent?): LinkResult = unavailable()

    private fun unavailable() = LinkExit(
        LinkError(LinkErrorCode("SDK_UNAVAILABLE"), null),
        LinkExitMetadata(null, null, null, null),
    )
}

class LinkTokenConfiguration private constructor(val token: String?) {
    class Builder {
        var token: String? = null

        fun build() = LinkTokenConfiguration(token)
    }
}

fun linkTokenConfiguration(init: LinkTokenConfiguration.Builder.() -> Unit): LinkTokenConfiguration =
    LinkTokenConfiguration.Builder().apply(init).build()
