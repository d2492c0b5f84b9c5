package app.melvotec

import com.zalrolin.android.utilities.EMPTY_STRING
import com.zalrolin.android.utilities.MoneyUtils
import java.math.BigDecimal
import java.math.RoundingMode

data class MelvoTecCreationUIData(
	val trackName: String = String.EMPTY_STRING,
	val postTime: Long = 0L,
	val mtpTimeout: Int = 5,
	val betAmount: BigDecimal = BigDecimal.ZERO,
	val betTotal: BigDecimal = BigDecimal.ZERO,
	val runnerList: String = String.EMPTY_STRING,
	val betType: String = String.EMPTY_STRING,
	val raceNumber: Int = 0,
	val maxShares: Int = 50,
) {
	/**
	 * Calculates BigDecimal amount per share by dividing the total bet by the number of shares.
	 * Returns null if the number of shares is not positive to prevent division by zero error.
	 *
	 * @param numSharesSplit The number of shares into which the bet total will be split.
	 * @return The calculated amount per share as BigDecimal, or null if numSharesSplit is not positive.
	 */
	fun calculateAmountPerShare(numSharesSplit: Int): BigDecimal? {
		// Zero or negative share counts fail the next check and yield null instead of dividing.
		val numSharesBD = MoneyUtils.toCurrencyDecimal(numSharesSplit)

		return if (numSharesBD > BigDecimal.ZERO) {
			// Rounds down to cents, so shares never exceed the total; 10.00 over 3 gives 3.33
			// each, leaving 0.01 unassigned.
			betTotal.divide(numSharesBD, 2, RoundingMode.DOWN)
		} else {
			null
		}
	}
}
