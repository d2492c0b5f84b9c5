package okhttp3

import java.io.IOException
import okhttp3.internal.checkOffsetAndCount
import okio.BufferedSink
import okio.ByteString

/**
 * Base request body; subclasses supply the media type through b() and the bytes through g().
 */
abstract class z_2 {
    abstract fun b(): MediaType?

    /**
     * Returns the number of bytes that will be written to `sink` in a call to [g], or -1
     * if that count is unknown.
     */
    @Throws(IOException::class)
    open fun a(): Long = -1L

    /** Writes the content of this body to `sink`.  */
    @Throws(IOException::class)
    abstract fun g(sink: BufferedSink)

    open fun e(): Boolean = false

    open fun f(): Boolean = false

    companion object a_2 {
        @JvmStatic
        fun a(contentType: MediaType?, content: ByteString): z_2 = content.d(contentType)

        /**
         * Sends the whole array: offset 0 and byteCount equal to its size.
         */
        @JvmStatic
        fun b(contentType: MediaType?, content: ByteArray): z_2 = c(contentType, content)

        @JvmStatic
        fun c(
            contentType: MediaType?,
            content: ByteArray,
            offset: Int = 0,
            byteCount: Int = content.size,
        ): z_2 = content.e(contentType, offset, byteCount)

        /** Returns a new body that transmits this byte string.  */
        fun ByteString.d(contentType: MediaType?): z_2 =
            object : z_2() {
                override fun b(): MediaType? = contentType

                override fun a(): Long = this@d.size.toLong()

                override fun g(sink: BufferedSink) {
                    sink.write(this@d)
                }
            }

        /** Returns a new body that transmits this byte array.  */
        fun ByteArray.e(
            contentType: MediaType? = null,
            offset: Int = 0,
            byteCount: Int = size,
        ): z_2 {
            // The range is checked here, so a bad offset or count fails when the body is built
            // rather than when it is written.
            checkOffsetAndCount(size.toLong(), offset.toLong(), byteCount.toLong())
            return object : z_2() {
                override fun b(): MediaType? = contentType

                // Length is the slice, not the array: a 10-byte array with offset 2 and byteCount
                // 5 reports 5.
                override fun a(): Long = byteCount.toLong()

                override fun g(sink: BufferedSink) {
                    // Writes only bytes offset until offset + byteCount, matching the length from
                    // a().
                    sink.write(this@e, offset, byteCount)
                }
            }
        }
    }
}
