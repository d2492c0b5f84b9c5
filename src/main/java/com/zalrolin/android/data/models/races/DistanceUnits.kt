/*
 * Looks up a constant from unit text case-insensitively, through a name map.
 */
package com.zalrolin.android.data.models.races

enum class DistanceUnits {
    M,F,Y;

    companion object {
        /**
         * Unknown text gives null: "m" gives M, but "km" gives null.
         */
        fun fromUnit(unit: String): DistanceUnits? {
            return unitsByName[unit.uppercase()]
        }

        private val unitsByName: Map<String, DistanceUnits> = DistanceUnits.values().associateBy { it.name }
        private val defaultUnit: DistanceUnits = Y
    }
}
