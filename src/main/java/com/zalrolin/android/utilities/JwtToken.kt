/*
 * Reads the userInfo claim from a JWT string, decoding its middle segment lazily and mapping it to
 * JwtUserInfo with a shared Gson instance.
 */
package com.zalrolin.android.utilities

import android.util.Base64
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.nio.charset.StandardCharsets

class JwtToken(private val token: String?) {
    // Decodes the token's payload segment and extracts its "userInfo" object
    private val payload: JsonObject? by lazy {
        token
            ?.run {
                val body = replace("Bearer", "").trim().split(".").getOrNull(1)
                // Swapping - and _ for + and / turns the URL-safe alphabet into the standard one
                // that Base64.DEFAULT decodes.
                String(Base64.decode((body ?: "").replace('-', '+').replace('_', '/'), Base64.DEFAULT), StandardCharsets.UTF_8)
                    .run { JsonParser.parseString(this).asJsonObject.get("userInfo").asJsonObject }
            }
    }

    /**
     * A null token gives null; a missing segment or claim throws inside payload, and that
     * exception is caught here and returned as null.
     */
    fun getUserInfo() = try {
        payload?.let { GSON.fromJson(it, JwtUserInfo::class.java) }
    } catch (ex: Exception) {
        null
    }

    companion object {
        private val GSON = Gson()
    }
}
