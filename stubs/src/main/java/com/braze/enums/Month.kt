// Stand-in for the Braze SDK (not served by the registries here): the month of a user's date of birth.
package com.braze.enums

enum class Month {
    JANUARY, FEBRUARY, MARCH, APRIL, MAY, JUNE, JULY, AUGUST, SEPTEMBER, OCTOBER, NOVEMBER, DECEMBER;

    companion object {
        /** The month for a 0-based month number, as java.util.Calendar counts them; null outside 0..11. */
        @JvmStatic
        fun getMonth(value: Int): Month? = entries.getOrNull(value)
    }
}
