/*
 * Exposes only the non-null data carried by an upstream UIState flow as a plain flow.
 */
package com.zalrolin.android.features.races.program.race

import com.zalrolin.android.features.UIState
import kotlinx.coroutines.flow.Flow

internal class RaceViewModelMappedFlow<T>(
    private val upstream: Flow<UIState<T>>
) : Flow<T> {
    override suspend fun collect(collector: kotlinx.coroutines.flow.FlowCollector<T>) {
        // UIState values whose data is null are skipped, so collectors receive only non-null data,
        // in upstream order.
        upstream.collect { value ->
            value.data?.let { nonNullValue ->
                collector.emit(nonNullValue)
            }
        }
    }
}
