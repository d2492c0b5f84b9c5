/*
 * Four credibility levels, looked up by their names.
 */
package com.zalrolin.android.data.models.ecommproduct

enum class EnumCustomerCredibilityStatus {
    TRUSTED,
    PREFERRED,
    PROBATION,
    PAYUPFRONT;

    companion object Lookup {
        fun fromName(name: String?): EnumCustomerCredibilityStatus {
            // Matches names ignoring case, so "trusted" gives TRUSTED. A null or unknown name
            // yields PAYUPFRONT.
            return entries.find { it.name.equals(name, ignoreCase = true) } ?: PAYUPFRONT
        }
    }
}
