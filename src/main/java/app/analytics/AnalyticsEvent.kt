/*
 * Defines every analytics event the app can report as one closed set of types. Each subclass
 * passes a fixed wire name and an EventType category up to the base constructor, so code that
 * receives any AnalyticsEvent can read both without knowing the concrete type. Events that carry
 * data hold it in constructor properties. Data classes compare by those values, while plain
 * classes compare by identity, so two separately built instances of a plain class are never equal.
 * Wire names are chosen per class and often differ from the class name.
 */
package app.analytics

import com.zalrolin.android.data.enums.BetTypes
import com.zalrolin.android.data.enums.ProgramSection
import com.zalrolin.android.data.enums.TrackType
import com.zalrolin.android.data.enums.offers.OfferTemplates
import com.zalrolin.android.data.models.brinezo.FavoriteItemType
import com.zalrolin.android.data.network.models.RegistrationFailTypes
import com.zalrolin.android.data.store.TrackSortOrder
import com.zalrolin.android.utilities.empty
import com.zalrolin.android.utilities.analytics.EventType

import java.math.BigDecimal
import java.util.HashMap

/**
 * Sealed with every subclass nested here, so a `when` over AnalyticsEvent can be exhaustive
 * without an else branch, and adding a subclass forces such expressions to handle it. eventName
 * and eventType are set once per subclass and are never taken from caller input.
 */
sealed class AnalyticsEvent(val eventName: String, val eventType: EventType) {
    // Application
    data class Initialization(val message: String? = null) : AnalyticsEvent("app_initialization", EventType.APPLICATION)
    class ApplicationLaunched : AnalyticsEvent("application_launched", EventType.APPLICATION)
    class InAppUpdateCanceled : AnalyticsEvent("in_app_update_canceled", EventType.APPLICATION)

    // Auth
    data class Login(val camId: Long, val isSuccess: Boolean, val failReason: String) : AnalyticsEvent("auth_login", EventType.OPERATION)
    /**
     * The default hashMapOf() runs on each construction, so each instance gets its own map. The
     * map is mutable and part of equals/hashCode, so changing it after the event is stored in a
     * hash-based collection changes its hash.
     */
    data class LoginClosed(val payload: HashMap<String, Any> = hashMapOf()) : AnalyticsEvent("auth_closed_login", EventType.CLICK)
    data class Logout(val camId: Long, val isSuccess: Boolean) : AnalyticsEvent("auth_logout", EventType.OPERATION)
    class MfaActivateOkay : AnalyticsEvent("mfa_activate_okay", EventType.CLICK)
    class MfaCancelDisable : AnalyticsEvent("mfa_cancel_disable", EventType.CLICK)
    class MfaContinueDisable : AnalyticsEvent("mfa_continue_disable", EventType.CLICK)
    class MfaPreferencesDisable : AnalyticsEvent("mfa_preferences_disable", EventType.CLICK)
    class MfaEditCell : AnalyticsEvent("mfa_edit_cell", EventType.CLICK)
    /**
     * The wire name has no underscore between resend and code, so searches for "mfa_resend_code"
     * will not find it.
     */
    class MfaResendCode : AnalyticsEvent("mfa_resendcode", EventType.CLICK)
    class LoginGeneralError : AnalyticsEvent("login_general_error", EventType.OPERATION)
    /**
     * Unlike LoginClosed, the payload is typed as a read-only Map, so this class gives no way to
     * add entries after construction.
     */
    data class LoginScreenViewed(val payload: Map<String, Any>) : AnalyticsEvent("login_screen_viewed", EventType.NAVIGATION)

    // Onboarding: tutorial events
    class TutorialLetsGo: AnalyticsEvent("tutorial_lets_go", EventType.CLICK)
    class TutorialNoThanks: AnalyticsEvent("tutorial_no_thanks", EventType.CLICK)
    class TutorialMenu: AnalyticsEvent("tutorial_menu", EventType.CLICK)
    class TutorialPickHorse: AnalyticsEvent("tutorial_pick_horse", EventType.CLICK)
    class TutorialPlaceBet: AnalyticsEvent("tutorial_place_bet", EventType.CLICK)
    class TutorialFindTrack: AnalyticsEvent("tutorial_find_track", EventType.CLICK)
    class TutorialFindWinner: AnalyticsEvent("tutorial_find_winner", EventType.CLICK)

