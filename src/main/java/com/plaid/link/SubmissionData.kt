package com.plaid.link

/**
 * Information sent in a phone number submission from Plaid Link.
 *
 * @param phoneNumber Phone number which was submitted, or null.
 */
public data class SubmissionData(
    public val phoneNumber: String? = null
)
