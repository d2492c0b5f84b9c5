/*
 * Shows tutorial slides in a horizontal pager under an app bar titled after the current slide,
 * with a page indicator below. One pager state, sized by the slides list, feeds the title, the
 * indicator and two effects. One effect moves the pager to the requested slide, and the other
 * passes each settled current page to onSlidePageViewed. The app bar's navigation click calls
 * onBack, and each slide gets onPageChanged.
 */
package com.zalrolin.android.ui.apptutorial

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.zalrolin.android.ui.common.CdiAppBar
import com.zalrolin.android.ui.common.PageIndicator
import com.zalrolin.android.utilities.empty
import app.ui.components.CdiSurface
import ui.tutorial.state.TutorialSlidesUIState

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun AppTutorialSlideScreen(
    uiState: TutorialSlidesUIState = TutorialSlidesUIState(),
    onBack: () -> Unit = {},
    onSlidePageViewed: (Int, Int, Int) -> Unit = { _, _, _ -> },
    onPageChanged: (titleId: Int, page: Int) -> Unit = { _, _ -> }
) {

    // initialPage is only read when the state is first created, so later index changes rely on the
    // effect below; pageCount is a lambda, so the count follows the slides list.
    val pagerState = rememberPagerState(
        initialPage = uiState.initialSlideIndex,
        pageCount = { uiState.slides.size }
    )

    // Jump to the requested slide when the initial index or the menu item changes.
    LaunchedEffect(uiState.initialSlideIndex, uiState.currentParentMenuItemIndex) {
        // The page check avoids a needless scroll: with initialSlideIndex 2 and page 2 already
        // shown, nothing is called.
        if (pagerState.currentPage != uiState.initialSlideIndex && uiState.isValidIndex(uiState.initialSlideIndex)) {
            pagerState.scrollToPage(uiState.initialSlideIndex)
        }
    }

    // When the list is empty or currentPage is past its end, getOrNull yields null and the
    // String.empty() fallback is used instead of a resource lookup.
    val title = uiState.slides.takeIf { it.isNotEmpty() }
        ?.getOrNull(pagerState.currentPage)?.title?.let {
            stringResource(it)
        } ?: String.empty()

    val scaffoldState = rememberScaffoldState()

    // Report every page shown while a parent menu item is selected.
    LaunchedEffect(pagerState, uiState.currentParentMenuTitleId) {
        // snapshotFlow emits the page at start and then on each change, so swiping from page 0 to
        // 1 reports 0 and then 1; a restart from a new key reports the current page again.
        snapshotFlow { pagerState.currentPage }.collect { page ->
            val menuTitleId = uiState.currentParentMenuTitleId
            val menuItemIndex = uiState.currentParentMenuItemIndex
            // If either menu value is null, the page is seen but not reported.
            if (menuTitleId != null && menuItemIndex != null) {
                onSlidePageViewed(menuTitleId, menuItemIndex, page)
            }
        }
    }

    Scaffold(
        scaffoldState = scaffoldState,
        topBar = {
            CdiAppBar(
                title = title,
                backgroundColor = MaterialTheme.colors.primary,
                navigationIcon = Icons.AutoMirrored.Filled.ArrowBack,
                onNavigationClick = onBack,
                elevation = 0.dp,
            )

        }
    ) { paddingValues ->
        Column(
            modifier = Modifier
                .padding(paddingValues)
                .fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // weight(1f) gives the pager the height left over after the indicator surface.
            HorizontalPager(
                state = pagerState,
                modifier = Modifier.weight(1f)
            ) { page ->
                uiState.slides.getOrNull(page)?.let {
                    AppTutorialSlide(
                        it,
                        onPageChanged,
                    )
                }
            }

            CdiSurface(
                modifier = Modifier
                    .background(MaterialTheme.colors.surface.copy(alpha = 0.89f))
                    .padding(18.dp),
                color = MaterialTheme.colors.surface.copy(alpha = 0.02f),
            ) {
                // Both values come from the same pager state, so the indicator follows swipes and
                // the scroll made by the effect above.
                PageIndicator(
                    pageCount = pagerState.pageCount,
                    selectedPage = pagerState.currentPage,
                )
            }
        }
    }
}
