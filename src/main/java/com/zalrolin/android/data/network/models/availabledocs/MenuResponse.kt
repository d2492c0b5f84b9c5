/*
 * Menu tree plus flat item list, matched by productCode in the sample.
 */
package com.zalrolin.android.data.network.models.availabledocs

data class MenuResponse(
    val id: String?,
    val menuStructure: List<MenuStructure>?,
    val menuItems: List<MenuItem>?
)
