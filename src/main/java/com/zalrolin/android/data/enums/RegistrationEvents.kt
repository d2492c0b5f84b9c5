/*
 * Plain event constants that carry no data, so callers switch on them.
 */
package com.zalrolin.android.data.enums

enum class RegistrationEvents
{
    DO_LOGIN, REG_START, REG_SUBMIT, SUCCESS, REG_FAIL, REG_UPLOAD,
    FORGOT_PASSWORD, CALL_SUPPORT, LEAD_CAPTURE, SHOW_TERMS, ACCOUNT_INFO, ID_SCAN
}
