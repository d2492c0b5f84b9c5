/*
 * Holds the feature flags as enum constants, each pairing the string key used for lookup with an
 * on/off state. Every constant starts with the default given in its entry. Because each constant
 * exists once per process, setting enabled on one changes what every later reader of that flag
 * sees. fromString finds a flag from its key; code that sets flags from keyed input goes through
 * that lookup before it can write enabled.
 */
package com.zalrolin.android.data.enums

import java.util.Locale

/**
 * The value strings must stay unique, since associateBy keeps only the last constant for a
 * repeated key and the earlier one could then never be found.
 */
enum class FeatureToggles(val value: String, var enabled: Boolean) {
    SHOW_OFFERS("SHOWOFFERS", false),
    SHOW_VIDEO("VIDEO", false),
    AMEX("AMEX", false),
    ACHBANKING("EZMONEY", false),
    CREDITCARD("CREDITCARD", false),
    WITHDRAW_ACHBANKING("EZMONEY_W", false),
    ACCOUNT_HISTORY("ACCOUNT_HISTORY", false),
    PAYPAL("PAYPAL", false),
    PAYNEARME("PAYNEARME", false),
    WITHDRAW_PAYPAL("PAYPAL_W", false),
    REGISTRATION("REG", false),
    REGOFFERCODE("REGOFFERCODE", true),
    REWARDS("REWARDS", false),
    RESET_PASSWORD("RESET_PW", false),
    BRAZE("BRAZE", true),
    WITHDRAW_CHECK("CHECK_W", true),
    FEATURED_TRACKS("FEATURED_TRACKS", true),
    SHOW_CHAT("AFF_ZENDESK_CHAT", true),
    SHOW_TRENDS("AFF_ODDS_TRENDS", true),
    SHOW_PAST_PERFORMANCE("SHOW_PP_RACENAV", true),
    COMMENTS("COMMENTS", true),
    JOCKEY_SILKS("JOCKEY_SILKS", true),
    TRACK_FILTER("TRACK_FILTER", true),
    IN_APP_UPDATES("IN_APP_UPDATES", false),
    MY_BETS("MY_BETS", true),
    SHOW_PICKS("SHOW_PICKS", false),
    SHOW_PROGRAM_BASIC("A_PROG_BASIC", true),
    SHOW_PROGRAM_SPEED("A_PROG_SPEED", true),
    SHOW_PROGRAM_CLASS("A_PROG_CLASS", true),
    SHOW_PROGRAM_PACE("A_PROG_PACE", true),
    SHOW_PROGRAM_ANGLES("A_PROG_ANGLES", true),
    SHOW_PROFITLINE_ODDS("A_SHOW_PL_ODDS", true),
    EXPERT_PICKS_QUICK_WAGER("A_EP_QUICK_WAGER", true),
    HIST_RESULTS("HIST_RESULTS",false),
    APP_RATINGS("AFF_APP_RATINGS", true),
    SHOW_CARRYOVERS("SHOW_CARRYOVERS", true),
    SHOW_PUSH_NOTICE_PROMPT("AFF_PUSH_NOTICE", true),
    BIOMETRICS("BIOMETRICS", true),
    SHOW_ACCOUNT_PROFILE("AFF_ACCOUNT_PROF", true),
    STABLE_ALERTS("A_STABLE_ALERTS", false),
    STABLE_ALERTS_RUNNER_SEARCH("A_SA_SRCH_RUNNER", false),
    STABLE_ALERTS_TRAINER_SEARCH("A_SA_SRCH_TRAINR", false),
    STABLE_ALERTS_JOCKEY_SEARCH("A_SA_SRCH_JOCKEY", false),
    STABLE_ALERTS_STATS_LINK("A_SA_STATS_BTN", false),
    STABLE_ALERTS_PPS_REPLAYS_LINK("A_SA_REPLAYS_BTN", false),
    SHOW_ANGLES_TOP_PICK("A_ANGLES_TOPPICK", true),
    SHOW_CHART_LINK("A_CHART_LINK", true),
    SHOW_EXPERT_BIO("A_EXPERT_BIO", false),
    LEXIS_NEXIS_ID_SCAN("AFF_LN_ID_SCAN", true),
    BAD_JWT_RECOVERY("BadJwtRecovery", true),
    WAGER_ZIP_CHECK("A_WAGER_ZIP_CHK", true),
    BRIS_PICKS("BRIS_PICKS", false),
    MELVOTEC_JOIN("A_MELVOTEC_JOIN", true),
    MELVOTEC_CREATE("A_BTSHARE_CREATE", false),
    MFA("MFA_ENABLED", false),
    SSO_LOGIN("ENABLE_SSO_LOGIN", false),
    PLAID("PLAID_ENABLED", false),
    APP_TUTORIALS("A_TUTORIAL", false),
    APP_TUTORIALS_MESSAGE("A_TUT_MESSAGE", false),
    RACE_TRACKS_STATS("A_SHOW_STATS", true),
    BET_SETTINGS("A_BET_SETTINGS", true),
    HOME_SCREEN("A_HOMEPAGE", false),
    HOME_CAROUSEL("A_HOME_CAROUSEL", false),
    INBOX("A_INBOX", false),
    PICKS_HUB("A_PICKS_HUB", false),
    SEARCH("A_SEARCH", true);

    companion object {
        /**
         * The map is built once from value, so a lookup costs a single hash check.
         */
        private val nameMap = values().associateBy(FeatureToggles::value)
        /**
         * The input is uppercased first, so "video" finds SHOW_VIDEO, while an unknown key returns
         * null.
         */
        fun fromString(name: String) = nameMap[name.uppercase(Locale.getDefault())]
    }
}
