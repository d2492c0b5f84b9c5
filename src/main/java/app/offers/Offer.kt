/*
 * Builds the app's offer model from network responses and derives what callers show for each
 * offer. The companion's factories map each response type to Offer instances: active and available
 * bonuses, opt-in bonuses, completed offers and offer details. Missing strings become empty, most
 * missing amounts become zero, and timestamps pass through toDateOrNull. Each factory decides at
 * mapping time whether a deposit is needed, and that choice later drives actionType.
 * withClaimedDetails moves an offer to Ended after a claim by returning a changed copy and leaves
 * the receiver as it was.
 */
package app.offers

import com.zalrolin.android.R
import com.zalrolin.android.data.enums.FundingMethods
import com.zalrolin.android.data.enums.OfferActionTypes
import com.zalrolin.android.data.enums.offers.OfferPlaythroughTypes
import com.zalrolin.android.data.enums.offers.OfferStatus
import com.zalrolin.android.data.enums.offers.OfferTemplates
import com.zalrolin.android.data.enums.offers.OfferTriggers
import com.zalrolin.android.data.network.models.OptInBonus
import com.zalrolin.android.data.network.models.offers.GetCompletedOffersResponse
import com.zalrolin.android.data.network.models.offers.GetOffersBonus
import com.zalrolin.android.data.network.models.offers.GetOffersResponse
import com.zalrolin.android.data.network.models.offers.OfferDetailsResponse
import com.zalrolin.android.utilities.MoneyUtils
import com.zalrolin.android.utilities.orEmpty
import com.zalrolin.android.utilities.yearOf
import java.math.BigDecimal
import java.util.Date
import java.util.Locale

/**
 * Equality and hashing use only offerId, so two instances that differ in status or amounts still
 * compare equal.
 */
