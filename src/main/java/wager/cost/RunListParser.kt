/*
 * Parses and counts wager run lists: comma-separated runner numbers, with WT separating finishing
 * positions and BX, BN and KY marking box and key bets. A list is split into one set of runs per
 * position. The counting methods take one run per position and never repeat a run. parseRunList
 * classifies a string by trying its regexes in a fixed order.
 */
package wager.cost

import com.zalrolin.wagerutils.models.WagerModifiers
import java.io.IOException

class RunListParser {
    companion object {
        /**
         * Each classifying pattern spans the whole string, and its numbers are positive with no
         * leading zero.
         */
        private val boxRegex = """^BX,([1-9][0-9]*(?:,[1-9][0-9]*)*)$""".toRegex()
        private val keyRegex = """^KY,([1-9][0-9]*),([1-9][0-9]*(?:,[1-9][0-9]*)*)$""".toRegex()
        private val keyBoxRegex =
            """^B[NX],([1-9][0-9]*(?:,[1-9][0-9]*)*),WT,([1-9][0-9]*(?:,[1-9][0-9]*)*)$""".toRegex()
        private val straightRegex =
            """^(?<!(B[NX]|KY))[1-9][0-9]*([1-9][0-9]*|,|WT)+$""".toRegex()
        val runListRegex = """(?:(?:KY|BX|BN|WT|[1-9][0-9]*),)*(?:KY|BX|BN|WT|[1-9][0-9]*)""".toRegex()
    }

    // Key followed by (numPositions - 1) copies of ",WT,<box>"
    @Throws(IOException::class)
    fun buildRunString(key: String, box: String, numPositions: Int): String {
        // Key "1", box "2,3" and numPositions 3 give "1,WT,2,3,WT,2,3"; numPositions 1 gives just
        // the key, and below 1 repeat throws.
        return key + box.prependIndent(",WT,").repeat(numPositions - 1)
    }

    fun countRunCombinations(runList: String): Int {
        // An empty string would split into one position holding an empty run, so it becomes no
        // positions and counts 0.
        val runMatrix = if (runList.isNotEmpty()) parseMatrix(runList) else emptyList()
        return countCombinations(runMatrix.map { it.toList() }, emptyList())
    }

    fun countCombinations(matrix: List<List<String>>, currentCombo: List<String>): Int {
        var count = 0

        when (matrix.size) {
            0 -> Unit
            1 -> {
                // A single position gives one combination for each run it holds.
                count = matrix.flatMap { it.toList() }.size
            }
            else -> {
                // The combo's length is the index of the position being filled, and runs already
                // in it are skipped. Example: [[1,2],[2,3]] gives 1-2, 1-3 and 2-3, so 3.
                val currentPosition = currentCombo.size
                for (number in matrix[currentPosition]) {
                    if (currentCombo.contains(number)) {
                        continue
                    } else if (currentCombo.size == matrix.size - 1) {
                        count++
                    } else {
                        count += countCombinations(matrix, currentCombo.toMutableList().apply { add(number) })
                    }
                }
            }
        }

        return count
    }

    fun countPairs(firstPosition: Set<String>, secondPostion: Set<String>): Int {
        val s: MutableSet<String> = mutableSetOf()
        firstPosition.forEach { first ->
            secondPostion.forEach { second ->
                // Each position is its own place in the finish, so "1,2" and "2,1" are two bets;
                // equal runs are left out.
                if (first != second) {
                    s.add("$first,$second")
                }
            }
        }
        // Example: {1,2} and {2,3} give "1,2", "1,3" and "2,3", so 3.
        return s.size
    }

    /**
     *  Counts the distinct ordered combinations that take one run from each position without repeating a run.
     */
    fun countUniqueCombinations(
        matrix: List<Set<String>>,
        depth: Int = 0,
        combinations: MutableSet<List<String>> = mutableSetOf(),
        currentCombination: MutableSet<String> = mutableSetOf()
    ): Int {
        // Backtracks: each run is added, then either recursed on or recorded at the last position,
        // then removed so the next sibling starts clean. mutableSetOf keeps insertion order, so
        // each recorded list follows position order. An empty matrix throws at index 0.
        matrix[depth].forEach { item ->
            if (!currentCombination.contains(item)) {
                currentCombination.add(item)
                if (depth < matrix.size - 1) {
                    countUniqueCombinations(matrix, depth + 1, combinations, currentCombination)
                } else {
                    combinations.add(currentCombination.toList())
                }
                currentCombination.remove(item)
            }
        }
        return combinations.size
    }

    fun parseMatrix(runList: String): List<Set<String>> {
        // "1,2,WT,3" gives [{1,2},{3}]; a run repeated within one position collapses to one.
        return runList.split(",WT,").map { position -> position.split(",").toMutableSet() }
    }

    fun parseRunList(runList: String): Pair<WagerModifiers?, List<String>> {
        for ((regex, modifier) in listOf(
            boxRegex to WagerModifiers.BOX,
            keyRegex to WagerModifiers.KEY,
            keyBoxRegex to WagerModifiers.KEYBOX,
            straightRegex to WagerModifiers.STRAIGHT
        )) {
            // The first match wins and returns its modifier with groupValues, whose first entry is
            // the whole string; "KY,1,2,3" gives KEY with "1" and "2,3".
            regex.find(runList)?.let { match ->
                return modifier to match.groupValues
            }
        }
        // When no pattern matches, there is no modifier and the whole string is the only entry.
        return null to listOf(runList)
    }

    fun splitRuns(runList: String): List<String> {
        return runList.split(",")
    }

    fun withoutKey(key: String, with: String): List<String> {
        return withoutKeys(listOf(key), with)
    }
    fun withoutKeys(keys: List<String>, with: String): List<String> {
        val entrees = splitRuns(with).toMutableList()
        // removeAll drops every occurrence, so withoutKey("1", "1,2,1") gives ["2"].
        entrees.removeAll(keys)
        return entrees
    }

    fun countRuns(runList: String): Int {
        // An empty string splits into one empty entry, so it counts as 1.
        return splitRuns(runList).size
    }
}
