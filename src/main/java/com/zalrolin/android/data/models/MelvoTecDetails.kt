/*
 * Builds a wager-share detail model from MelvoTecDetailsResponse, with derived flags that decide
 * whether the share can still be bet. fromResponse rejects a response without a positive amount,
 * fills every other missing field with a default and parses the two dates. The derived properties
 * are set in initializers that run once, in order, at construction, so they keep the values they
 * had when the object was created. toAccountTransaction projects the details into a pending
 * AccountTransaction. The hand-written equals, hashCode and toString cover all 21 constructor
 * properties and no derived ones.
 */
package com.zalrolin.android.data.models

import com.zalrolin.android.data.enums.BetTypes
import com.zalrolin.android.data.enums.TrackRaceStatus
import com.zalrolin.android.data.enums.TrackType
import com.zalrolin.android.data.network.models.wagering.MelvoTecDetailsResponse
import com.zalrolin.android.utilities.defaultString
import com.zalrolin.android.utilities.formatIsoDate
import com.zalrolin.android.utilities.now
import com.zalrolin.android.utilities.parseDate
import com.zalrolin.android.utilities.parseIsoDate
import com.zalrolin.android.utilities.remainingMillisUntil
import com.zalrolin.android.utilities.toCurrencyDecimal
import com.zalrolin.android.utilities.toDate
import com.zalrolin.android.utilities.toTitleCase
import java.math.BigDecimal
import java.util.Date

/**
 * Used only to parse postTime: ISO-style local time with milliseconds, where XXX accepts an offset
 * such as "Z" or "+02:00".
 */
private const val BET_SHARE_DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSSXXX"

