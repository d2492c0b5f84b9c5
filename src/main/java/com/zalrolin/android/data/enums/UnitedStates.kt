/*
 * Lists the US states and the District of Columbia by postal code and name, plus two sentinel
 * entries for a location that is undetermined or outside the US. The states list drops the
 * sentinels and keeps declaration order, and fromString searches only that list, so no text can
 * match either sentinel.
 */
package com.zalrolin.android.data.enums

/**
 * US states by postal [code] and [fullName]. UNKNOWN is a state that could not be found out, NONE a
 * location outside the US.
 */
enum class UnitedStates(val code: String, val fullName: String) {
    ALABAMA("AL", "Alabama"),
    ALASKA("AK", "Alaska"),
    ARIZONA("AZ", "Arizona"),
    ARKANSAS("AR", "Arkansas"),
    CALIFORNIA("CA", "California"),
    COLORADO("CO", "Colorado"),
    CONNECTICUT("CT", "Connecticut"),
    DELAWARE("DE", "Delaware"),
    /**
     * Entries are declared alphabetically by full name, so DC sits between Delaware and Florida in
     * the picker.
     */
    DISTRICT_OF_COLUMBIA("DC", "District of Columbia"),
    FLORIDA("FL", "Florida"),
    GEORGIA("GA", "Georgia"),
    HAWAII("HI", "Hawaii"),
    IDAHO("ID", "Idaho"),
    ILLINOIS("IL", "Illinois"),
    INDIANA("IN", "Indiana"),
    IOWA("IA", "Iowa"),
    KANSAS("KS", "Kansas"),
    KENTUCKY("KY", "Kentucky"),
    LOUISIANA("LA", "Louisiana"),
    MAINE("ME", "Maine"),
    MARYLAND("MD", "Maryland"),
    MASSACHUSETTS("MA", "Massachusetts"),
    MICHIGAN("MI", "Michigan"),
    MINNESOTA("MN", "Minnesota"),
    MISSISSIPPI("MS", "Mississippi"),
    MISSOURI("MO", "Missouri"),
    MONTANA("MT", "Montana"),
    NEBRASKA("NE", "Nebraska"),
    NEVADA("NV", "Nevada"),
    NEW_HAMPSHIRE("NH", "New Hampshire"),
    NEW_JERSEY("NJ", "New Jersey"),
    NEW_MEXICO("NM", "New Mexico"),
    NEW_YORK("NY", "New York"),
    NORTH_CAROLINA("NC", "North Carolina"),
    NORTH_DAKOTA("ND", "North Dakota"),
    OHIO("OH", "Ohio"),
    OKLAHOMA("OK", "Oklahoma"),
    OREGON("OR", "Oregon"),
    PENNSYLVANIA("PA", "Pennsylvania"),
    RHODE_ISLAND("RI", "Rhode Island"),
    SOUTH_CAROLINA("SC", "South Carolina"),
    SOUTH_DAKOTA("SD", "South Dakota"),
    TENNESSEE("TN", "Tennessee"),
    TEXAS("TX", "Texas"),
    UTAH("UT", "Utah"),
    VERMONT("VT", "Vermont"),
    VIRGINIA("VA", "Virginia"),
    WASHINGTON("WA", "Washington"),
    WEST_VIRGINIA("WV", "West Virginia"),
    WISCONSIN("WI", "Wisconsin"),
    WYOMING("WY", "Wyoming"),
    /**
     * UNKNOWN and NONE carry the same code, so only the entries themselves, not their codes, tell
     * them apart.
     */
    UNKNOWN("", "Unknown"),
    NONE("", "None");

    companion object {
        /** The real states, in the order a picker lists them. */
        val states: List<UnitedStates> = entries.filter { it != UNKNOWN && it != NONE }

        /** Matches a postal code ("CA") or a full name ("California"), ignoring case; else UNKNOWN. */
        fun fromString(value: String?): UnitedStates = states.firstOrNull {
            // equals with a null value is false, so null, like any unmatched text, gives UNKNOWN.
            // Both "ny" and "new york" give NEW_YORK, but "New-York" gives UNKNOWN; fromString
            // never returns NONE.
            it.code.equals(value, ignoreCase = true) || it.fullName.equals(value, ignoreCase = true)
        } ?: UNKNOWN
    }
}
