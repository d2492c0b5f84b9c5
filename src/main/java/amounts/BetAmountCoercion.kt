package amounts

import java.math.BigDecimal

/**
 * The amount a new wager starts with: the given [amount], raised to [minimumAmount] (the bet type's
 * first listed amount) when it is lower, as an unset (zero) amount is.
 */
fun coerceBetAmount(minimumAmount: BigDecimal, amount: BigDecimal): BigDecimal = amount.max(minimumAmount)
