/*
 * Renders the terms screen from a single UiState. An app bar takes its title and icon from the
 * state. Below it, a padded box shows exactly one of a spinner, an error text or the HTML terms.
 */
package content

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Menu
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.zalrolin.android.ui.common.CdiAppBar
import com.zalrolin.android.ui.common.CircularLoadingSpinner
import com.zalrolin.android.ui.common.HtmlText

/** The terms page: a bar with [UiState.titleRes], then a spinner while loading, the error text, or the terms' HTML. */
@Composable
fun TermsContent(uiState: UiState, onBackClick: () -> Unit = {}) {
    Column {
        // The icon switches with showBackArrow, but a tap runs onBackClick either way.
        CdiAppBar(
            title = stringResource(uiState.titleRes),
            navigationIcon = if (uiState.showBackArrow) Icons.AutoMirrored.Filled.ArrowBack else Icons.Filled.Menu,
            onNavigationClick = onBackClick
        )
        Box(Modifier.fillMaxSize().padding(16.dp), contentAlignment = Alignment.TopCenter) {
            // Order decides precedence: loading hides an error, and an error hides any content
            // already in the state.
            when {
                uiState.isLoading -> CircularLoadingSpinner()
                uiState.errorRes != null -> Text(stringResource(uiState.errorRes))
                else -> HtmlText(Modifier.verticalScroll(rememberScrollState()), uiState.content)
            }
        }
    }
}
