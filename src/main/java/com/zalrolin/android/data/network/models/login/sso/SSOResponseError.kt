/*
 * Holds an error code that outside code can read but only this class can set.
 */
package com.zalrolin.android.data.network.models.login.sso

class SSOResponseError {
    var code: String? = null
        private set
}
