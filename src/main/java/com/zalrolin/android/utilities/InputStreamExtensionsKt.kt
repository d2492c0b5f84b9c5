package com.zalrolin.android.utilities

import java.io.InputStream
import kotlin.io.readBytes as readToEnd

/**
 * Reads the whole stream to its end, then closes the stream.
 */
fun InputStream.readBytes(): ByteArray {
    val bytes = readToEnd()
    close()
    return bytes
}