    // Biometrics
    class BiometricPromptActivated : AnalyticsEvent("biometric_prompt_activated", EventType.CLICK)
    class BiometricPromptDismissed : AnalyticsEvent("biometric_prompt_dismissed", EventType.CLICK)
    class BiometricEnabled : AnalyticsEvent("biometric_enabled", EventType.CLICK)
    class BiometricDisabled : AnalyticsEvent("biometric_disabled", EventType.CLICK)


    // Menu
    class AccountHistoryProfile : AnalyticsEvent("account_history_profile", EventType.NAVIGATION)
    class PreferencesProfile : AnalyticsEvent("preferences_profile", EventType.NAVIGATION)
    class AccountProfileMenu : AnalyticsEvent("account_profile_menu", EventType.NAVIGATION)
    class AccountProfileUpdate : AnalyticsEvent("account_profile_update", EventType.CLICK)
    class PushNotificationsEnabled : AnalyticsEvent("push_notifications_enabled", EventType.CLICK)
    class PushNotificationsDisabled : AnalyticsEvent("push_notifications_disabled", EventType.CLICK)
    class Inbox : AnalyticsEvent("inbox", EventType.NAVIGATION)
    /**
     * Emits "stable_alerts_menu", and every BrineZo* class below emits a "stable_alerts_" name, so
     * match on those strings rather than on the class name.
     */
    class BrineZoMenu : AnalyticsEvent("stable_alerts_menu", EventType.NAVIGATION)
    class ResultsReplaysCalendar : AnalyticsEvent("results_replays_calendar", EventType.CLICK)
    class ResultsReplaysAcctHistory : AnalyticsEvent("results_replays_acct_history", EventType.CLICK)
    class ResultsReplaysMenu : AnalyticsEvent("results_replays_menu", EventType.CLICK)
    class TrainingToWinMenu : AnalyticsEvent("training_to_win_menu", EventType.CLICK)
    /**
     * Emits "my_bets_program"; EvtaVioMenu below likewise emits "my_bets_menu".
     */
    class EvtaVioProgram : AnalyticsEvent("my_bets_program", EventType.NAVIGATION)
    class CarryoversMenu : AnalyticsEvent("carryovers_menu", EventType.NAVIGATION)
    class PicksHubMenu : AnalyticsEvent("picks_hub_menu", EventType.CLICK)
    class EvtaVioMenu : AnalyticsEvent("my_bets_menu", EventType.NAVIGATION)
    class MenuBalanceView : AnalyticsEvent("menu_balance_view", EventType.CLICK)
    /**
     * Categorised as NAVIGATION, not CLICK, and it carries no record of which item was chosen.
     */
    class DrawerItemClicked : AnalyticsEvent("drawer_item_clicked", EventType.NAVIGATION)

    class PushNotificationsAllowed : AnalyticsEvent("push_notifications_allowed", EventType.CLICK)
    class PushNotificationsNotAllowed : AnalyticsEvent("push_notifications_not_allowed", EventType.CLICK)

    // Home
    class HomepageTile(val origin: String) : AnalyticsEvent("homepage_tile", EventType.CLICK)
    class HomepageCarouselTile(val tileType: String) : AnalyticsEvent("homepage_carousel_tile", EventType.CLICK)
    class PoolsOther : AnalyticsEvent("pools_other", EventType.CLICK)

    //Registration
    class RegistrationAccount : AnalyticsEvent("registration_account", EventType.CLICK)
    class RegistrationSubmit : AnalyticsEvent("registration_submit", EventType.CLICK)
    class RegistrationStart : AnalyticsEvent("registration_start", EventType.CLICK)
    class LearnMoreOverflow : AnalyticsEvent("learn_more_overflow", EventType.CLICK)
    class OverflowPoolsButton : AnalyticsEvent("overflow_pools_button", EventType.CLICK)

    /**
     * Sixteen positional properties: the first ten are non-null, and the last six (failReason
     * through customerUsername) accept null. Inserting a parameter anywhere shifts the generated
     * componentN functions and breaks positional calls and destructuring that depend on this
     * order.
     */
    data class RegistrationComplete(val camId: Long,
                                    val success: Boolean,
                                    val firstName: String,
                                    val lastName: String,
                                    val customerEmail: String,
                                    val offerCode: String,
                                    val offerType: String,
                                    val customerCity: String,
                                    val customerState: String,
                                    val customerZip: String,
                                    val failReason: String?,
                                    val failType: RegistrationFailTypes?,
                                    val registrationStatusId: String?,
                                    val customerDOB: String?,
                                    val customerPhone: String?,
                                    val customerUsername: String?) : AnalyticsEvent("registration_complete", EventType.OPERATION)

