/*
 * Holds up to four nullable Int column names; only the first must be passed.
 */
package com.zalrolin.android.features.races.program.race.state

data class ColumnNames(
    val column1Name: Int?,
    val column2Name: Int? = null,
    val column3Name: Int? = null,
    val column4Name: Int? = null,
)
