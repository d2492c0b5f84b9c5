// Stand-in for androidx.paging:paging-compose (not served by the registries here): the paged list a
// composable reads from a Flow<PagingData>, presented through paging-common's PagingDataPresenter as the
// library does.
package androidx.paging.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.AndroidUiDispatcher
import androidx.paging.CombinedLoadStates
import androidx.paging.ItemSnapshotList
import androidx.paging.LoadState
import androidx.paging.LoadStates
import androidx.paging.PagingData
import androidx.paging.PagingDataEvent
import androidx.paging.PagingDataPresenter
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.withContext

/**
 * Presents a flow of PagingData to composables, with a PagingDataPresenter republishing its
 * snapshot as Compose state while collectAsLazyPagingItems runs the collection.
 */
class LazyPagingItems<T : Any> internal constructor(private val flow: Flow<PagingData<T>>) {
    private val presenter = object : PagingDataPresenter<T>(
        mainContext = AndroidUiDispatcher.Main,
        cachedPagingData = (flow as? SharedFlow<PagingData<T>>)?.replayCache?.firstOrNull()
    ) {
        override suspend fun presentPagingDataEvent(event: PagingDataEvent<T>) {
            itemSnapshotList = snapshot()
        }
    }

    /** The items presented now (null where a placeholder stands). */
    var itemSnapshotList: ItemSnapshotList<T> by mutableStateOf(presenter.snapshot())
        private set

    val itemCount: Int get() = itemSnapshotList.size

    /** The item at [index]; reading it tells the pager how far the list has been read, so it loads on. */
    operator fun get(index: Int): T? {
        presenter[index]
        return itemSnapshotList[index]
    }

    /** The item at [index], without telling the pager. */
    fun peek(index: Int): T? = itemSnapshotList[index]

    fun refresh() = presenter.refresh()

    fun retry() = presenter.retry()

    /**
     * Before the first load state arrives, refresh reads NotLoading(false) in this stub, unlike
     * paging-compose, which starts refresh at Loading.
     */
    var loadState: CombinedLoadStates by mutableStateOf(
        presenter.loadStateFlow.value ?: CombinedLoadStates(
            refresh = LoadState.NotLoading(false),
            prepend = LoadState.NotLoading(false),
            append = LoadState.NotLoading(false),
            source = LoadStates(LoadState.NotLoading(false), LoadState.NotLoading(false), LoadState.NotLoading(false))
        )
    )
        private set

    internal suspend fun collectPagingData() = flow.collectLatest { presenter.collectFrom(it) }

    internal suspend fun collectLoadState() = presenter.loadStateFlow.filterNotNull().collect { loadState = it }
}

/** The flow's pages as [LazyPagingItems], collected while the caller is composed. */
@Composable
fun <T : Any> Flow<PagingData<T>>.collectAsLazyPagingItems(
    context: CoroutineContext = EmptyCoroutineContext
): LazyPagingItems<T> {
    val lazyPagingItems = remember(this) { LazyPagingItems(this) }
    LaunchedEffect(lazyPagingItems) { withContext(context) { lazyPagingItems.collectPagingData() } }
    LaunchedEffect(lazyPagingItems) { withContext(context) { lazyPagingItems.collectLoadState() } }
    return lazyPagingItems
}
