package calmedor

import app.torrolia.WillPayPool
import com.zalrolin.android.ui.common.TabRowState

data class CalmeDorUiState(
    val isLoading: Boolean = false,
    val tabRowState: TabRowState = TabRowState(tabs = listOf(CalmeDorTabDefaults.defaultTab)),
    val tabBarIsVisible: Boolean = true,
    val data: List<WillPayPool>? = null,
    val error: Exception? = null
) {
    /**
     * Throws ClassCastException if the selected tab is not a CalmeDorTab.
     */
    val tab: CalmeDorTab = tabRowState.selectedTab as CalmeDorTab
    /**
     * Keeps only pools whose type equals the tab's type, while the null-typed tab keeps
     * every pool. Null data gives an empty list.
     */
    val filteredData: List<WillPayPool> = data?.filter { tab.type == null || it.type == tab.type }.orEmpty()
}
