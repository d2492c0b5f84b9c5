/*
 * Carries a prospect's identifiers and registration status, each of which may be null.
 */
package com.zalrolin.android.data.network.models

class ProspectApiResponse(
    val uuid: String?,
    val camGlobalId: String?,
    val registrationStatusId: String?
)
