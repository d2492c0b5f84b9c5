/*
 * Holds the list of PlaidLinkAccount entries from one result.
 */
package com.zalrolin.android.data.models.funding

data class PlaidResultMetaData(
    val linkAccount: List<PlaidLinkAccount>
)
