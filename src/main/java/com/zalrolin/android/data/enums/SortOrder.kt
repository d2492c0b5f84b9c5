/*
 * Two sort directions with label resource ids; ascending is the default.
 */
package com.zalrolin.android.data.enums

import com.zalrolin.android.R

enum class SortOrder(val displayName: Int) {
    ASC(R.string.common_ascending),
    DESC(R.string.common_descending);

    companion object {
        fun getDefault() = ASC
    }
}