data class Offer(
	val offerId: Long,
	val offerCode: String,
	val uuid: String?,
	val name: String,
	val description: String,
	val howToWin: String?,
	val imagePath: String,
	var status: OfferStatus,
	val startDate: Date?,
	val expirationDate: Date?,
	var endedDate: Date?,
	var completedDate: Date?,
	var playthrough: OfferPlaythrough? = null,
	val amount: BigDecimal = MoneyUtils.toCurrencyDecimal(BigDecimal.ZERO),
	var amountAwarded: BigDecimal = MoneyUtils.toCurrencyDecimal(BigDecimal.ZERO),
	var requiresDeposit: Boolean = false,
	val requiresRegistration: Boolean,
	val sortOrder: Int = Int.MAX_VALUE,
	val assignmentStatus: String = String.orEmpty(),
	val offerType: OfferTemplates = OfferTemplates.Custom,
	val minAmount: BigDecimal? = null,
	val fundingIds: List<Int> = emptyList()
) {
	/**
	 * Declared in the class body rather than the constructor, so copy() does not carry it and a
	 * copied offer starts with null here.
	 */
	var trackingInfo: ContestLeaderboard? = null

	/**
	 * Also kept out of the constructor, so withClaimedDetails has to set it on the copy after
	 * copy() returns.
	 */
	private var claimedId: Int? = null

	/* Action offered to the user for the current status */
	val actionType: OfferActionTypes
		get() = when (status) {
			// Available offers always get CLAIM_NOW, whatever their deposit or expiry fields hold.
			OfferStatus.Available -> OfferActionTypes.CLAIM_NOW
			// Active offers split on requiresDeposit, which the factories set at mapping time.
			OfferStatus.Active -> activeActionType()
			// Ended offers split on the assignment status text, so an ended offer whose status is
			// not "expired" shows as claimed.
			OfferStatus.Ended -> expiredOrClaimedAction()
		}

	private fun activeActionType(): OfferActionTypes =
		if (requiresDeposit) OfferActionTypes.DEPOSIT_NOW
		else OfferActionTypes.BET_NOW

	private fun expiredOrClaimedAction(): OfferActionTypes =
		if (this.isExpired) OfferActionTypes.EXPIRED
		else OfferActionTypes.CLAIMED

	/**
	 * The comparison ignores case, so "Expired" set by fromCompletedOffers for opted-out promos
	 * also counts as expired.
	 */
	val isExpired: Boolean
		get() = assignmentStatus.equals("expired", ignoreCase = true)

	val isPromo: Boolean
		get() = offerType.isPromo

	val isLeaderboard: Boolean
		get() = offerType == OfferTemplates.Leaderboard

	/* Picks one of three promotion icons by offer id */
	val iconResId: Int
		get() = when (offerId.toInt() % 3) {
			// For example, offerId 7 gives 7 % 3 = 1 and the second icon. A negative id gives a
			// negative remainder and falls to the else branch. The Long is truncated by toInt()
			// before the remainder is taken.
			0 -> R.drawable.ic_promotion
			1 -> R.drawable.ic_promotion_2
			2 -> R.drawable.ic_promotion_3
			else -> R.drawable.ic_promotion
		}

	/**
	 * Plain concatenation: imagePath is appended as given, so it needs its own leading separator.
	 */
	val fullImageUrl: String
		get() = "https://www.offers.example" + imagePath

	/* The claimed summary's figures: wagered toward the playthrough and its target, and the payout */
	val wagerAmount: BigDecimal
		get() = playthrough?.completed ?: BigDecimal.ZERO

	/**
	 * Null when the offer has no playthrough, unlike wagerAmount, which falls back to zero.
	 */
	val playthroughAmount: BigDecimal?
		get() = playthrough?.required

	/* Paid out once the offer completed; a refund is a completion recorded as refunded */
	val isPaidOut: Boolean
		get() = completedDate != null

	/**
	 * A "refunded" status without a completedDate still gives false.
	 */
	val isRefunded: Boolean
		get() = isPaidOut && assignmentStatus.equals("refunded", ignoreCase = true)

	/**
	 * Uses the enum constant's declared name, so renaming a constant changes the label text.
	 */
	val statusLabel: String
		get() = status.name

	/* Offers are identified by their id only */
	override fun equals(other: Any?): Boolean = other is Offer && offerId == other.offerId

	/**
	 * Because only offerId feeds the hash, changing the var fields does not move an offer within a
	 * hashed set or map.
	 */
	override fun hashCode(): Int = offerId.hashCode()

	/**
	 * Builds the post-claim state of this offer from the claim record. The original instance keeps
	 * its status and amounts.
	 */
	fun withClaimedDetails(claimedOfferDetails: OfferClaim): Offer {
		val assignmentStatus = claimedOfferDetails.assignmentStatus
		val amount = claimedOfferDetails.amount
		val amountAwarded = claimedOfferDetails.amountAwarded
		val endedDate = claimedOfferDetails.endedDate
		val completedDate = claimedOfferDetails.completedDate

		// copy() keeps every other constructor value, including playthrough, requiresDeposit and
		// fundingIds, from the unclaimed offer.
		val offer = copy(
			status = OfferStatus.Ended,
			endedDate = endedDate,
			completedDate = completedDate,
			amount = amount,
			amountAwarded = amountAwarded,
			assignmentStatus = assignmentStatus
		)

		// Must come after copy() because claimedId is a body property that copy() does not
		// transfer.
		offer.claimedId = claimedOfferDetails.offerClaimId

		return offer
	}

	companion object {

		private val TAG = Offer::class.java.simpleName

		/**
		 * Maps completed offers response to Offer object.
		 */
		fun fromCompletedOffers(offers: GetCompletedOffersResponse): List<Offer> =
			offers.offers
				?.mapNotNull { entry ->
					entry.value?.map { offer ->
						val offerType = offer.type?.lowercase(Locale.getDefault())

						// Opted-out promos are shown as expired.
						val assignmentStatus =
							if (offerType == "promo" && offer.offerAssignmentStatus?.lowercase(Locale.getDefault()) == "opted-out")
								"Expired"
							else offer.offerAssignmentStatus

						// Promos use their promo start/end times; other offers use
						// the start timestamp and the opt-out time.
						val startTimeStamp =
							if (offerType == "promo") offer.promoStart
							else offer.timestampStart

						// Non-promo offers take the opt-out time as the end, converted from its
						// own type to Long. This value becomes completedDate, which makes
						// isPaidOut true whenever it maps to a date.
						val endTimeStamp =
							if (offerType == "promo") offer.promoEnd
							else offer.optOut?.toLong()

						// Every completed offer is Ended. For example, a promo with status
						// "Opted-Out" becomes "Expired", so isExpired is true and actionType gives
						// EXPIRED. The opt-in time is stored as endedDate.
						Offer(
							offerId = offer.id.toLong(),
							offerCode = offer.code ?: String.orEmpty(),
							uuid = null,
							name = offer.shortDescription ?: offer.displayName ?: String.orEmpty(),
							description = offer.description ?: String.orEmpty(),
							howToWin = null,
							imagePath = offer.imageAssetPath + offer.mobileImageUrl,
							status = OfferStatus.Ended,
							startDate = startTimeStamp?.toDateOrNull(),
							expirationDate = offer.timestampEnd?.toDateOrNull(),
							amount = MoneyUtils.parseCurrencyOrDefault(offer.amountAssigned, 0),
							amountAwarded = MoneyUtils.parseCurrencyOrDefault(offer.amountRedeemed, 0),
							endedDate = offer.optIn?.toLong()?.toDateOrNull(),
							completedDate = endTimeStamp?.toDateOrNull(),
							requiresRegistration = offer.registrationBonus ?: false,
							assignmentStatus = assignmentStatus ?: String.orEmpty(),
							offerType = OfferTemplates.fromId(offer.bonusIdPlayThroughType ?: offer.type),
							minAmount = null
						)
					}
				}?.flatten() ?: emptyList()

		/**
		 * Maps offers response to collection of Offer object.
		 */
		fun fromOffersResponse(offers: GetOffersResponse): List<Offer> =
			mutableListOf<Offer>().also { plural ->
				plural += offers.activeBonuses?.mapNotNull { fromBonus(it, OfferStatus.Active) }.orEmpty()
				// Active bonuses are added before available ones, and any bonus without idBonus is
				// dropped by mapNotNull.
				plural += offers.bonuses?.mapNotNull { fromBonus(it, OfferStatus.Available) }.orEmpty()
			}

		/**
		 * Maps opted in bonus response to Offer object.
		 */
		fun fromOptInBonus(optInBonus: OptInBonus, status: OfferStatus): Offer? {
			// Without an id no Offer is built, and the caller receives null.
			val id = optInBonus.id ?: return null
			// True only for deposit-triggered bonuses whose assignment status is exactly "opi".
			// This sets requiresDeposit, so an Active offer then shows DEPOSIT_NOW.
			val becomesActiveOnDeposit = optInBonus.idBonusTrigger == OfferTriggers.OnDeposit.id
						&& optInBonus.assignmentStatus == "opi"
						&& optInBonus.assignmentStatus != "act"
			// Kept nullable: a missing minimum stays null in minAmount instead of becoming zero.
			val minimumAmount = MoneyUtils.parseCurrency(optInBonus.minimumAmount)
			// No playthrough is created when the type id is not recognised. Progress always starts
			// at zero here because this response carries no earned amount.
			val playthrough = OfferPlaythroughTypes.fromId(optInBonus.playthroughType)?.let {
				OfferPlaythrough(
					type = it,
					required = MoneyUtils.parseCurrencyOrDefault(optInBonus.playthroughAssigned, 0),
					completed = MoneyUtils.toCurrencyDecimal(BigDecimal.ZERO)
				)
			}

			// Empty assignment status and null ended and completed dates, so a freshly opted-in
			// offer is neither expired nor paid out.
			return Offer(
				offerId = id.toLong(),
				offerCode = optInBonus.code ?: String.orEmpty(),
				uuid = null,
				name = optInBonus.shortDescription ?: String.orEmpty(),
				description = optInBonus.description ?: String.orEmpty(),
				howToWin = optInBonus.agreement,
				imagePath = optInBonus.imageAssetPath + optInBonus.displayMobileImageUrl,
				status = status,
				startDate = optInBonus.startTimeMillis?.toDateOrNull(),
				expirationDate = optInBonus.endTimeMillis?.toDateOrNull(),
				endedDate = null,
				completedDate = null,
				amount = MoneyUtils.parseCurrencyOrDefault(optInBonus.assigned, 0),
				amountAwarded = MoneyUtils.toCurrencyDecimal(BigDecimal.ZERO),
				requiresDeposit = becomesActiveOnDeposit,
				requiresRegistration = optInBonus.registrationBonus ?: false,
				assignmentStatus = String.orEmpty(),
				offerType =  OfferTemplates.fromId(optInBonus.bonusTemplate),
				playthrough = playthrough,
				minAmount = minimumAmount
			)
		}

		/**
		 * Maps bonus response to Offer object.
		 */
		fun fromBonus(bonus: GetOffersBonus, status: OfferStatus): Offer? {
			// A bonus without idBonus yields null, which fromOffersResponse filters out.
			val bonusId = bonus.idBonus ?: return null
			// Same deposit test as fromOptInBonus. It also selects the playthrough type and which
			// timestamp becomes endedDate.
			val depositPlaythrough = bonus.idBonusTrigger == OfferTriggers.OnDeposit.id
					&& bonus.idBonusAssignmentStatus == "opi"
					&& bonus.idBonusAssignmentStatus != "act"
			// A null minimum is passed on as zero below, so it selects DepositNoAmount.
			val minimumAmount = MoneyUtils.parseCurrency(bonus.minimumAmount)

			// Progress here comes from the earned amount, so a bonus already underway shows its
			// real completion.
			val playthrough = resolvePlaythroughType(
				depositTriggeredBonus = depositPlaythrough,
				minimumDepositAmount = minimumAmount ?: BigDecimal.ZERO,
				bonus = bonus
			)?.let {
				OfferPlaythrough(
					type = it,
					required = MoneyUtils.parseCurrencyOrDefault(bonus.playthroughAssigned, 0),
					completed = MoneyUtils.parseCurrencyOrDefault(bonus.playthroughEarned, 0)
				)
			}

			// Deposit-triggered bonuses end at their opt-in time, and all others at their
			// assignment time.
			val endedDate = when (depositPlaythrough) {
				true -> bonus.timeStampOptIn?.toDateOrNull()
				else -> bonus.timeStampAssignment?.toDateOrNull()
			}

			// Keeps only ids that parse as Int and are known to FundingMethods. For example, ["3",
			// "x"] drops "x", and keeps 3 only if FundingMethods.fromId(3) is not null.
			val fundingIds = bonus.idFundingList?.mapNotNull {
				it.toIntOrNull()?.let { methodId ->
				if (FundingMethods.fromId(methodId) != null) methodId
				else null
			}} ?: emptyList()

			return Offer(
				offerId = bonusId.toLong(),
				offerCode = bonus.redemptionCode ?: String.orEmpty(),
				uuid = null,
				name = bonus.shortDescription ?: String.orEmpty(),
				description = bonus.description ?: String.orEmpty(),
				howToWin = bonus.agreement,
				imagePath = bonus.imageAssetPath + bonus.mobileImageUrl,
				status = status,
				startDate = bonus.startTimeMillis?.toDateOrNull(),
				expirationDate = bonus.endTimeMillis?.toDateOrNull(),
				amount = MoneyUtils.parseCurrencyOrDefault(bonus.amountAssigned, 0),
				amountAwarded = MoneyUtils.parseCurrencyOrDefault(bonus.amountRedeemed, 0),
				endedDate = endedDate,
				completedDate = null,
				requiresDeposit = depositPlaythrough,
				requiresRegistration = bonus.registrationBonus ?: false,
				playthrough = playthrough,
				sortOrder = bonus.displayOrder ?: Int.MAX_VALUE,
				assignmentStatus = bonus.bonusAssignmentStatus ?: String.orEmpty(),
				offerType = OfferTemplates.fromId(bonus.idBonusTemplate),
				minAmount = minimumAmount,
				fundingIds = fundingIds
			)
		}

		/**
		 * Deposit-triggered bonuses ignore the response's playthrough type. For example, a minimum
		 * of 0 gives DepositNoAmount, while 20 gives DepositAmount.
		 */
		private fun resolvePlaythroughType(
			depositTriggeredBonus: Boolean,
			minimumDepositAmount: BigDecimal,
			bonus: GetOffersBonus
		): OfferPlaythroughTypes? =
			when {
				// May return null, which leaves the offer without a playthrough.
				!depositTriggeredBonus -> OfferPlaythroughTypes.fromId(bonus.idPlaythroughType)
				minimumDepositAmount <= BigDecimal.ZERO -> OfferPlaythroughTypes.DepositNoAmount
				else -> OfferPlaythroughTypes.DepositAmount
			}

		/**
		 * Maps offer details response to Offer object.
		 */
		fun fromOfferDetails(offerResponse: OfferDetailsResponse, status: OfferStatus, uuid: String? = null): Offer? {
			// The template comes from the play-through type id, and its depositBased flag becomes
			// requiresDeposit.
			val offer = offerResponse.offer
			val offerType = OfferTemplates.fromId(offer?.bonusIdPlayThroughType)
			// A response with no offer body yields null.
			if (offer == null) return null

			// Promo start and end times give the date range, and funding ids are always empty for
			// this source.
			return Offer(
				offerId = offer.id.toLong(),
				offerCode = offer.code ?: String.orEmpty(),
				uuid = uuid,
				name = offer.shortDescription ?: String.orEmpty(),
				description = offer.description ?: String.orEmpty(),
				howToWin = offer.agreement,
				imagePath = offer.imageAssetPath + offer.mobileImageUrl,
				status = status,
				endedDate = null,
				startDate = offer.promoStart?.toDateOrNull(),
				expirationDate = offer.promoEnd?.toDateOrNull(),
				amount = MoneyUtils.parseCurrencyOrDefault(offer.amountAssigned, 0),
				amountAwarded = MoneyUtils.parseCurrencyOrDefault(offer.amountRedeemed, 0),
				requiresRegistration = offer.registrationBonus ?: false,
				requiresDeposit = offerType.depositBased,
				completedDate = null,
				assignmentStatus = String.orEmpty(),
				offerType = offerType,
				minAmount = offer.minimumAmount?.run { MoneyUtils.parseCurrency(this) },
				fundingIds = emptyList()
			)
		}

		/* Returns null for dates in the year 9999 or later */
		private fun Long.toDateOrNull(): Date? {
			// Date(long) reads the receiver as milliseconds since the epoch.
			val date = Date(this)
			return if (date.yearOf < 9999) date else null
		}
	}
}
