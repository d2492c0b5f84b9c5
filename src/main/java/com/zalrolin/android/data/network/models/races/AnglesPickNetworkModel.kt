/*
 * Holds one ranked pick; sortOrder is declared in the body, so it starts at 0 and data-class
 * equals and copy ignore it.
 */
package com.zalrolin.android.data.network.models.races

data class AnglesPickNetworkModel(
    val programNumber: String,
    val betProgramNumber: Int,
    val postPosition: Int,
    val rankValue: String
) {
    var sortOrder: Int = 0
}
