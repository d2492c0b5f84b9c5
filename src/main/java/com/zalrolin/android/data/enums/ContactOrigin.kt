/*
 * Gives each screen or flow that can open a contact request the tagName string that identifies it.
 */
package com.zalrolin.android.data.enums

enum class ContactOrigin(val tagName: String) {
    Support("support"),
    MelvoTec("bet_share"),
    Registration("registration"),
    AccountLocked("account_lock"),
    ResetPassword("reset_pw_username"),
    CheckWithdrawal("withdrawal"),
    LocationProhibited("location"),
    AccountProfile("account_profile"),
    Funding("funding"),
    IDScan("id_scan"),
    MFAScreen("multifactor_authentication");
}
