@file:JvmName("RunnerListUtils")

package app.torrolia

import app.brinezo.FavoriteEntity
import app.brinezo.containsFavorite
import com.zalrolin.android.R
import com.zalrolin.android.data.enums.FeatureToggles
import com.zalrolin.android.data.enums.TrackType
import com.zalrolin.android.data.models.races.SaddleClothRunner
import com.zalrolin.android.data.models.races.wagering.SelectedRunner
import com.zalrolin.android.data.models.brinezo.FavoriteItemRace
import com.zalrolin.android.data.models.brinezo.FavoriteItemType
import com.zalrolin.android.data.models.brinezo.FavoritePerson
import com.zalrolin.android.data.models.brinezo.FavoriteRunner
import com.zalrolin.android.data.network.models.races.EntriesLiveResponse
import com.zalrolin.android.utilities.MoneyUtils
import com.zalrolin.android.utilities.empty
import torrolia.Stats

/**
 * Returns a new list in which every runner has its slots reset to empty.
 */
fun List<Runner>.resetRunners() = map { runner ->
    runner.copy(selectedIndexes = emptySet())
}

/**
 * Applies new [liveModel] data to this Entry Stat.
 *
 * @param liveModel The new live data for this Entry Stat.
 */
fun Stats.applyLiveUpdate(liveModel: EntriesLiveResponse): Stats {
    // The parsed stats are only a source for the rank and class fields copied below; every other
    // field keeps this instance's value.
    val tempStats = Stats.fromLiveEntry(liveModel)
    return copy(
        earlyPaceRank = tempStats.earlyPaceRank,
        midPaceRank = tempStats.midPaceRank,
        latePaceRank = tempStats.latePaceRank,
        averageSpeedRank = tempStats.averageSpeedRank,
        averageDistanceRank = tempStats.averageDistanceRank,
        bestSpeedRank = tempStats.bestSpeedRank,
        averageClass = tempStats.averageClass,
        lastClassRank = tempStats.lastClassRank,
        primePowerRank = tempStats.primePowerRank,
    )
}

/**
 * Converts a list of [Runner] into a list of [SaddleClothRunner].
 *
 * [SaddleClothRunner.isScratched] only has a value if this list contains a runner with the same
 * entry number as the pick; otherwise it defaults to false, and the isInRace value reflects whether
 * a runner for that entry number was found.
 *
 * @param picks A list of the picked entry numbers.
 * @return A list of saddle cloth runners for the specified picks.
 */
fun List<Runner>.toSaddleClothRunners(
    picks: List<String>,
): List<SaddleClothRunner> {
    return picks.mapNotNull { pick ->
        val pickedNumber = MoneyUtils.stripNonNumeric(pick).toIntOrNull()
        // Looks up by the raw pick, not pickedNumber, so isScratched, isInRace and name come from
        // the first runner whose programNumber equals the pick exactly.
        val selectedRunner = find { pick == it.programNumber }
        // A pick with no integer left after stripping is dropped, so the result can be shorter
        // than picks.
        if (pickedNumber == null) null else SaddleClothRunner(
            programNumber = pick,
            bettingInterest = pickedNumber,
            isScratched = selectedRunner?.scratched == true,
            isInRace = selectedRunner != null,
            runnerName = selectedRunner?.name ?: String.empty(),
        )
    }
}

/**
 * Adds one label per true flag, always in this fixed order; returns an empty list when no flag is
 * set.
 */
