package com.zalrolin.android.data.models.races.wagering

/**
 * Make a copy of every [SelectedRunner] in the [Collection]
 */
fun Collection<SelectedRunner>.copyRunners(): MutableList<SelectedRunner> {
    // Uses the data-class copy, so coupledOrFieldEntries is shared with the original rather than
    // duplicated.
    return this.map { it.copy() }.toMutableList()
}

/**
 * Get all runners matching the given [programNumber]
 *
 * @return [List] of [SelectedRunner] matching [programNumber]
 */
fun Collection<SelectedRunner>.filterByProgramNumber(programNumber: Int): List<SelectedRunner> {
    // Keeps the collection's iteration order; an empty collection or no match gives an empty list.
    val runners = mutableListOf<SelectedRunner>()

    for (runner in this) {
        if (runner.bettingInterest == programNumber)
            runners.add(runner)
    }

    return runners
}

/**
 * Get all runners matching the given [position]
 *
 * @param position the place to filter for
 * @return [List] of [SelectedRunner] matching the given [position]
 */
fun Collection<SelectedRunner>.filterByPosition(position: Int): List<SelectedRunner> {
    val runners = mutableListOf<SelectedRunner>()

    for (runner in this) {
        if (runner.position == position)
            runners.add(runner)
    }

    return runners
}

/**
 * Get all betting interests assigned to the given [position]
 *
 * @param position the place to filter for
 * @return [List] of [Int] all betting interests at the given position
 */
fun Collection<SelectedRunner>.getBettingInterestsAtPosition(position: Int): List<Int> {
    // Duplicates are kept, so a runner selected twice at one position appears twice.
    val bettingInterests = mutableListOf<Int>()

    for (runner in filterByPosition(position)) {
        bettingInterests.add(runner.bettingInterest)
    }

    return bettingInterests
}

/**
 * Get all positions that apply to the given program number, program number is the same as the
 * betting interest number.
 *
 * @param programNumber The program number / betting interest number to filter for
 * @return[List] of [Int] all positions that apply to the given program number
 */
fun Collection<SelectedRunner>.getPositionsForProgramNumber(programNumber: Int): List<Int> {
    // Order follows the collection, e.g. runners (5,1) and (5,3) give [1, 3] for program number 5.
    val positions = mutableListOf<Int>()

    for (runner in filterByProgramNumber(programNumber)) {
        positions.add(runner.position)
    }

    return positions
}
