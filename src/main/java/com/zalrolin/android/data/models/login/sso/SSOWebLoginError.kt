/*
 * Holds a serializable SSO web login failure, with a flag that marks internal errors.
 */
package com.zalrolin.android.data.models.login.sso

import java.io.Serializable

data class SSOWebLoginError(val internalError: Boolean, val error: String, val errorDescription: String) : Serializable {
}
