/*
 * Maps role strings to DalteriaType values, and falls back to RUNNER for any name it does not
 * recognize.
 */
package com.zalrolin.android.data.enums.dalteria

import java.util.Locale

enum class DalteriaType(val displayName: String) {
    RUNNER("Runner"),
    SIRE("Sire"),
    DAM("Dam"),
    JOCKEY("Jockey"),
    DRIVER("Driver"),
    TRAINER("Trainer");

    companion object {
        @JvmStatic
        fun fromString(type: String): DalteriaType {
            return try {
                // Matching ignores case because the input is uppercased with the root locale, so
                // "sire" gives SIRE, while "owner" makes valueOf throw and ends as RUNNER.
                DalteriaType.valueOf(type.uppercase(Locale.ROOT))
            }
            catch (iae: IllegalArgumentException) {
                RUNNER
            }
        }

        @JvmStatic
        fun toString(type: DalteriaType): String {
            // Returns the constant name such as SIRE rather than displayName, so the result goes
            // back through fromString to the same value.
            return type.name
        }
    }
}
