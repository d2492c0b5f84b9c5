/*
 * Pairs an attribute id with its string data.
 */
package com.zalrolin.android.data.network.models

data class ClickAttribute(val attrId: Int, val data: String) {

    companion object {

        /**
         * first becomes attrId and second becomes data, so Pair(3, "x") yields ClickAttribute(3,
         * "x").
         */
        fun fromPair(attributePair: Pair<Int, String>): ClickAttribute {
            return ClickAttribute(attributePair.first, attributePair.second)
        }
    }
}