    /**
     * The properties are var, so they can change after construction; equals and hashCode follow
     * those changes. The wire name is an empty string, the same one PlaceholderEvent uses, so
     * eventName alone cannot tell these two apart.
     */
    data class Registration(
        var success: Boolean,
        var offerCode: String?
    ) : AnalyticsEvent("", EventType.CLICK)

    // Offers
    data class OfferClaimed(val camId: Long, val offerName: String, val offerId: Long, val offerType: OfferTemplates) : AnalyticsEvent("offer_claimed", EventType.OPERATION)

    /**
     * toggleAction is a free-form string; this class does not check or limit its values.
     */
    class BetAmountSet(val toggleAction: String) : AnalyticsEvent("bet_amount_set", EventType.CLICK)
    class BetTypePreferences : AnalyticsEvent("bet_type_preferences", EventType.CLICK)
    class BetTypeOff : AnalyticsEvent("bet_type_off", EventType.CLICK)
    class BetTypePreferencesSet(val betType: String) : AnalyticsEvent("bet_type_preferences_set", EventType.CLICK)

    /**
     * Recorded as OPERATION with the state and zip values passed by the caller as given.
     */
    data class BlockedWager(val stateCode: String, val zipCode: String) : AnalyticsEvent("wager_blocked_geo", EventType.OPERATION)

    class LexisNexisNvmd : AnalyticsEvent("lexisnexis_nvmd", EventType.CLICK)

    /**
     * camId is nullable here, unlike Login, Logout, Deposit and Wager, where it is required.
     */
    data class ExpertVideo(val raceNumber: Int,
                           val brisCode: String,
                           val expertName: String,
                           val camId: Long?): AnalyticsEvent("expert_video", EventType.CLICK)
    /**
     * ExpertQuickBet, ExpertBioHeadshot and the VelleDor* clicks carry no context, so which race
     * or expert was involved is only recorded by ExpertVideo.
     */
    class ExpertQuickBet : AnalyticsEvent("expert_quick_bet", EventType.CLICK)
    class ExpertBioHeadshot : AnalyticsEvent("expert_bio_headshot", EventType.CLICK)
    class VelleDorQuickBet : AnalyticsEvent("velledor_quick_bet", EventType.CLICK)
    class VelleDorViewAnalysis : AnalyticsEvent("velledor_view_analysis", EventType.CLICK)
    class VelleDorViewQuickBet : AnalyticsEvent("velledor_view_quick_bet", EventType.CLICK)

    /**
     * Has no properties, so it records only that the event happened.
     */
    class PromptedForReview : AnalyticsEvent("prompted_for_review", EventType.OPERATION)

    class LexisNexisBackPhoto : AnalyticsEvent("lexisnexis_back_photo", EventType.CLICK)
    class LexisNexisFrontPhoto : AnalyticsEvent("lexisnexis_front_photo", EventType.CLICK)
    class LexisNexisSubmit : AnalyticsEvent("lexisnexis_submit", EventType.CLICK)
    class LexisNexisSuccess : AnalyticsEvent("lexisnexis_success", EventType.OPERATION)

    /**
     * The amounts are BigDecimal, and data-class equality uses BigDecimal.equals, which counts
     * scale. A Deposit with depositAmount 10.0 is therefore not equal to one with 10.00, even
     * though the amounts compare as equal numbers.
     */
    data class Deposit(val camId: Long, val depositAmount: BigDecimal, val depositMethod: String, val isFirstTimeDeposit: Boolean, val isSuccess: Boolean, val userBalance: BigDecimal, val failReason: String) : AnalyticsEvent("deposit", EventType.TRANSACTION)

    /**
     * Add and remove are separate events with no payload, so the track involved is not recorded.
     */
    class FavoriteTrackAdd : AnalyticsEvent("favorite_track_add", EventType.CLICK)
    class FavoriteTrackRemove : AnalyticsEvent("favorite_track_remove", EventType.CLICK)

    class SearchRaceProgram : AnalyticsEvent("search_race_program", EventType.CLICK)
    class StatsRaceDetails : AnalyticsEvent("stats_race_details", EventType.CLICK)
    class StatsScrChanges : AnalyticsEvent("stats_scr_changes", EventType.CLICK)

