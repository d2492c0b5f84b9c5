/*
 * Lists the three possible outcomes of an SSO login.
 */
package com.zalrolin.android.data.models.login.sso

enum class SSOLoginResultStatus {
    SUCCESS,
    FAIL,
    CANCEL
}
