package com.zalrolin.android.utilities

import java.io.InputStream

/**
 * Reads only available() bytes in a single read, then closes the stream.
 */
fun InputStream.readBytes(): ByteArray {
    val bytes = ByteArray(available())
    read(bytes)
    close()
    return bytes
}
