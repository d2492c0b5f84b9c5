/*
 * Enumerates cryptography error kinds, of which INVALID_KEY is the only one.
 */
package com.zalrolin.android.data.enums

enum class CryptographyErrors {
    INVALID_KEY
}
