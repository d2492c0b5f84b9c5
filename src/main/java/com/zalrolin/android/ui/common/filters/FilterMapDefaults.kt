/*
 * Defines two preset filter sets in the map shape that CdiFilterBottomSheetState.filters takes,
 * keyed by header string id. TRACKRACE splits its items into two groups, track types and race
 * conditions. PICKS has a single group of pick types. Each item's active and visible flags come
 * from FilterItem's defaults, since none are set here.
 */
package com.zalrolin.android.ui.common.filters

import com.zalrolin.android.R
import com.zalrolin.android.data.enums.TrackType
import com.zalrolin.android.data.models.races.picks.PickType

enum class FilterMapDefaults(val filters: Map<Int, List<FilterItem>>) {
    /**
     * Only some items set shortName. The Harness item takes whatever default FilterItem declares
     * for it.
     */
    TRACKRACE(
        mapOf(
            R.string.filter_selection_type to listOf(
                FilterItem(
                    filterName = TrackType.Thoroughbred.displayNameId,
                    shortName = 2132018821
                ),
                FilterItem(
                    filterName = TrackType.Harness.displayNameId
                ),
                FilterItem(
                    filterName = TrackType.Greyhound.displayNameId,
                    shortName = 2132018818
                )
            ),
            R.string.filter_selection_group_title to listOf(
                FilterItem(
                    filterName = R.string.open_races,
                    shortName = 2132018408
                ),
                FilterItem(
                    filterName = R.string.full_fields,
                    shortName = 2132018406
                )
            )
        )
    ),
    /**
     * With only one group here, showing headers gives a single header above both pick types.
     */
    PICKS(
        mapOf(
            R.string.picks_filter_body_title to listOf(
                FilterItem(
                    filterName = PickType.EXPERT.displayNameId
                ),
                FilterItem(
                    filterName = PickType.BRIS.displayNameId
                )
            )
        )
    )
}