fun RunnerAngles.getFilterLabelIds(): List<Int> {
    val labels = mutableListOf<Int>()
    if (anglesTopPick) labels.add(R.string.torrolia_horses_list_badge_top_pick)
    if (anglesBestBet) labels.add(R.string.torrolia_horses_list_badge_best_bet)
    if (anglesHotJockey) labels.add(R.string.torrolia_horses_list_badge_hot_jockey)
    if (anglesHotTrainer) labels.add(R.string.torrolia_horses_list_badge_hot_trainer)
    if (anglesHotJockeyTrainer) labels.add(R.string.torrolia_horses_list_badge_hot_jockey_trainer)
    if (anglesTrainerAngle) labels.add(R.string.torrolia_horses_list_badge_trainer_angle)
    if (anglesHorseForCourse) labels.add(R.string.torrolia_horses_list_badge_horse_course)
    if (anglesExitKey) labels.add(R.string.torrolia_horses_list_badge_exit_key)
    if (anglesBestDistance) labels.add(R.string.torrolia_horses_list_badge_best_distance)
    if (anglesClocker) labels.add(R.string.torrolia_horses_list_badge_fastest_trainer)
    return labels
}

/**
 * Only the id and name parts are filled; the leading positional field is empty and record is null.
 */
fun Jockey.toJockeyFavorite(): FavoritePerson {
    return FavoritePerson(
        String.empty(),
        id = id,
        firstName = firstName,
        middleName = middleName,
        lastName = lastName,
        record = null,
        type = FavoriteItemType.JOCKEY
    )
}

fun Trainer.toTrainerFavorite(): FavoritePerson {
    return FavoritePerson(
        String.empty(),
        id = id,
        firstName = firstName,
        middleName = middleName,
        lastName = lastName,
        record = null,
        type = FavoriteItemType.TRAINER
    )
}

/**
 * breedType is Thoroughbred for every runner; a null or non-numeric yob becomes 0.
 */
fun Runner.toFavoriteRunner(): FavoriteRunner {
    return FavoriteRunner(
        String.empty(),
        id = horseId,
        runnerName = name,
        breedType = TrackType.Thoroughbred.code,
        whereBred = whereBred,
        yearOfBirth = yob?.toLongOrNull() ?: 0L,
        silkImagePath = silkUriPath,
        type = FavoriteItemType.RUNNER
    )
}

/**
 * Retrieves a list of entry numbers for runners that have the specified betting interest.
 *
 * @param bettingInterest The betting interest number to filter runners by.
 * @param includeScratches Whether to include scratched runners in the result.
 * @return A list of entry numbers for runners with the specified betting interest.
 */
fun List<Runner>.getEntryNumbers(
    bettingInterest: Int,
    includeScratches: Boolean,
): List<String> = filter { it.bettingInterest == bettingInterest }
    .mapNotNull { if (it.scratched && !includeScratches) null else it.programNumber }

/**
 * Retrieves a list of entry numbers for runners coupled or in a field with the specified [runner].
 *
 * @param runner The runner to search for.
 * @return A list of entry numbers for runners coupled with the specified [runner], or an empty
 * list if the runner is not in the collection or if it is not coupled with any other runners.
 */
fun List<Runner>.getEntryNumbersForRunner(
    runner: Runner,
    includeScratches: Boolean = true,
): List<String> = if (!contains(runner)) {
    // contains compares with equals, so runner must equal an element of this list, not just share
    // its program number.
    emptyList()
} else if (runner.isCoupled || runner.isField) {
    // The result includes runner's own entry number as well as its partners'. For example, coupled
    // runners 1 and 1A with betting interest 1 give both "1" and "1A".
    getEntryNumbers(runner.bettingInterest, includeScratches)
} else {
    // A runner that is neither coupled nor in a field gets an empty list, not its own number.
    emptyList()
}

/**
 * Returns a list of program numbers for non-scratched runners whose betting interest
 * matches the [bettingInterest] value. When [includeScratches] is set to true the list can also
 * include scratches.
 */
fun List<Runner>.getActiveEntryNumbers(
    bettingInterest: Int,
    includeScratches: Boolean,
): List<String> = this.mapNotNull { runner ->
    if (!runner.scratched || includeScratches) {
        // Yields the same list as getEntryNumbers with the same arguments; only the order of the
        // checks differs.
        if (runner.bettingInterest == bettingInterest) {
            runner.programNumber
        } else {
            null
        }
    } else {
        null
    }
}

/**
 * Returns true if any runner in this list has negative or positive comments.
 */
