/*
 * Serializable value holding the code, scope and state from an SSO web login.
 */
package com.zalrolin.android.data.models.login.sso

import java.io.Serializable

data class SSOWebLoginResult(val code: String, val scope: String, val state: String) : Serializable
