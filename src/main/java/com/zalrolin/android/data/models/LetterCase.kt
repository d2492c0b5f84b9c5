/*
 * Three letter-case options; NONE stands for neither uppercase nor lowercase.
 */
package com.zalrolin.android.data.models

enum class LetterCase {
    UPPERCASE,
    LOWERCASE,
    NONE
}
