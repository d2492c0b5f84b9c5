/*
 * Pairs each loggable exception category with a human-readable display name, which is private and
 * so only readable inside this enum.
 */
package com.zalrolin.android.utilities.analytics

/**
 * Loggable Exception Types
 */
enum class LoggableExceptionTypes(private val displayName: String) {
    APP("Application Startup"),
    AUTHENTICATION("Authentication"),
    /**
     * The display name keeps the underscore, unlike the space-separated names of the other
     * entries.
     */
    SSO_AUTHENTICATION("SSO_Authentication"),
    ACCOUNT_HISTORY("Account History"),
    LOGIN("Login"),
    FUNDING("Funding"),
    LOCATION("Location Error"),
    MY_BETS("My Bets"),
    NETWORK_REQUEST("HTTP-Request"),
    /**
     * The display name differs from the constant name, so the two cannot be swapped for one
     * another.
     */
    NO_PLUGIN("Analytics-Plugin"),
    OFFERS("Offers"),
    PROGRAM("Program"),
    REGISTRATION("Registration"),
    TRANSACTION("Transaction"),
    UPDATES("App Updates"),
    VIDEO("Video"),
    FAVORITES("Favorites"),
    WAGER("Wager"),
    DATASTORE("DataStore"),
    RACE_RESULTS("Race Results"),
    CRYPTOGRAPHY("Cryptography"),
    CARRYOVERS("Carryovers"),
    MY_ACCOUNT("My Account"),
    RACE_STATS("Race Stats"),
    STABLE_ALERTS("Stable Alerts"),
    JWT_EXPIRED("Jwt Expired"),
    BOTMAN("Botman"),
    DALTERIA("Dalteria"),
    MELVOTEC("MelvoTec"),
    PP_PROMISE("PpPromise"),
    MFA("MFA"),
    PLAID("Plaid"),
    POLL_TODAYS_RACES("Poll Todays Races"),
    WILL_PAYS("Will Pays"),
    /**
     * The semicolon ends the entry list.
     */
    HOME_SCREEN("Home Screen");
}
