package app.analytics

import java.util.Date

/**
 * User details passed to the analytics trackers; a null field leaves the tracker's value as it is.
 */
data class AnalyticsAttributes(
    val username: String? = null,
    val firstName: String? = null,
    val lastName: String? = null,
    val phone: String? = null,
    val city: String? = null,
    val stateOfResidence: String? = null,
    val email: String? = null,
    val dateOfBirth: Date? = null,
)
