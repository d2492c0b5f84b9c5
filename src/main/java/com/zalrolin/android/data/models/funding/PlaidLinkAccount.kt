/*
 * Identifies one Plaid-linked account by a required id, with optional name and mask.
 */
package com.zalrolin.android.data.models.funding

data class PlaidLinkAccount(val id: String,
                            val name: String?,
                            val mask: String?)