    /**
     * NAVIGATION, unlike the neighbouring program and stats events, which are CLICK.
     */
    class ProgramRaceConditionsBar : AnalyticsEvent("program_race_conditions_bar", EventType.NAVIGATION)

    class RegConfirmSubmit : AnalyticsEvent("reg_confirm_submit", EventType.CLICK)
    class RegConfirmDismiss : AnalyticsEvent("reg_confirm_dismiss", EventType.CLICK)
    /**
     * OPERATION rather than CLICK, so it sits with outcome events even though it shares the reg_
     * prefix with the confirm clicks.
     */
    class RegHardfail : AnalyticsEvent("reg_hardfail", EventType.OPERATION)

    /**
     * Defaults to RUNNER, so BrineZoManage() and BrineZoManage(FavoriteItemType.RUNNER) are equal.
     */
    data class BrineZoManage(val stableItemType: FavoriteItemType = FavoriteItemType.RUNNER) : AnalyticsEvent("stable_alerts_manage", EventType.NAVIGATION)
    class BrineZoAddSave : AnalyticsEvent("stable_alerts_add_save", EventType.CLICK)
    class BrineZoAddCancel : AnalyticsEvent("stable_alerts_add_cancel", EventType.CLICK)
    /**
     * The only BrineZo event with no default, so callers must supply both the item type and
     * origin.
     */
    data class BrineZoAdd(val stableItemType: FavoriteItemType, val origin: String) : AnalyticsEvent("stable_alerts_add", EventType.NAVIGATION)
    data class BrineZoRemove(val stableItemType: FavoriteItemType = FavoriteItemType.RUNNER) : AnalyticsEvent("stable_alerts_remove", EventType.CLICK)
    data class BrineZoEdit(val stableItemType: FavoriteItemType = FavoriteItemType.RUNNER) : AnalyticsEvent("stable_alerts_edit", EventType.CLICK)
    data class BrineZoSearch(val stableItemType: FavoriteItemType = FavoriteItemType.RUNNER) : AnalyticsEvent("stable_alerts_search", EventType.CLICK)
    data class BrineZoSeeAll(val stableItemType: FavoriteItemType = FavoriteItemType.RUNNER) : AnalyticsEvent("stable_alerts_see_all", EventType.NAVIGATION)
    data class BrineZoTab(val stableItemType: FavoriteItemType = FavoriteItemType.RUNNER) : AnalyticsEvent("stable_alerts_tab", EventType.NAVIGATION)
    /**
     * Defaults to TRAINER, while every other BrineZo event with a default uses RUNNER. Omitting
     * the argument here records a different item type than elsewhere.
     */
    data class BrineZoStats(val stableItemType: FavoriteItemType = FavoriteItemType.TRAINER) : AnalyticsEvent("stable_alerts_stats", EventType.NAVIGATION)
    data class BrineZoPPs(val stableItemType: FavoriteItemType = FavoriteItemType.RUNNER) : AnalyticsEvent("stable_alerts_pp_replay", EventType.NAVIGATION)
    data class BrineZoResults(val stableItemType: FavoriteItemType = FavoriteItemType.RUNNER) : AnalyticsEvent("stable_alerts_results", EventType.NAVIGATION)
    data class BrineZoBet(val stableItemType: FavoriteItemType = FavoriteItemType.RUNNER) : AnalyticsEvent("stable_alerts_bet", EventType.CLICK)
    data class BrineZoSort(val stableItemType: FavoriteItemType = FavoriteItemType.RUNNER) : AnalyticsEvent("stable_alerts_sort", EventType.CLICK)


    class ResultsChart : AnalyticsEvent("results_chart", EventType.CLICK)

    /**
     * Plain class, so source and tabName do not affect equality.
     */
    class DalteriaTab(val source: String, val tabName: String) : AnalyticsEvent("dalteria_tab", EventType.CLICK)

    /**
     * Both fields default to String.empty(), so PpDownload() can be built with no arguments, and
     * instances built that way are equal.
     */
    data class PpDownload(val productName : String = String.empty(), val trackName : String = String.empty()) : AnalyticsEvent("pp_download", EventType.CLICK)

    class PpFullCard : AnalyticsEvent("pp_full_card", EventType.CLICK)
    class PpSelect : AnalyticsEvent("pp_select", EventType.CLICK)
    class PpViewRace : AnalyticsEvent("pp_view_race", EventType.CLICK)

