/*
 * Turns the app's analytics calls (user id, user attributes, screen views and events) into
 * Firebase Analytics calls. trackEvent first checks the event against the allow-list in
 * isTrackedEvent. For an allowed event it builds the parameters with the private toBundle
 * extension, then picks a Firebase event name. The two checkout events get ecommerce names; every
 * other event keeps its own eventName and gets an extra "category" parameter. The only state is
 * the injected FirebaseAnalytics instance, so the class needs its methods called in no particular
 * order.
 */
package com.zalrolin.android.utilities.firebase

import app.analytics.AnalyticsAttributes
import app.analytics.AnalyticsEvent
import app.analytics.AnalyticsTracker
import android.os.Bundle
import androidx.core.os.bundleOf
import com.google.firebase.analytics.FirebaseAnalytics
import com.zalrolin.android.utilities.empty
import com.zalrolin.android.utilities.toBundle
import java.util.Locale
import kotlin.reflect.KClass

/**
 * Implements AnalyticsTracker by forwarding to the FirebaseAnalytics it is given. The Boolean
 * results of trackEvent and trackScreen tell the caller whether anything was actually logged.
 */
class FirebaseEventTracker(
    private val firebaseAnalytics: FirebaseAnalytics
) : AnalyticsTracker {

    /**
     * Passes the id through as is; this method does no check for an empty or blank id.
     */
    override fun setUserId(userId: String) {
        firebaseAnalytics.setUserId(userId)
    }

    /**
     * Returns true only when the event passed the allow-list and logEvent was called. A false
     * result means nothing was sent to Firebase.
     */
    override fun trackEvent(event: AnalyticsEvent): Boolean {
        // Events outside the allow-list return false at once, before any bundle is built.
        if (isTrackedEvent(event)) {
            // The bundle is built before the name is chosen because the generic branch below adds
            // "category" to this same bundle.
            val bundle = event.toBundle()
            // WagerBeginCheckout is sent under the literal name "begin_checkout", and
            // WagerCompleteCheckout under the PURCHASE constant. Neither checkout event gets the
            // "category" parameter; their parameters come from whichever toBundle branch matches
            // them.
            val eventName = if (event is AnalyticsEvent.WagerBeginCheckout) "begin_checkout"
                else if (event is AnalyticsEvent.WagerCompleteCheckout) FirebaseAnalytics.Event.PURCHASE
                else {
                    // The category value is whatever eventType's toString returns, so renaming or
                    // overriding toString on that type changes the logged value.
                    bundle.putString("category", event.eventType.toString())
                    event.eventName
                }
            // Every allowed event reaches this single logEvent call, whichever name branch was
            // taken.
            firebaseAnalytics.logEvent(eventName, bundle)
            return true
        }
        return false
    }

    /**
     * Chooses a screen name from screenName, falling back to the class's simpleName, which Kotlin
     * gives as null for anonymous classes. For example, a null screenName with a class named
     * HomeFragment logs "HomeFragment" as both name and class. If both are null, nothing is logged
     * and the result is false.
     */
    override fun trackScreen(screenName: String?, screenClass: KClass<*>): Boolean {
        return (screenName ?: screenClass.simpleName)?.let { name ->
            firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundleOf(
                FirebaseAnalytics.Param.SCREEN_NAME to name,
                FirebaseAnalytics.Param.SCREEN_CLASS to (screenClass.simpleName ?: String.empty())))
            // An empty string for the screen class can only happen when a screenName was given but
            // the class has no simpleName.
            true
        } ?: false
    }

    /**
     * Only stateOfResidence is read from the attributes; any other fields they carry are not sent
     * to Firebase.
     */
    override fun setUserProperties(attributes: AnalyticsAttributes) {
        // A null stateOfResidence makes no setUserProperty call, so this method never clears a
        // value set earlier.
        attributes.stateOfResidence?.let {
            firebaseAnalytics.setUserProperty("state_of_residence", attributes.stateOfResidence)
        }
    }

    /**
     * Maps each event subtype to a Bundle of its fields. A `when` takes its first matching branch,
     * so a type that also extends a listed type is caught by whichever branch comes first. Types
     * with no branch get an empty bundle. Most Boolean fields are stored as the strings "true" or
     * "false", not as Bundle booleans.
     */
    private fun AnalyticsEvent.toBundle(): Bundle {
        return when (this) {
            is AnalyticsEvent.WagerCompleteCheckout -> {
                // Describes the wager as a single purchased item. The per-item "price" comes from
                // baseAmount, while the event-level VALUE below comes from wagerTotal, so the two
                // can differ.
                val items = Bundle().apply {
                    // Single item purchase
                    putString("item_name", "wager")
                    // The amount is converted to Double before it is stored, because putDouble
                    // takes a Double.
                    putDouble("price", baseAmount.toDouble())
                    putString("item_category", betTypeName)
                    putString("item_category2", track)
                    // Only the enum constant's name is sent for the track type, not the object
                    // itself.
                    putString("item_category3", trackType.name)
                    // The race number is stored as an Int, unlike the string-valued categories
                    // above it.
                    putInt("item_category4", raceNumber)
                }
                // The currency is fixed to "USD" whatever the wager. ITEMS holds a one-element
                // array with the item bundle built above.
                bundleOf(
                    FirebaseAnalytics.Param.CURRENCY to "USD",
                    FirebaseAnalytics.Param.VALUE to this.wagerTotal.toDouble(),
                    FirebaseAnalytics.Param.ITEMS to arrayOf(items)
                )
            }
            is AnalyticsEvent.Wager -> {
                // totalBetAmount is stored with its own type, while isSuccess becomes a string.
                // This branch reports the outcome of a wager, unlike WagerStart below.
                bundleOf("brisCode" to brisCode,
                    "betType" to betType.name,
                    "totalBetAmount" to totalBetAmount,
                    "success" to isSuccess.toString())
            }
            is AnalyticsEvent.WagerStart -> {
                // Uses the same keys as the Wager branch minus "success", since this event is
                // logged before any outcome exists.
                bundleOf("brisCode" to brisCode,
                    "betType" to betType.name,
                    "totalBetAmount" to totalBetAmount)
            }
            is AnalyticsEvent.BlockedWager -> bundleOf("stateCode" to stateCode, "zipCode" to zipCode)
            is AnalyticsEvent.Login -> bundleOf("success" to isSuccess.toString())
            is AnalyticsEvent.LoginClosed -> payload.toBundle()
            is AnalyticsEvent.Logout -> bundleOf("success" to isSuccess.toString())
            is AnalyticsEvent.Deposit -> {
                // depositAmount and depositMethod keep their own types; both flags are sent as
                // strings.
                bundleOf("depositAmount" to depositAmount,
                    "depositMethod" to depositMethod,
                    "isFirstTimeDeposit" to isFirstTimeDeposit.toString(),
                    "success" to isSuccess.toString())
            }
            is AnalyticsEvent.DepositStart -> {
                // Shares its first three keys with Deposit, but reports whether the deposit is a
                // Plaid one instead of a success flag.
                bundleOf("depositAmount" to depositAmount,
                    "depositMethod" to depositMethod,
                    "isFirstTimeDeposit" to isFirstTimeDeposit.toString(),
                    "isPlaidDeposit" to isPlaidDeposit.toString())
            }
            is AnalyticsEvent.Registration -> {
                // "success" holds success as it is, with no toString. The "offerCode" key is
                // filled only when offerCode is non-null.
                bundleOf("success" to success).apply {
                    if (offerCode != null) {
                        putString("offerCode", offerCode)
                    }
                }
            }
            is AnalyticsEvent.RegistrationComplete -> {
                // Null fields become null entries.
                bundleOf("success" to success.toString(),
                    "registrationStatusId" to registrationStatusId,
                    "offerCode" to offerCode,
                    "offerType" to offerType,
                    "failReason" to failReason)
            }
            is AnalyticsEvent.OfferClaimed -> bundleOf("offerType" to offerType.description)
            is AnalyticsEvent.ShareMelvoTec -> bundleOf("origin" to origin.uppercase(Locale.ROOT))
            is AnalyticsEvent.BrineZoSort -> {
                // Each BrineZo branch sends only the enum name of stableItemType.
                // BrineZoAdd also adds "origin".
                bundleOf("stableItemType" to stableItemType.name)
            }
            is AnalyticsEvent.BrineZoEdit -> {
                // This branch and the ones up to BrineZoTab each build the identical single-key
                // bundle, so a new key meant for all of them must be added to each branch
                // separately.
                bundleOf("stableItemType" to stableItemType.name)
            }
            is AnalyticsEvent.BrineZoRemove -> {
                bundleOf("stableItemType" to stableItemType.name)
            }
            is AnalyticsEvent.BrineZoBet -> {
                bundleOf("stableItemType" to stableItemType.name)
            }
            is AnalyticsEvent.BrineZoResults -> {
                bundleOf("stableItemType" to stableItemType.name)
            }
            is AnalyticsEvent.BrineZoManage -> {
                bundleOf("stableItemType" to stableItemType.name)
            }
            is AnalyticsEvent.BrineZoPPs -> {
                bundleOf("stableItemType" to stableItemType.name)
            }
            is AnalyticsEvent.BrineZoSearch -> {
                bundleOf("stableItemType" to stableItemType.name)
            }
            is AnalyticsEvent.BrineZoSeeAll -> {
                bundleOf("stableItemType" to stableItemType.name)
            }
            is AnalyticsEvent.BrineZoStats -> {
                bundleOf("stableItemType" to stableItemType.name)
            }
            is AnalyticsEvent.BrineZoTab -> {
                bundleOf("stableItemType" to stableItemType.name)
            }
            is AnalyticsEvent.BrineZoAdd -> {
                // The only BrineZo event that also reports where the add came from.
                bundleOf("stableItemType" to stableItemType.name, "origin" to origin)
            }
            is AnalyticsEvent.DalteriaTab -> {
                // Both fields are passed with their own types; a null source or tabName becomes a
                // null entry in the bundle.
                bundleOf("source" to source, "tabName" to tabName)
            }
            is AnalyticsEvent.BetTypePreferencesSet -> bundleOf("betType" to betType)
            is AnalyticsEvent.BetAmountSet -> bundleOf("toggleAction" to toggleAction)
            is AnalyticsEvent.HomepageTile -> bundleOf("origin" to origin)
            is AnalyticsEvent.HomepageSeeAll -> bundleOf("origin" to origin)
            is AnalyticsEvent.HomepageCarouselTile -> bundleOf("type" to tileType)
            is AnalyticsEvent.PicksHubTile -> bundleOf("origin" to origin)
            is AnalyticsEvent.Initialization -> message?.let { bundleOf("app_initialized" to message) } ?: bundleOf()
            is AnalyticsEvent.PlaceholderEvent -> bundleOf("tabName" to label)
            is AnalyticsEvent.SortOrder -> bundleOf("sortOrder" to sortOrder.name)
            is AnalyticsEvent.VideoReplayStream -> bundleOf("source" to source)
            else -> bundleOf()
        }
    }

    /**
     * The allow-list that trackEvent checks first. Any type not matched here falls to else and is
     * dropped, even if toBundle has a branch for it. A new event therefore needs an entry here,
     * plus a toBundle branch if it carries data. Because these are `is` checks, a subtype of a
     * listed type is allowed too.
     */
    fun isTrackedEvent(event: AnalyticsEvent): Boolean {
        // Every listed branch yields true, so the order of branches does not change the result;
        // only whether a type appears at all matters.
        return when (event) {
            is AnalyticsEvent.WagerBeginCheckout -> true
            is AnalyticsEvent.WagerCompleteCheckout -> true
            is AnalyticsEvent.AccountHistoryProfile -> true
            is AnalyticsEvent.PreferencesProfile -> true
            is AnalyticsEvent.AccountProfileMenu -> true
            is AnalyticsEvent.AccountProfileUpdate -> true
            is AnalyticsEvent.TutorialFindTrack -> true
            is AnalyticsEvent.TutorialFindWinner -> true
            is AnalyticsEvent.TutorialMenu -> true
            is AnalyticsEvent.TutorialPickHorse -> true
            is AnalyticsEvent.TutorialPlaceBet -> true
            is AnalyticsEvent.TutorialLetsGo -> true
            is AnalyticsEvent.TutorialNoThanks -> true
            is AnalyticsEvent.BetAgain -> true
            is AnalyticsEvent.BetAmountSet -> true
            is AnalyticsEvent.MelvotecCopywager -> true
            is AnalyticsEvent.MelvotecWagerCreate -> true
            is AnalyticsEvent.MelvotecJoinBet -> true
            is AnalyticsEvent.MelvotecRulesConditions -> true
            is AnalyticsEvent.MelvotecSsnTryAgain -> true
            is AnalyticsEvent.MelvotecSsnSubmit -> true
            is AnalyticsEvent.MelvotecCaptainSubmit -> true
            is AnalyticsEvent.MelvotecOff -> true
            is AnalyticsEvent.MelvotecOn -> true
            is AnalyticsEvent.MelvotecViewRaceProgram -> true
            is AnalyticsEvent.MelvotecWhatIsMelvotec -> true
            is AnalyticsEvent.BetTypeOff -> true
            is AnalyticsEvent.BetTypePreferences -> true
            is AnalyticsEvent.BetTypePreferencesSet -> true
            is AnalyticsEvent.BiometricDisabled -> true
            is AnalyticsEvent.BiometricEnabled -> true
            is AnalyticsEvent.BiometricPromptActivated -> true
            is AnalyticsEvent.BiometricPromptDismissed -> true
            is AnalyticsEvent.BlockedWager -> true
            is AnalyticsEvent.VelleDorQuickBet -> true
            is AnalyticsEvent.VelleDorViewAnalysis -> true
            is AnalyticsEvent.VelleDorViewQuickBet -> true
            is AnalyticsEvent.CarryoversBetRace -> true
            is AnalyticsEvent.CarryoverSeeMore -> true
            is AnalyticsEvent.CarryoversFutureTab -> true
            is AnalyticsEvent.CarryoversMenu -> true
            is AnalyticsEvent.Deposit -> true
            is AnalyticsEvent.DepositLaunched -> true
            is AnalyticsEvent.DepositStart -> true
            is AnalyticsEvent.ExpertBioHeadshot -> true
            is AnalyticsEvent.ExpertQuickBet -> true
            is AnalyticsEvent.ExpertVideo -> true
            is AnalyticsEvent.FavoriteTrackAdd -> true
            is AnalyticsEvent.FavoriteTrackRemove -> true
            is AnalyticsEvent.DalteriaTab -> true
            is AnalyticsEvent.HomepageSearch -> true
            is AnalyticsEvent.HomepageCarouselTile -> true
            is AnalyticsEvent.HomepageFilter -> true
            is AnalyticsEvent.HomepageFilterApplied -> true
            is AnalyticsEvent.HomepageReset -> true
            is AnalyticsEvent.HomeOverflowDetails -> true
            is AnalyticsEvent.HomeOverflowFav -> true
            is AnalyticsEvent.HomepageOverflow -> true
            is AnalyticsEvent.HomeOverflowPools -> true
            is AnalyticsEvent.HomeOverflowRaces -> true
            is AnalyticsEvent.HomepageSeeAll -> true
            is AnalyticsEvent.HomepageTile -> true
            is AnalyticsEvent.InAppUpdateCanceled -> true
            is AnalyticsEvent.Inbox -> true
            is AnalyticsEvent.Initialization -> true
            is AnalyticsEvent.LexisNexisNvmd -> true
            is AnalyticsEvent.LexisNexisBackPhoto -> true
            is AnalyticsEvent.LexisNexisFrontPhoto -> true
            is AnalyticsEvent.LexisNexisSubmit -> true
            is AnalyticsEvent.LexisNexisSuccess -> true
            is AnalyticsEvent.Login -> true
            is AnalyticsEvent.LoginClosed -> true
            is AnalyticsEvent.Logout -> true
            is AnalyticsEvent.MfaActivateOkay -> true
            is AnalyticsEvent.MfaCancelDisable -> true
            is AnalyticsEvent.MfaContinueDisable -> true
            is AnalyticsEvent.MfaPreferencesDisable -> true
            is AnalyticsEvent.MfaEditCell -> true
            is AnalyticsEvent.MfaResendCode -> true
            is AnalyticsEvent.MenuBalanceView -> true
            is AnalyticsEvent.EvtaVioMenu -> true
            is AnalyticsEvent.EvtaVioProgram -> true
            is AnalyticsEvent.OfferClaimed -> true
            is AnalyticsEvent.PoolsOther -> true
            is AnalyticsEvent.OverflowPoolsButton -> true
            is AnalyticsEvent.PicksHubFilter -> true
            is AnalyticsEvent.PicksFilterApplied -> true
            is AnalyticsEvent.PicksHubMenu -> true
            is AnalyticsEvent.PicksHubTile -> true
            is AnalyticsEvent.PicksOff -> true
            is AnalyticsEvent.PicksOn -> true
            is AnalyticsEvent.PpFullCard -> true
            is AnalyticsEvent.PpSelect -> true
            is AnalyticsEvent.PpViewRace -> true
            is AnalyticsEvent.PromptedForReview -> true
            is AnalyticsEvent.PushNotificationsAllowed -> true
            is AnalyticsEvent.PushNotificationsDisabled -> true
            is AnalyticsEvent.PushNotificationsEnabled -> true
            is AnalyticsEvent.PushNotificationsNotAllowed -> true
            is AnalyticsEvent.ProgramRaceConditionsBar -> true
            is AnalyticsEvent.ResultsReplaysAcctHistory -> true
            is AnalyticsEvent.ResultsReplaysCalendar -> true
            is AnalyticsEvent.ResultsReplaysMenu -> true
            is AnalyticsEvent.Registration -> true
            is AnalyticsEvent.RegistrationComplete -> true
            is AnalyticsEvent.RegistrationStart -> true
            is AnalyticsEvent.RegistrationSubmit -> true
            is AnalyticsEvent.ResultsChart -> true
            is AnalyticsEvent.LoginGeneralError -> true
            is AnalyticsEvent.RegConfirmDismiss -> true
            is AnalyticsEvent.RegConfirmSubmit -> true
            is AnalyticsEvent.RegHardfail -> true
            is AnalyticsEvent.SearchRaceProgram -> true
            is AnalyticsEvent.ShareMelvoTec -> true
            is AnalyticsEvent.SortOrder -> true
            is AnalyticsEvent.BrineZoAdd -> true
            is AnalyticsEvent.BrineZoAddCancel -> true
            is AnalyticsEvent.BrineZoAddSave -> true
            is AnalyticsEvent.BrineZoBet -> true
            is AnalyticsEvent.BrineZoEdit -> true
            is AnalyticsEvent.BrineZoManage -> true
            is AnalyticsEvent.BrineZoMenu -> true
            is AnalyticsEvent.BrineZoPPs -> true
            is AnalyticsEvent.BrineZoRemove -> true
            is AnalyticsEvent.BrineZoResults -> true
            is AnalyticsEvent.BrineZoSearch -> true
            is AnalyticsEvent.BrineZoSeeAll -> true
            is AnalyticsEvent.BrineZoSort -> true
            is AnalyticsEvent.BrineZoStats -> true
            is AnalyticsEvent.BrineZoTab -> true
            is AnalyticsEvent.StatsRaceDetails -> true
            is AnalyticsEvent.StatsScrChanges -> true
            is AnalyticsEvent.SwipeOff -> true
            is AnalyticsEvent.SwipeOn -> true
            is AnalyticsEvent.RaceFilter -> true
            is AnalyticsEvent.RaceFilterApplied -> true
            is AnalyticsEvent.RaceFilterReset -> true
            is AnalyticsEvent.TodaysRacesSearch -> true
            is AnalyticsEvent.PlaceholderEvent -> true
            is AnalyticsEvent.TrainingToWinMenu -> true
            is AnalyticsEvent.VideoLiveStream -> true
            is AnalyticsEvent.VideoReplayStream -> true
            is AnalyticsEvent.Wager -> true
            is AnalyticsEvent.WagerBeginCheckout -> true
            is AnalyticsEvent.WagerCancelBet -> true
            is AnalyticsEvent.WagerCopyBet -> true
            is AnalyticsEvent.WagerStart -> true
            is AnalyticsEvent.Withdraw -> true
            is AnalyticsEvent.WithdrawLaunched -> true
            else -> false
        }
    }
}
