/*
 * Bundles a string resource id with its format arguments, plural count and letter case.
 */
package com.zalrolin.android.data.models

class LocalizedString(
    val resourceId: Int,
    val params: Array<Any> = arrayOf(),
    val isPluralRes: Boolean = false,
    val letterCase: LetterCase = LetterCase.NONE,
    val count: Int = 1
) {
}
