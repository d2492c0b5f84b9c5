/*
 * Builds a search screen in Compose that ties a search view model to a stateless content
 * composable showing a search bar above one of three bodies. CdiSearchScreen collects the view
 * model's UI state and a login flag as lifecycle-aware state, and it starts the login activity
 * while that flag is true. Every query change, clear, back press and row selection goes back out
 * through callbacks. CdiSearchScreenContent then shows a results list, a no-results message or a
 * default prompt. The results list and the no-results message both use SearchHeader for their
 * optional heading.
 */
package com.zalrolin.android.ui.common.search

import android.content.Context

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment.Companion.CenterVertically
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavController

import com.zalrolin.android.R
import com.zalrolin.android.data.models.LocalizedString
import com.zalrolin.android.data.models.Marker
import com.zalrolin.android.data.models.races.CompleteTrack
import com.zalrolin.android.data.models.brinezo.FavoriteItemWithRaces
import com.zalrolin.android.features.login.LoginActivity
import com.zalrolin.android.ui.common.CdiInfoView
import com.zalrolin.android.ui.common.cdiStringResource
import com.zalrolin.android.ui.races.SearchTrackRow
import com.zalrolin.android.ui.brinezo.SearchBrineZoRow
import com.zalrolin.android.utilities.empty
import com.zalrolin.android.utilities.navigateBack

import theme.infoText
import theme.searchHeaderBackground

/**
 * Reads uiState from the view model's flow by default, so callers only pass it to override it, for
 * example in previews or tests, while every other input still comes from the view model.
 */
@Composable
fun CdiSearchScreen(
    viewModel: SearchScreenViewModel,
    uiState: SearchUIState = viewModel.uiState.collectAsStateWithLifecycle().value,
    navController: NavController,
    onRowSelected: (Marker) -> Unit
) {
    val context: Context = LocalContext.current
    // The activity result is ignored. The view model is told the login screen closed, and then
    // login is checked again, so closing the login screen without signing in navigates back off
    // this screen.
    val loginLauncher = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) { _ ->
        viewModel.onLoginActivityClosed()
        if (!viewModel.isUserLoggedIn()) {
            navController.navigateBack()
        }
    }

    // Because this value is collected with collectAsStateWithLifecycle, a change to the flag
    // recomposes this function and shows or removes the effect below.
    val launchLogin = viewModel.launchLogin.collectAsStateWithLifecycle().value
    if(launchLogin) {
        // Keyed on Unit, the effect launches login once while the flag stays true in composition,
        // not on every recomposition. If the flag turns false, the effect leaves composition, and
        // a later true launches login again.
        LaunchedEffect(Unit) {
            loginLauncher.launch(LoginActivity.newIntent(context))
        }
    }

    CdiSearchScreenContent(
        searchBarState = viewModel.state,
        list = uiState.results,
        searchResultsInfo = uiState.config.header,
        defaultMessageIcon = uiState.config.defaultIcon,
        defaultMessage = uiState.config.defaultMessage,
        noSearchResultsInfo = uiState.noSearchResultsInfo,
        onBack = {
            navController.popBackStack()
        },
        onClear = {
            viewModel.clearSearch()
        },
        onInputChanged = {
            viewModel.updateQuery(it)
        },
        onRowSelected = onRowSelected
    )
}

/**
 * Holds no state of its own: everything comes from parameters and every user action leaves through
 * a lambda. The defaults let it render with only a search bar state and an input handler.
 */
@Composable
fun CdiSearchScreenContent(
    searchBarState: SearchBarState,
    list: List<Marker> = listOf(),
    searchResultsInfo: LocalizedString? = null,
    defaultMessageIcon: Int = 0,
    defaultMessage: LocalizedString? = null,
    noSearchResultsInfo: NoSearchResultsInfo? = null,
    onBack: () -> Unit = { },
    onClear: () -> Unit = { },
    onInputChanged: (String) -> Unit,
    onRowSelected: (Marker) -> Unit = { }
) {
    val scaffoldState = rememberScaffoldState()
    val keyboardController = LocalSoftwareKeyboardController.current
    Scaffold(scaffoldState = scaffoldState) { paddingValues ->
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(paddingValues)
        ) {
            CdiSearchBar(
                query = searchBarState.searchText,
                placeholder = searchBarState.placeHolderText,
                onBack = onBack,
                onClear = onClear,
                onQueryChanged = onInputChanged,
                onSearch = {
                    keyboardController?.hide()
                }
            )

            val listIsEmpty = list.isEmpty()
            // The order of the branches decides what is shown. A non-empty list always wins, so
            // with 3 markers and a non-null noSearchResultsInfo the list is shown. With an empty
            // list, a null noSearchResultsInfo and a null defaultMessage, nothing is drawn below
            // the search bar.
            when {
                !listIsEmpty -> {
                    SearchResultsItemList(
                        list = list,
                        resultsInfo = searchResultsInfo,
                        onRowSelected = onRowSelected
                    )
                }

                noSearchResultsInfo != null -> {
                    NoResultsSearchMessage(
                        info = noSearchResultsInfo,
                        resultsInfo = searchResultsInfo
                    )
                }

                else -> {
                    if(defaultMessage != null) {
                        DefaultSearchMessage(
                            resourceId = defaultMessageIcon,
                            resultsInfo = defaultMessage
                        )
                    }
                }
            }
        }
    }
}

