/*
 * Computes the total cost of a wager from a base amount, a wager type name and a runner list
 * string. calculateCost checks the amount, the type and the list format, then sends the wager to a
 * cost routine for basic, exotic or multi-race wagers. Exotic wagers go through
 * calculateExoticCost, which picks the box, straight, key or key-box routine from the modifier
 * parsed out of the list. All parsing and counting of runners is delegated to runListUtil, and
 * each routine ends in roundCost. Each failure is logged through the optional logger and then
 * thrown.
 */
package wager.cost

import com.zalrolin.wagerutils.WagerCalculatorException
import com.zalrolin.wagerutils.enums.WagerCalculatorErrors
import com.zalrolin.wagerutils.enums.WagerTypes
import com.zalrolin.wagerutils.models.WagerModifiers
import wager.type.WagerType
import wager.type.WagerTypeLookup

/**
 * wagerTypes is searched by name on every calculateCost call. runListUtil does all runner parsing
 * and counting. When logger is null, each logging call is skipped through the safe-call operator,
 * but the same exceptions are still thrown.
 */
class WagerCostCalculator(private val wagerTypes: List<WagerType>, private val runListUtil: RunListParser, private val logger: WagerLogger?) {

    /**
     * Cost is base times the type's multiplier times the number of runs. For example, a base of
     * 2.0 with multiplier 1 and 3 runs gives 6.00, and the same list with multiplier 3 gives
     * 18.00.
     */
    private fun calculateBasicCost(baseAmount: Float, wager: WagerType, runList: String) : Float {
        logger?.debug("Calculating cost for ${wager.name} BASIC wager with a multiplier of ${wager.multiplier} -  '${baseAmount}', '${runList}'")
        val totalCost = baseAmount * wager.multiplier * runListUtil.countRuns(runList)

        return roundCost(totalCost)
    }

    private fun calculateBoxExoticCost(baseAmount: Float, wager: WagerType, runList: String) : Float {
        logger?.debug("Calculating cost for ${wager.name} BOX EXOTIC wager with ${wager.positions} positions -  '${baseAmount}', '${runList}'")
        val totalRunners = runListUtil.countRuns(runList)
        val ropPositions = wager.positions
        // A box needs at least as many runners as positions. Otherwise n - k would be negative
        // when it reaches factorial.
        if (totalRunners < ropPositions) {
            val msg = "There are insufficient runners for this Box wager: ${runList}"

            val exception = IllegalArgumentException(msg)
            logger?.error(exception.message ?: "An exception occurred while trying to calculate wager cost.", exception)

            throw exception
        }

        val possibleCombinations = try {
            val totalPermutations = totalRunners.toLong().factorial()
            val runnerTakeAway = (totalRunners - ropPositions).toLong().factorial()

            // This counts ordered picks, n! / (n - k)!. For 5 runners and 4 positions that
            // is 120 / 1 = 120 combinations; for 4 runners an exacta box gives 12.
            totalPermutations / runnerTakeAway   // calculate for total positions in the wager
        }
        catch (e: NumberFormatException) {
            // A NumberFormatException thrown from factorial is reported as a
            // WagerCalculatorException with the TOO_MANY_RUNNERS error.
            throw WagerCalculatorException(WagerCalculatorErrors.TOO_MANY_RUNNERS, errorCause = e.cause)
        }

        return roundCost((baseAmount * possibleCombinations))

    }

    /**
     * Splits the run list into a modifier and runner parts. The box, key and key-box routines read
     * the parts at index 1, and at index 2 for key and key-box, so the parser must return enough
     * parts for the modifier it reports.
     */
    private fun calculateExoticCost(baseAmount: Float, wager: WagerType, runList: String) : Float {
        logger?.debug("EXOTIC wager found, parsing the modifier -  '${baseAmount}', '${runList}'")
        val (runModifier, runners) = runListUtil.parseRunList(runList)

        return when (runModifier) {
            WagerModifiers.BOX -> calculateBoxExoticCost(baseAmount, wager, runners[1])

            // The straight routine takes the whole original runList, not the parsed parts, and
            // parses it again as a leg matrix.
            WagerModifiers.STRAIGHT -> calculateStraightExoticCost(baseAmount, wager, runList)

            WagerModifiers.KEY -> calculateKeyExoticCost(baseAmount, wager, runners[1], runners[2])

            WagerModifiers.KEYBOX -> calculateKeyBoxExoticCost(baseAmount, wager, runners[1], runners[2])

            else            -> {
                // Any modifier other than the four handled above ends here with an
                // IllegalStateException.
                val msg = "Could not find a modifier for ${wager.name} with runners: ${runList}"

                val exception = IllegalStateException(msg)
                logger?.error(exception.message ?: "An exception occurred while trying to calculate wager cost.", exception)

                throw exception
            }
        }
    }

