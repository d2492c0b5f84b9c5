/*
 * Reads user info from a JwtToken made of "Bearer " and three dot-joined segments. Only the middle
 * segment holds JSON, encoded as URL-safe Base64 with no wrapping, and the outer segments are
 * filler.
 */
package com.zalrolin.android.utilities

import android.util.Base64
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class JwtTokenTest {
    private fun token(payload: String) =
        "Bearer h." + Base64.encodeToString(payload.toByteArray(), Base64.NO_WRAP or Base64.URL_SAFE) + ".s"

    @Test
    fun readsUserInfoFromThePayloadSegment() {
        val info = JwtToken(token("""{"userInfo":{"camId":"cam-7","firstName":"Ann"}}""")).getUserInfo()
        assertEquals("cam-7", info?.getCamId())
    }

    @Test
    fun readsAPayloadWhoseUrlSafeEncodingHasAnUnderscore() {
        // The non-ASCII letter makes the URL-safe encoding contain an underscore, so the payload
        // decodes only if the reader uses the URL-safe alphabet.
        val info = JwtToken(token("""{"userInfo":{"camId":"cam-7","firstName":"Zoë"}}""")).getUserInfo()
        assertEquals("cam-7", info?.getCamId())
    }

    @Test
    fun payloadWithoutUserInfoGivesNull() {
        assertNull(JwtToken(token("""{"sub":"x"}""")).getUserInfo())
        // A null token gives null too, as does a payload with no userInfo key.
        assertNull(JwtToken(null).getUserInfo())
    }
}