    /**
     * Wraps a TrackSortOrder value; the class name does not match the "current_sort_order" wire
     * name.
     */
    data class SortOrder(val sortOrder: TrackSortOrder) : AnalyticsEvent("current_sort_order", EventType.CLICK)

    class TodaysRacesSearch : AnalyticsEvent("todaysraces_search", EventType.CLICK)
    class RaceFilter : AnalyticsEvent("race_filter", EventType.CLICK)
    class RaceFilterReset : AnalyticsEvent("race_filter_reset", EventType.CLICK)
    class RaceFilterApplied : AnalyticsEvent("race_filter_applied", EventType.CLICK)
    class HomepageSearch : AnalyticsEvent("homepage_search", EventType.CLICK)
    class HomepageFilter : AnalyticsEvent("homepage_filter", EventType.CLICK)
    class HomepageReset : AnalyticsEvent("homepage_reset", EventType.CLICK)
    class HomepageFilterApplied : AnalyticsEvent("homepage_filter_applied", EventType.CLICK)
    class HomepageOverflow : AnalyticsEvent("homepage_overflow", EventType.CLICK)
    class HomeOverflowFav : AnalyticsEvent("home_overflow_fav", EventType.CLICK)
    class HomeOverflowDetails : AnalyticsEvent("home_overflow_details", EventType.CLICK)
    class HomeOverflowRaces : AnalyticsEvent("home_overflow_races", EventType.CLICK)
    class HomeOverflowPools : AnalyticsEvent("home_overflow_pools", EventType.CLICK)
    /**
     * Carries origin like HomepageTile, and is likewise a plain class without value equality.
     */
    class HomepageSeeAll(val origin: String) : AnalyticsEvent("homepage_see_all", EventType.CLICK)
    /**
     * Emits "homepage_viewed" rather than a home_screen name.
     */
    class HomeScreenViewed : AnalyticsEvent("homepage_viewed", EventType.NAVIGATION)
    class HomeCarouselScrolled : AnalyticsEvent("homepage_carousel_scrolled", EventType.CLICK)

    class PicksHubFilter : AnalyticsEvent("picks_hub_filter", EventType.CLICK)
    class PicksFilterApplied : AnalyticsEvent("picks_filter_applied", EventType.CLICK)
    /**
     * camId defaults to null, so PicksOn() == PicksOn() is true; the same holds for PicksOff.
     */
    data class PicksOn(val camId: Long? = null) : AnalyticsEvent("picks_on", EventType.CLICK)
    data class PicksOff(val camId: Long? = null) : AnalyticsEvent("picks_off", EventType.CLICK)
    class PicksHubTile(val origin: String) : AnalyticsEvent("picks_hub_tile", EventType.CLICK)
    class SwipeOn : AnalyticsEvent("swipe_on", EventType.CLICK)
    class SwipeOff : AnalyticsEvent("swipe_off", EventType.CLICK)

    /**
     * Deposit tracking uses three names with different categories: deposit_launched is NAVIGATION,
     * deposit_start is CLICK, and the finished deposit is TRANSACTION.
     */
    class DepositLaunched : AnalyticsEvent("deposit_launched", EventType.NAVIGATION)
    /**
     * isPlaidDeposit exists only here; the final Deposit event has no matching field.
     */
    data class DepositStart(val depositAmount: BigDecimal, val depositMethod: String, val isFirstTimeDeposit: Boolean, val isPlaidDeposit: Boolean) : AnalyticsEvent("deposit_start", EventType.CLICK)

    class WithdrawLaunched : AnalyticsEvent("withdraw_launched", EventType.NAVIGATION)
    /**
     * A TRANSACTION like Deposit, but a plain class, so two Withdraw events with identical amounts
     * are not equal.
     */
    class Withdraw(val withdrawAmount: BigDecimal, val withdrawMethod: String, val userBalance: BigDecimal) : AnalyticsEvent("withdraw", EventType.TRANSACTION)

    /**
     * Carries the email string as given.
     */
    data class LeadCapture(val email: String) : AnalyticsEvent("lead_capture", EventType.OPERATION)

    class CarryoverSeeMore : AnalyticsEvent("carryover_see_more", EventType.CLICK)

    /**
     * source is the only context kept for a replay; the live stream event carries none.
     */
    class VideoReplayStream(val source: String) : AnalyticsEvent("video_replay_stream", EventType.CLICK)
    class VideoLiveStream : AnalyticsEvent("video_live_stream", EventType.CLICK)