    /**
     * The key runner fills one position, so the other runners fill positions - 1 ordered slots: m!
     * / (m - (k - 1))!. For example, a trifecta (k = 3) keyed over 4 other runners gives 24 / 2 =
     * 12 combinations, so a base of 1.0 costs 12.00.
     */
    private fun calculateKeyExoticCost(baseAmount: Float, wager: WagerType, key: String, with: String) : Float {
        logger?.debug("Calculating cost for ${wager.name} KEY EXOTIC wager with ${wager.positions} positions - ${baseAmount}, key the ${key} with ${with}")

        val withoutKey = runListUtil.withoutKey(key, with)
        if (withoutKey.size < (wager.positions - 1)) {
            val msg = "Not enough runners provided for this KEY wager. " +
                    "Key: $key, With: $withoutKey"

            val exception = IllegalArgumentException(msg)
            logger?.error(exception.message ?: "An exception occurred while trying to calculate wager cost.", exception)

            throw exception
        }

        return try {
            val totalPermutations = withoutKey.size.toLong().factorial()
            val runnerTakeAway = (withoutKey.size - wager.positions + 1L).factorial()

            // The division is done in Float, because baseAmount times a Long yields a Float before
            // dividing by the Long.
            roundCost((baseAmount * totalPermutations) / runnerTakeAway)
        }
        catch (e: NumberFormatException) {
            throw WagerCalculatorException(WagerCalculatorErrors.TOO_MANY_RUNNERS, errorCause = e.cause)
        }
    }

    /**
     * Handles a key-box wager, where the key runs may take any position and the box runners fill
     * the rest.
     */
    private fun calculateKeyBoxExoticCost(baseAmount: Float, wager: WagerType, key: String, box: String) : Float {
        logger?.debug("Calculating cost for ${wager.name} KEY BOX EXOTIC wager with ${wager.positions} positions - ${baseAmount}, key ${key} over ${box}")

        val keys = runListUtil.splitRuns(key)

        return when (keys.size) {
            // With a single key, the key can sit in any of the k positions. The box runners other
            // than the key fill the remaining k - 1 slots in m! / (m - k + 1)! ways.
            1 -> {
                // Keys
                val withoutKeys = runListUtil.withoutKeys(keys, box)

                if (withoutKeys.size < (wager.positions - 1)) {
                    val msg = "Not enough runners provided for this Key Box wager. " +
                              "Key: $keys, Box: $withoutKeys"

                    val exception = IllegalArgumentException(msg)
                    logger?.error(exception.message ?: "An exception occurred while trying to calculate wager cost.", exception)

                    throw exception
                }

                val permutations: Long

                try {
                    val totalPermutations = withoutKeys.size.toLong().factorial()
                    val runnerTakeAway = (withoutKeys.size - wager.positions + 1.toLong()).factorial()

                    // Integer division here is exact, because (m - k + 1)! always divides m!.
                    permutations = totalPermutations / runnerTakeAway
                }
                catch (e: NumberFormatException) {
                    throw WagerCalculatorException(WagerCalculatorErrors.TOO_MANY_RUNNERS, errorCause = e.cause)
                }

                // The permutations are counted once for each position the key can take. For
                // example, an exacta key 1 boxed with 2, 3 and 4 gives m = 3 and 3! / 2! = 3, and
                // times 2 positions that is 6, so a base of 1.0 costs 6.00. Int times Long yields
                // a Long here.
                val totalCost = baseAmount * (wager.positions * permutations)

                roundCost(totalCost)
            }

            else -> {
                // With zero keys or several keys, the cost comes from a straight run string built
                // from the key and box runners. That string is checked against the same pattern as
                // caller input, and a mismatch raises IllegalStateException rather than
                // IllegalArgumentException.
                val generatedStraight = runListUtil.buildRunString(key, box, wager.positions)

                if (!isValidRunList(generatedStraight)) {
                    val msg = "Invalid runner list generated for ${wager.type} key box wager: $generatedStraight"

                    val exception = IllegalStateException(msg)
                    logger?.error(exception.message ?: "An exception occurred while trying to calculate wager cost.", exception)

                    throw exception
                }

                val cost = calculateStraightExoticCost(baseAmount, wager, generatedStraight)

                // The straight cost is already rounded to cents. Multiplying by positions and
                // rounding again keeps the result on whole cents.
                roundCost(cost * wager.positions)
            }
        }
    }

    /**
     * Cost is base times the product of the runner counts in each leg. For example, legs of 2, 3
     * and 1 runners give 6 tickets, so a base of 2.0 costs 12.00. The number of legs must equal
     * wager.positions.
     */
    private fun calculateMultiRaceCost(baseAmount: Float, wager: WagerType, runList: String) : Float {
        logger?.debug("Calculating cost for ${wager.name} Multi-Race wager with ${wager.positions} legs -  '${baseAmount}', '${runList}'")
        var totalCost = 1

        val legMatrix = runListUtil.parseMatrix(runList)

        if (legMatrix.size != wager.positions) {
            val msg = "wrong number of legs for ${wager.name} - ${runList}"

            val exception = IllegalArgumentException(msg)
            logger?.error(exception.message ?: "An exception occurred while trying to calculate wager cost.", exception)

            throw exception
        }

        // An empty leg would make the product zero. It is rejected here with a 1-based leg number
        // in the message, before roundCost would reject a zero total.
        legMatrix.forEachIndexed { index, leg ->
            // if a leg has no runners then throw an exception
            if (leg.size < 1) {
                val msg = "Leg ${(index + 1)} had no runners. ${wager.name}  wagers must have runners in each leg - ${runList}"

                val exception = IllegalArgumentException(msg)
                logger?.error(exception.message ?: "An exception occurred while trying to calculate wager cost.", exception)

                throw exception
            }

            // otherwise if the leg is ok, multiply the total cost by the number of runs in the leg
            totalCost *= leg.size
        }

        return roundCost(baseAmount * totalCost)
    }

