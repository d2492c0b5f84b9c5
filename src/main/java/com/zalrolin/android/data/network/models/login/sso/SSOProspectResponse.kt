/*
 * Holds a prospect's name, email and postal address; each field is nullable but has no default, so
 * all must be passed.
 */
package com.zalrolin.android.data.network.models.login.sso

data class SSOProspectResponse(
    val firstName: String?,
    val lastName: String?,
    val email: String?,
    val address1: String?,
    val address2: String?,
    val city: String?,
    val state: String?,
    val zipCode: String?
)
