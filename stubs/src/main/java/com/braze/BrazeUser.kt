// Stand-in for the Braze SDK (not served by the registries here): the current user, keeping the
// attributes the app sets in memory.
package com.braze

import com.braze.enums.Month

class BrazeUser internal constructor(val userId: String) {
    val attributes = mutableMapOf<String, Any>()

    fun setEmail(email: String) = set("email", email)

    fun setFirstName(firstName: String) = set("first_name", firstName)

    fun setLastName(lastName: String) = set("last_name", lastName)

    fun setHomeCity(homeCity: String) = set("home_city", homeCity)

    fun setPhoneNumber(phoneNumber: String) = set("phone", phoneNumber)

    fun setDateOfBirth(year: Int, month: Month, day: Int) = set("dob", Triple(year, month, day))

    fun setCustomUserAttribute(key: String, value: String) = set(key, value)

    /**
     * Always true: nothing is checked, unlike Braze, which rejects a malformed email with false.
     */
    private fun set(key: String, value: Any): Boolean {
        attributes[key] = value
        return true
    }
}
