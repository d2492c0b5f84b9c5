/*
 * Maps single sign-on failure codes to error kinds; only the first two entries carry codes, the
 * rest have null.
 */
package com.zalrolin.android.data.enums

enum class SSOLoginErrors(val code: String? = null) {
    GENERAL_ERROR("SSO_FAILURE"),
    ACCOUNT_DISABLED("SSO_DISABLED"),
    CDI_INTERNAL_ERROR(),
    EXTERNAL_LOGIN_ERROR(),
    SSL_ERROR(),
    HTTP_ERROR(),
    JSON_PARSING_ERROR();

    companion object {
        /**
         * Keys collide for the five null-coded entries and associateBy keeps the last, so
         * fromCode(null) returns JSON_PARSING_ERROR, while unknown codes return null.
         */
        private val codeMap = SSOLoginErrors.values().associateBy(SSOLoginErrors::code)

        fun fromCode(code: String?): SSOLoginErrors? = codeMap[code]
    }
}
