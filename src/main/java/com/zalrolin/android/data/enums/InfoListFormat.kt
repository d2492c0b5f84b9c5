/*
 * Lets an implementer expose a header value and a detail value as Ints.
 */
package com.zalrolin.android.data.enums

interface InfoListFormat
{
    val header: Int
    val detail: Int
}