class MelvoTecDetails(
    val runners: String,
    val betTypeName: String,
    val poolTypeId: String,
    val raceNumber: Int,
    val raceDate: Date,
    val trackName: String,
    val brisCode: String,
    val trackType: TrackType,
    val captainFirstName: String,
    val captainLastName: String,
    val pricePerShare: BigDecimal,
    val participantCost: BigDecimal,
    val participantNumberOfShares: Int,
    val postTime: Long,
    val mtp: Int,
    val mtpTimeout: Int,
    val melvoTecNumberOfShares: Int,
    val availableShares: Int,
    val raceStatus: TrackRaceStatus,
    val baseBetAmount: BigDecimal,
    val melvoTecStatus: String
) {

    companion object {

        /**
         * The comparison is written as !(amount > 0f), so a NaN amount is rejected as well as zero
         * and negative values. The accepted amount later becomes baseBetAmount through
         * toCurrencyDecimal.
         */
        fun fromResponse(melvoTecDetailsResponse: MelvoTecDetailsResponse): MelvoTecDetails? {
            // No details without a positive amount
            val amount = melvoTecDetailsResponse.amount ?: return null

            if (!(amount > 0f)) {
                return null
            }

            val runners = melvoTecDetailsResponse.runners ?: String.defaultString()
            val betTypeName = melvoTecDetailsResponse.poolTypeName ?: String.defaultString()
            // A missing pool type falls back to the WIN code, so toAccountTransaction then
            // resolves the bet type from that code.
            val poolTypeId = melvoTecDetailsResponse.poolTypeId ?: BetTypes.WIN.betCode
            val raceNumber = melvoTecDetailsResponse.race ?: 0
            // A missing raceDate becomes now(), which also feeds transactionDate, eventDate and
            // dateFetched in toAccountTransaction.
            val raceDate = melvoTecDetailsResponse.raceDate?.parseIsoDate() ?: now()
            val trackName = melvoTecDetailsResponse.trackName ?: String.defaultString()
            val captainFirstName = melvoTecDetailsResponse.captainFirstName ?: String.defaultString()
            val captainLastName = melvoTecDetailsResponse.captainLastName ?: String.defaultString()
            val pricePerShare = melvoTecDetailsResponse.pricePerShare?.toCurrencyDecimal() ?: BigDecimal.ZERO
            val participantCost = melvoTecDetailsResponse.participantCost?.toCurrencyDecimal() ?: BigDecimal.ZERO
            val participantNumberOfShares = melvoTecDetailsResponse.participantNumberOfShares ?: 0
            // When postTime is absent or parseDate yields null, postTime becomes 0L, and
            // isWithinMtpWindow is then computed from that value.
            val postTime = melvoTecDetailsResponse.postTime?.let {
                it.parseDate(BET_SHARE_DATE_FORMAT)?.time
            } ?: 0L
            val mtp = melvoTecDetailsResponse.mtp ?: 0
            // mtpTimeout defaults to 5 and is the argument passed to remainingMillisUntil for the
            // betting-window check.
            val mtpTimeout = melvoTecDetailsResponse.mtpTimeout?.toInt() ?: 5
            val melvoTecNumberOfShares = melvoTecDetailsResponse.melvoTecNumberOfShares ?: 0
            // A missing status is passed to fromString as the default string, so the enum it maps
            // to is decided there.
            val raceStatus = TrackRaceStatus.fromString(melvoTecDetailsResponse.raceStatus ?: String.defaultString())
            val baseBetAmount = amount.toCurrencyDecimal()
            val availableShares = melvoTecDetailsResponse.availableShares?.toInt() ?: 0
            val brisCode = melvoTecDetailsResponse.brisCode ?: String.defaultString()
            // The nullable trackType goes straight to fromString, with no Thoroughbred fallback
            // here.
            val trackType = TrackType.fromString(melvoTecDetailsResponse.trackType)
            val melvoTecStatus = melvoTecDetailsResponse.melvoTecStatusId ?: String.defaultString()

            return MelvoTecDetails(runners, betTypeName, poolTypeId, raceNumber, raceDate, trackName, brisCode, trackType,
                captainFirstName, captainLastName, pricePerShare, participantCost, participantNumberOfShares, postTime, mtp, mtpTimeout,
                melvoTecNumberOfShares, availableShares, raceStatus, baseBetAmount, melvoTecStatus)
        }
    }

    /**
     * With both names non-blank, the result is the title-cased first name, a space, the uppercased
     * first character of the last name and a period. With only a first name, it is the title-cased
     * first name. With only a last name or neither, it is the default string. The first() call
     * cannot throw because the last name is non-blank in that branch.
     */
    val captainDisplayName = when {
        captainLastName.isBlank() && captainFirstName.isNotBlank() -> {
            captainFirstName.toTitleCase()
        }
        captainFirstName.isNotBlank() && captainLastName.isNotBlank() -> {
            "${captainFirstName.toTitleCase()} ${captainLastName.first().uppercase()}."
        }
        else -> {
            String.defaultString()
        }
    }

    /**
     * Both sides are uppercased, so "cancelled", "Cancelled" and "CANCELLED" all count as
     * cancelled.
     */
    val isCancelled: Boolean = melvoTecStatus.uppercase() == "CANCELLED".uppercase()

    /**
     * Must stay declared above isWithinMtpWindow, because initializers run top-down. If moved
     * below, it would still hold false when the window check reads it.
     */
    val isOpen: Boolean = raceStatus === TrackRaceStatus.OPEN

    // Evaluated once, when the details are created
    val isWithinMtpWindow: Boolean =
        postTime.toDate().remainingMillisUntil(mtpTimeout) > 0 && isOpen

    /**
     * All three conditions must hold. For example, an open race inside the window with
     * availableShares of 0 is not bettable, and neither is a cancelled one with shares left.
     */
    val isBettable: Boolean = isWithinMtpWindow && availableShares > 0 && !isCancelled

    /**
     * Builds a placeholder pending transaction with blank ids and status, zero amounts, and both
     * transactionDate and dateFetched set to raceDate's millis. isTodaysTransactions is true
     * whatever raceDate is, and betType is resolved again from poolTypeId.
     */
    fun toAccountTransaction(): AccountTransaction =
        AccountTransaction(
            transactionId = String.defaultString(),
            transactionType = "wager",
            serverTransactionType = String.defaultString(),
            serverTransactionId = String.defaultString(),
            atabCode = null,
            raceNumber = raceNumber,
            title = trackName,
            subTitle = String.defaultString(),
            wagerAmount = BigDecimal.ZERO,
            amount = BigDecimal.ZERO.toCurrencyDecimal(),
            status = String.defaultString(),
            isTodaysTransactions = true,
            pending = true,
            transactionDate = raceDate.time,
            eventDate = raceDate.formatIsoDate(),
            dateFetched = raceDate.time,
            runners = runners,
            betType = BetTypes.fromString(poolTypeId),
            brisCode = brisCode,
            trackType = trackType,
            trackName = trackName,
            nextPage = null
        )
    /**
     * Derived flags are not compared, so two instances built at different moments can be equal
     * while their isWithinMtpWindow differs. BigDecimal equality depends on scale, so 1.0 and 1.00
     * make instances unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MelvoTecDetails) return false

        if (runners != other.runners) return false
        if (betTypeName != other.betTypeName) return false
        if (poolTypeId != other.poolTypeId) return false
        if (raceNumber != other.raceNumber) return false
        if (raceDate != other.raceDate) return false
        if (trackName != other.trackName) return false
        if (brisCode != other.brisCode) return false
        if (trackType != other.trackType) return false
        if (captainFirstName != other.captainFirstName) return false
        if (captainLastName != other.captainLastName) return false
        if (pricePerShare != other.pricePerShare) return false
        if (participantCost != other.participantCost) return false
        if (participantNumberOfShares != other.participantNumberOfShares) return false
        if (postTime != other.postTime) return false
        if (mtp != other.mtp) return false
        if (mtpTimeout != other.mtpTimeout) return false
        if (melvoTecNumberOfShares != other.melvoTecNumberOfShares) return false
        if (availableShares != other.availableShares) return false
        if (raceStatus != other.raceStatus) return false
        if (baseBetAmount != other.baseBetAmount) return false
        if (melvoTecStatus != other.melvoTecStatus) return false

        return true
    }

    /**
     * Hashes the same 21 properties that equals compares, so equal instances get equal hashes. Int
     * fields are added directly, and BigDecimal hashes also depend on scale.
     */
    override fun hashCode(): Int {
        var result = runners.hashCode()
        result = 31 * result + betTypeName.hashCode()
        result = 31 * result + poolTypeId.hashCode()
        result = 31 * result + raceNumber
        result = 31 * result + raceDate.hashCode()
        result = 31 * result + trackName.hashCode()
        result = 31 * result + brisCode.hashCode()
        result = 31 * result + trackType.hashCode()
        result = 31 * result + captainFirstName.hashCode()
        result = 31 * result + captainLastName.hashCode()
        result = 31 * result + pricePerShare.hashCode()
        result = 31 * result + participantCost.hashCode()
        result = 31 * result + participantNumberOfShares
        result = 31 * result + postTime.hashCode()
        result = 31 * result + mtp
        result = 31 * result + mtpTimeout
        result = 31 * result + melvoTecNumberOfShares
        result = 31 * result + availableShares
        result = 31 * result + raceStatus.hashCode()
        result = 31 * result + baseBetAmount.hashCode()
        result = 31 * result + melvoTecStatus.hashCode()
        return result
    }

    /**
     * Prints every constructor property, captain names included, but none of the derived flags.
     */
    override fun toString(): String {
        return "MelvoTecDetails(runners=$runners, betTypeName=$betTypeName, poolTypeId=$poolTypeId, raceNumber=$raceNumber" +
            ", raceDate=$raceDate, trackName=$trackName, brisCode=$brisCode, trackType=$trackType" +
            ", captainFirstName=$captainFirstName, captainLastName=$captainLastName, pricePerShare=$pricePerShare, participantCost=" +
            "$participantCost, participantNumberOfShares=$participantNumberOfShares, postTime=$postTime, mtp=$mtp, mtpTimeout=$mtpTimeout" +
            ", melvoTecNumberOfShares=$melvoTecNumberOfShares, availableShares=$availableShares, raceStatus=$raceStatus, baseBetAmount=" +
            "$baseBetAmount, melvoTecStatus=$melvoTecStatus)"
    }
}
