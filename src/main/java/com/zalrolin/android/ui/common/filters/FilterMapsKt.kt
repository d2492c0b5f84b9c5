/*
 * Filter groups are maps from a header resource id to that group's FilterItem list, and these
 * extensions read or rebuild them. The readers flatten the groups to check activity or collect
 * labels. The writers return a new map and never edit the receiver. withToggledFilter flips one
 * filter's active flag. withFilterVisibility changes one filter's visibility; if that change hides
 * the group's only active filter, it calls onFiltersReset and returns a map with every filter
 * active.
 */
package com.zalrolin.android.ui.common.filters

import com.zalrolin.android.R

private val defaultFilters = mapOf(
    R.string.filter_speed to listOf(
        FilterItem(R.string.filter_wet_fast, R.string.filtershort_wet_fast, true, true),
        FilterItem(R.string.filter_dry_fast, R.string.filter_dry_fast, true, false),
        FilterItem(R.string.filter_sloppy, R.string.filtershort_sloppy, true, true)
    ),
    R.string.filter_breed to listOf(
        FilterItem(R.string.filter_tb, R.string.filtershort_tb, true, true),
        FilterItem(R.string.filter_qh, R.string.filtershort_qh, true, true)
    )
)

fun Map<Int, List<FilterItem>>.allFiltersActive() =
    values.flatten().all { it.active }

fun Map<Int, List<FilterItem>>.activeFilterShortNames() : List<Int> {
    // Returning an empty list when everything is active means no short labels are shown for an
    // unfiltered state.
    if (allFiltersActive())
        return emptyList()

    return keys.fold(mutableListOf()) { shortStrings, key ->
        val filterList = this[key] ?: emptyList()
        // Only groups holding a visible inactive filter add labels. With defaultFilters, the speed
        // group has dry_fast inactive, so it adds the short ids for wet_fast and sloppy; breed is
        // all active and adds nothing.
        if (filterList.any { !it.active && it.isVisible }) {
            shortStrings += filterList.filter { it.active && it.isVisible }.map { it.shortName }
        }
        shortStrings
    }
}

fun Map<Int, List<FilterItem>>.inactiveFilterNames(): List<Int> =
    values.flatten().filter { !it.active }.map { it.filterName }

fun Map<Int, List<FilterItem>>.copyFilterMap(): Map<Int, List<FilterItem>> =
    mapValues { (_, filters) ->
        filters.map { filter ->
            filter.copy(
                active = true
            )
        }
    }

fun Map<Int, List<FilterItem>>.withToggledFilter(
    headerName: Int,
    filterName: Int
): Map<Int, List<FilterItem>> =
    toMutableMap().apply {
        // An unknown header puts an empty list under that header, so the result gains a key.
        val newFilter = get(headerName)?.map {
            if (it.filterName == filterName) {
                it.copy(active = !it.active)
            } else it
        } ?: emptyList()
        put(headerName, newFilter)
    }

fun Map<Int, List<FilterItem>>.withFilterVisibility(
    header: Int,
    filterName: Int,
    isVisible: Boolean,
    onFiltersReset: () -> Unit
): Map<Int, List<FilterItem>> {
    var active = false
    val newMap = toMutableMap().apply {
        val filters = get(header)
        // True when every other filter in the group is inactive. For three filters with the other
        // two inactive, the count is 2 and size minus 1 is 2. A missing group gives null on both
        // sides, which also counts as true.
        val noVisibleGroupFilters = filters?.count { it.filterName != filterName && !it.active } == filters?.size?.minus(1)
        val newFilter = filters?.map {
            if (it.filterName == filterName) {
                if(it.isVisible && !isVisible && it.active && noVisibleGroupFilters) {
                    active = true
                }
                it.copy(isVisible = isVisible)
            }
            else it
        } ?: emptyList()
        put(header, newFilter)
    }

    // Hiding the group's only active filter resets every filter to active.
    if(active) {
        onFiltersReset()
        // copyFilterMap sets every filter active but keeps each isVisible, so the hidden filter
        // stays hidden.
        return newMap.copyFilterMap()
    }
    return newMap
}
