/*
 * Maps numeric reset-password error codes to entries; any code other than 6 or 1 gives
 * GENERIC_ERROR.
 */
package com.zalrolin.android.data.enums

enum class ResetPasswordErrors(val code: Int)
{
    GENERIC_ERROR(-1),
    INVALID_RESET_CODE(6),
    PREVIOUSLY_USED_PASSWORD(1);

    companion object
    {
        private val codeMap = entries.associateBy(ResetPasswordErrors::code)

        fun fromCode(code: Int) = codeMap[code] ?: GENERIC_ERROR
    }
}