    /**
     * Holds the race's brisCode and bet type at the start; the completed Wager repeats these with
     * camId, betId and outcome added.
     */
    data class WagerStart(val brisCode: String, val betType: BetTypes, val totalBetAmount: BigDecimal) : AnalyticsEvent("wager_start", EventType.CLICK)
    class WagerCopyBet : AnalyticsEvent("wager_copy_bet", EventType.CLICK)
    class WagerBeginCheckout: AnalyticsEvent("wager_begin_checkout", EventType.CLICK)
    /**
     * Identifies the track by a name string plus a TrackType, unlike WagerStart and Wager, which
     * use brisCode.
     */
    data class WagerCompleteCheckout(val wagerTotal: BigDecimal, val baseAmount: BigDecimal, val betTypeName: String, val track: String, val trackType: TrackType, val raceNumber: Int) : AnalyticsEvent("wager_complete_checkout", EventType.TRANSACTION)
    class WagerCancelBet : AnalyticsEvent("wager_cancel_bet", EventType.CLICK)

    /**
     * The class name's casing differs from its siblings, while the wire name is "melvotec_share".
     */
    data class ShareMelvoTec(val origin: String) : AnalyticsEvent("melvotec_share", EventType.CLICK)
    class MelvotecWhatIsMelvotec : AnalyticsEvent("melvotec_what_is_melvotec", EventType.CLICK)
    class MelvotecViewRaceProgram : AnalyticsEvent("melvotec_view_raceprogram", EventType.CLICK)
    class MelvotecOn : AnalyticsEvent("melvotec_on", EventType.CLICK)
    class MelvotecOff : AnalyticsEvent("melvotec_off", EventType.CLICK)

    /**
     * OPERATION; the other Melvotec events around it are CLICK.
     */
    class MelvotecSuccess : AnalyticsEvent("melvotec_success", EventType.OPERATION)
    class MelvotecWagerCreate : AnalyticsEvent("melvotec_wager_create", EventType.CLICK)

    /**
     * Several wire names here join words without underscores (tryagain, copywager, joinbet,
     * rulesconditions). Match them exactly.
     */
    class MelvotecSsnTryAgain : AnalyticsEvent("melvotec_ssn_tryagain", EventType.CLICK)
    class MelvotecSsnSubmit : AnalyticsEvent("melvotec_ssn_submit", EventType.CLICK)
    class MelvotecCopywager : AnalyticsEvent("melvotec_copywager", EventType.CLICK)
    class MelvotecCaptainSubmit : AnalyticsEvent("melvotec_captain_submit", EventType.CLICK)
    class MelvotecJoinBet : AnalyticsEvent("melvotec_joinbet", EventType.CLICK)
    class MelvotecRulesConditions : AnalyticsEvent("melvotec_rulesconditions", EventType.CLICK)

    /**
     * horseNumber is a String and raceNumber an Int, matching BetAdded. isSuccess and message
     * carry the outcome, so both results share one wire name.
     */
    data class Wager(val camId: Long, val brisCode: String, val betType: BetTypes, val betId: String, val totalBetAmount: BigDecimal, val raceNumber: Int, val horseNumber: String, val isSuccess: Boolean, val message: String) : AnalyticsEvent("wager", EventType.TRANSACTION)

    /**
     * Plain class, so the bonus ID and name are not used in equality.
     */
    class BonusOptInAttempt(val bonusID: Long, val bonusName: String) : AnalyticsEvent("bonus_opt_in_attempt", EventType.CLICK)

    class BetAgain : AnalyticsEvent("bet_again", EventType.CLICK)
    class CarryoversFutureTab : AnalyticsEvent("carryovers_future_tab", EventType.CLICK)
    class CarryoversBetRace : AnalyticsEvent("carryovers_bet_race", EventType.CLICK)

    /**
     * label is var and can be reassigned. The wire name is the empty string that Registration also
     * uses.
     */
    class PlaceholderEvent (var label: String) : AnalyticsEvent("", EventType.CLICK)

    /**
     * The wire name "betAdded" is camelCase, unlike the snake_case names elsewhere. Consumers
     * keyed on snake_case patterns will not match it.
     */
    data class BetAdded (
        val betAmount: BigDecimal,
        val brisCode: String,
        val horseNumber: String,
        val programSection: ProgramSection,
        val betType: BetTypes,
        val raceNumber: Int,
        val trackName: String) : AnalyticsEvent("betAdded", EventType.OPERATION)



}
