/*
 * Recursive menu node; a null children list marks a leaf in the sample.
 */
package com.zalrolin.android.data.network.models.availabledocs

data class MenuStructure(
    val label: String?,
    val productCode: String?,
    val sampleURL: String?,
    val children: List<MenuStructure>?,
    val item: MenuItem?
)
