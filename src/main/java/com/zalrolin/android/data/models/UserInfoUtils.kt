package com.zalrolin.android.data.models

import com.zalrolin.android.utilities.capitalize
import com.zalrolin.android.utilities.empty

// Initials #

/** Returns the initials from the userInfo's firstName and lastName values in the format "AB".
 * Returns an empty string if either of the firstName or lastName values is blank.
 */
fun UserInfo.firstLastInitials(): String =
    if ((firstName.isNotBlank() && lastName.isNotBlank()).not()) String.empty()
    else {
        // Only the first character of each name is used, so "anna" and "smith" give "AS". Both
        // names were checked non-blank, which keeps first() from throwing on an empty string.
        val firstName = this.firstName.first().toString().uppercase()
        val lastName = this.lastName.first().toString().uppercase()
        "$firstName$lastName"
    }

/** Returns the fullName from the userInfo's firstName and lastInitial values in the format "Abc D.".
 * Returns an empty string if either of the firstName or lastName values is blank.
 */
fun UserInfo.firstNameLastInitial(): String =
    if ((firstName.isNotBlank() && lastName.isNotBlank()).not()) String.empty()
    else {
        // The first name is capitalized as a whole, but only one letter of the last name is kept.
        // For "anna" and "smith" this gives "Anna S.".
        val firstName = capitalize(this.firstName)
        val lastInitial = this.lastName.first().toString().uppercase()
        "$firstName $lastInitial."
    }

// Mocked Data #

private val PLACEHOLDER = UserInfo(
    firstName = "Firstname",
    lastName = "Lastname",
    email = "user@email.com",
    wagerGeoCheck = false,
    state = "KY",
    camId = 0L,
    hasFrozenWager = false,
    rememberMeToken = ""
)