    /**
     * Requires one leg per position, then chooses how to count combinations by the kind of wager.
     */
    private fun calculateStraightExoticCost(baseAmount: Float, wager: WagerType, runList: String) : Float {
        logger?.debug("Calculating cost for ${wager.name} STRAIGHT EXOTIC wager with ${wager.positions} positions -  '${baseAmount}', '${runList}'")
        val legMatrix = runListUtil.parseMatrix(runList)

        if (legMatrix.size != wager.positions) {
            val msg = "wrong number of legs for ${wager.name} - ${runList}"

            val exception = IllegalArgumentException(msg)
            logger?.error(exception.message ?: "An exception occurred while trying to calculate wager cost.", exception)

            throw exception
        }

        // Exactas count pairs across the first two legs, and trifectas count unique combinations
        // across the whole matrix. Any other straight wager is counted from the raw runList
        // string.
        val totalCost = when {
            WagerType.matcher.isExacta(wager) -> runListUtil.countPairs(legMatrix[0], legMatrix[1]) // when the wager is an exacta

            WagerType.matcher.isTrifecta(wager) -> runListUtil.countUniqueCombinations(legMatrix)        // when the wager is a trifecta

            else -> runListUtil.countRunCombinations(runList)
        }

        return roundCost((baseAmount * totalCost))
    }

    /**
     * Rounds to the nearest cent with Math.rint, which sends exact halves to the even neighbour.
     * For example, 1.236 becomes 123.6, then 124, then 1.24. A cost that rounds to zero or below,
     * such as 0.004, raises IllegalStateException, so any returned cost is at least 0.01.
     */
    private fun roundCost(cost: Float) : Float {
        val rounded =  (Math.rint(cost * 100.0) / 100).toFloat()

        if (rounded <= 0) {
            val msg = "wager cost rounded to zero or less. '${cost}' was rounded to '${rounded}'"

            val exception = IllegalStateException(msg)
            logger?.error(exception.message ?: "An exception occurred while trying to calculate wager cost.", exception)

            throw exception
        }

        logger?.debug("Total wager cost is: ${'$'}${rounded}")

        return rounded
    }

    /**
     * Public entry point. It validates in order: the base amount, then the wager type, then the
     * runner list format. The type lookup runs first, but an unknown type is only reported after
     * the amount check passes.
     */
    fun calculateCost(baseAmount: Float, wagerType: String, runList: String) : Float {
        logger?.debug("Calculating cost for wager '${baseAmount}', '${wagerType}', '${runList}'")

        // find the wager type
        val wager = WagerTypeLookup.find(wagerTypes, wagerType)

        if (baseAmount <= 0) {
            val msg = "Invalid base wager amount: ${'$'}${baseAmount}"

            val exception = IllegalArgumentException(msg)
            logger?.error(exception.message ?: "An exception occurred while trying to calculate wager cost.", exception)

            throw exception
        }

        if (wager == null) {
            val msg = "Invalid Wager Type ${wagerType}"

            val exception = IllegalArgumentException(msg)
            logger?.error(exception.message ?: "An exception occurred while trying to calculate wager cost.", exception)

            throw exception
        }

        if (!isValidRunList(runList)) {
            val msg = "Invalid Runner List: ${runList}"

            val exception = IllegalArgumentException(msg)
            logger?.error(exception.message ?: "An exception occurred while trying to calculate wager cost.", exception)

            throw exception
        }

        // The when is used as an expression without an else branch, so the compiler requires it to
        // cover every WagerTypes value.
        return when (wager.type) {
            WagerTypes.BASIC        ->  calculateBasicCost(baseAmount, wager, runList)

            WagerTypes.EXOTIC       ->  calculateExoticCost(baseAmount, wager, runList)

            WagerTypes.MULTIRACE    ->  calculateMultiRaceCost(baseAmount, wager, runList)
        }
    }

    /**
     * Regex.matches needs the whole string to fit the parser's pattern, not just a part of it.
     * This check is used for caller input and for generated key-box strings.
     */
    fun isValidRunList(runList: String): Boolean = RunListParser.runListRegex.matches(runList)

    companion object {
        // Each calculator gets its own new RunListParser. When enableLogging is false, the logger
        // is null and all log output is skipped.
        fun create(wagerTypes: List<WagerType>, enableLogging: Boolean): WagerCostCalculator = WagerCostCalculator (
            wagerTypes = wagerTypes,
            runListUtil = RunListParser(),
            logger = if (enableLogging) WagerLoggers.create() else null
        )
    }
}