fun List<Runner>.hasAnyWagers(): Boolean = any { runner ->
    runner.negativeComments.isNotEmpty() || runner.positiveComments.isNotEmpty()
}

/**
 * Determines whether this list of [SaddleClothRunner] contains more than one runner after
 * filtering out scratched and out of race runners.
 *
 * If this collection includes coupled/field runners, they are treated as a single entry;
 * for example, if the filtered list contains runners with saddle cloth numbers 1, 2, and 2A,
 * this will return true.
 */
fun List<SaddleClothRunner>.hasMultipleEligibleRunners(): Boolean = filter { runner ->
    runner.isInRace && !runner.isScratched
}.getSaddleClothNumbers().size >= 2

/**
 * If any runners in this list match the favorite runner IDs, jockey IDs, or trainer IDs
 * provided, then they will have [Runner.isFavorite] set to true
 *
 * @param favoriteEntities Entity information that corresponds to objects favorited by
 * Stable Alerts. Contains information about what type of entity it is and what races they were favorited on.
 * @return If any [Runner.horseId], [Runner.jockey].id, or [Runner.trainer].id match those
 * provided, then those runners will have [Runner.isFavorite] set to true
 */
fun List<Runner>.applyFavorites(
    favoriteEntities: Map<FavoriteEntity, List<FavoriteItemRace>>,
    isLoggedIn: Boolean,
): List<Runner> {
    // An empty list is returned as is; otherwise every runner is copied.
    return if (isNotEmpty()) map { runner ->
        val isFavoriteRunner = isLoggedIn && FeatureToggles.STABLE_ALERTS.enabled && (
                favoriteEntities.containsFavorite(runner.horseId, FavoriteItemType.RUNNER) ||
                        favoriteEntities.containsFavorite(runner.jockey.id, FavoriteItemType.JOCKEY) ||
                        favoriteEntities.containsFavorite(runner.trainer.id, FavoriteItemType.TRAINER)
                )
        // Always overwrites isFavorite, so a runner that was a favorite becomes false when logged
        // out, when the toggle is off, or when nothing matches.
        runner.copy(isFavorite = isFavoriteRunner)
    } else this
}

/**
 * Returns a set of saddle cloth numbers from a list of [SaddleClothRunner] objects.
 *
 * @return A set of saddle cloth numbers.
 */
fun List<SaddleClothRunner>.getSaddleClothNumbers(): Set<Int> {
    // Coupled entries collapse into one betting interest: 1, 1A and 2 give {1, 2}, in first-seen
    // order.
    return map { it.bettingInterest }.toSet()
}

fun List<Runner>.toWagerSelection(
    bettingInterest: Int,
    position: Int,
): SelectedRunner? {
    // Scratched runners are dropped first, so a betting interest whose runners are all scratched
    // yields null rather than an empty selection.
    val entries = filter { it.bettingInterest == bettingInterest && !it.scratched }
    val hasRunners = entries.isNotEmpty()
    return if (!hasRunners) null else {
        // entries is already filtered, so this only collects their non-null programNumber values.
        SelectedRunner(
            bettingInterest = bettingInterest,
            position = position,
            coupledOrFieldEntries = entries.getEntryNumbers(bettingInterest, includeScratches = false)
        )
    }
}

/**
 * Applies the list of live entries to the list of existing runners.
 * Each model is verified to have data for the runner that it's associated with.
 * By this process, if [models] is empty, no runner is changed.
 *
 * @param models The new live metadata for a list of entries.
 * @return A list of runners with updated live data.
 */
fun List<Runner>.mergeLiveEntries(models: List<EntriesLiveResponse>): List<Runner> = map { entry ->
    val model = models.firstOrNull { it.startId == entry.runnerId }
    // A runner with no model whose startId equals its runnerId stays unchanged; when several
    // models share a startId, the first one wins.
    if (model == null) {
        entry
    } else {
        // If withLiveData returns null, the runner is also kept as it was.
        entry.withLiveData(model) ?: entry
    }
}
