/*
 * Gives each pick its 1-based list position as sortOrder, changing the items in place, so index 0
 * gets 1.
 */
@file:JvmName("AnglesResponseKt")

package com.zalrolin.android.data.network.models.races

fun List<AnglesPickNetworkModel>.setSortOrder() {
    forEachIndexed { index, anglesPickNetworkModel ->
        anglesPickNetworkModel.sortOrder = index + 1
    }
}
