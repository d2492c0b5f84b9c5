/*
 * Lists the actions a registration screen can report, such as contact options, navigation, and
 * closing.
 */
package com.zalrolin.android.ui.auth.registration.models

enum class RegistrationActionTypes {
    Call,
    Chat,
    Email,
    FundMyAccount,
    LocationProhibited,
    Login,
    ResetPassword,
    TodayRaces,
    Close;
}
