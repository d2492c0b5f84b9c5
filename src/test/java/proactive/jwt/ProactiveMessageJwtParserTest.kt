/*
 * Checks that ProactiveMessageJwtParser decodes only the middle of three dot-separated segments as
 * URL-safe Base64 and reads the result with Moshi. An unreadable first segment is ignored, a JSON
 * null payload gives null, and a middle segment made of characters outside the Base64 alphabet
 * throws IOException.
 */
package proactive.jwt

import com.squareup.moshi.Moshi
import java.io.IOException
import okio.ByteString.Companion.encodeUtf8
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test

class ProactiveMessageJwtParserTest {
    private val parser = ProactiveMessageJwtParser(Moshi.Builder().build())

    private fun base64(text: String) = text.encodeUtf8().base64Url()

    @Test
    fun parsesTheSecondSegmentOnly() {
        assertNotNull(parser.parsePayload("not json." + base64("""{"campaign_id":7}""") + ".signature"))
    }

    @Test
    fun literalNullPayloadGivesNull() {
        assertNull(parser.parsePayload("e30." + base64("null") + ".signature"))
    }

    @Test(expected = IOException::class)
    fun payloadThatIsNotBase64Fails() {
        parser.parsePayload("e30.%%%.signature")
    }
}
