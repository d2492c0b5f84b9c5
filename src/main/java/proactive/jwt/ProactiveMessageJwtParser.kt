/*
 * Takes the middle dot-separated segment of a JWT, decodes it from Base64 to UTF-8 text and passes
 * that JSON to a Moshi adapter for ProactiveMessageResponse. If the segment is not valid Base64,
 * an empty string is parsed instead.
 */
package proactive.jwt

import com.squareup.moshi.Moshi
import okio.ByteString.Companion.decodeBase64
import zendesk.android.internal.proactivemessaging.campaigntriggerservice.model.jwt.ProactiveMessageResponse
import java.io.IOException

internal class ProactiveMessageJwtParser(
    private val moshi: Moshi
) {
    /**
     * Decodes the Base64 payload segment of [jwt] and parses it as a [ProactiveMessageResponse].
     */
    @Throws(IOException::class)
    fun parsePayload(jwt: String) =
        jwt
            .split('.')[1]
            .run { decodeBase64()?.string(Charsets.UTF_8) ?: "" }
            .let { parseJsonToModel(it) }

    /**
     * A new adapter is built on each call, and fromJson returns null when the JSON is the literal
     * null.
     */
    private fun parseJsonToModel(json: String) =
        moshi.adapter(ProactiveMessageResponse::class.java).fromJson(json)
}