/**
 * The opt-in is needed for stickyHeader, which is an experimental foundation API.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun SearchResultsItemList(
    list: List<Marker> = listOf(),
    resultsInfo: LocalizedString? = null,
    onRowSelected: (Marker) -> Unit = {  }
) {
    LazyColumn(
        modifier = Modifier.fillMaxSize()
    ) {
        // A header is added only when resultsInfo is non-null. As a sticky header, it stays pinned
        // at the top while the rows scroll.
        resultsInfo?.let {
            stickyHeader {
                SearchHeader(
                    text = it.resourceId
                )
            }
        }

        // Each row is picked by the marker's runtime type. Markers of any other type get no row,
        // but the Divider after the when is still added for them.
        items(list) { marker ->
            when(marker) {
                is CompleteTrack -> {
                    SearchTrackRow(marker, onRowSelected)
                }

                is FavoriteItemWithRaces -> {
                    SearchBrineZoRow(marker, onRowSelected)
                }

                else -> { }
            }
            Divider()
        }
    }
}

@Composable
private fun DefaultSearchMessage(@DrawableRes resourceId: Int = 0, resultsInfo: LocalizedString) {
    // The icon is tinted with the theme's primary colour at 60 dp. The message is resolved through
    // cdiStringResource and drawn bold in the infoText colour, centred and inset 30 dp on each
    // side.
    CdiInfoView(
        modifier = Modifier.fillMaxSize(),
        icon = {
            Icon(
                painter = painterResource(id = resourceId),
                contentDescription = stringResource(
                    id = R.string.app_logo_content_desc
                ),
                modifier = Modifier.size(
                    size = 60.dp
                ),
                tint = MaterialTheme.colors.primary
            )
        },
        leading = {
            Text(
                modifier = Modifier.padding(
                    horizontal = 30.dp
                ),
                text = cdiStringResource(resultsInfo),
                style = MaterialTheme.typography.body1.copy(
                    color = MaterialTheme.colors.infoText,
                    fontWeight = FontWeight.Bold
                ),
                textAlign = TextAlign.Center
            )
        }
    )
}

@Composable
private fun NoResultsSearchMessage(
    info: NoSearchResultsInfo,
    resultsInfo: LocalizedString? = null
) {
    // This heading is a plain row in a Column, not sticky, because there is no list here to
    // scroll.
    Column(modifier = Modifier.fillMaxSize()) {
        resultsInfo?.let {
            SearchHeader(
                text = it.resourceId
            )
        }

        // The title and the message each fall back to an empty string when they are null, so the
        // view still shows the search icon with whichever texts are present.
        CdiInfoView(
            modifier = Modifier.fillMaxSize(),
            icon = {
                Icon(
                    imageVector = Icons.Filled.Search,
                    contentDescription = null,
                    modifier = Modifier.size(
                        size = 60.dp
                    )
                )
            },
            text = info.title?.let { cdiStringResource(it) } ?: String.empty(),
            leading = {
                Text(
                    modifier = Modifier.padding(
                        horizontal = 30.dp
                    ),
                    text = info.message?.let { cdiStringResource(it) } ?: String.empty(),
                    textAlign = TextAlign.Center
                )
            }
        )
    }
}

/**
 * Takes a string resource id rather than text, so callers pass LocalizedString.resourceId, and the
 * string is resolved here with stringResource.
 */
@Composable
private fun SearchHeader(
    @StringRes text: Int
) {
    // The row spans the full width on the searchHeaderBackground colour with 10 dp padding on each
    // side, and the text uses the onPrimary colour.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(MaterialTheme.colors.searchHeaderBackground)
            .padding(vertical = 10.dp, horizontal = 10.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = CenterVertically
    ) {
        Text(
            text = stringResource(text),
            style = MaterialTheme.typography.body1.copy(
                color = MaterialTheme.colors.onPrimary
            )
        )
    }
}
