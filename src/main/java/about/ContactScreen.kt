/*
 * Builds a scrolling support screen in Compose. ContactScreen wraps a scaffold with a back-arrow
 * app bar and stacks SupportContacts above SupportInformation in one column. SupportContacts
 * chooses its background while composing: it tiles a drawable looked up by name when one exists,
 * and otherwise shows a flat colour. Its clickable boxes forward taps to callbacks that
 * ContactScreen passes down by position, and the third box appears only while the state's
 * isDeleteAccountUrlValid flag is true. Separator draws the short centred rule placed between
 * headings and body text.
 */
package about

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.ImageShader
import androidx.compose.ui.graphics.ShaderBrush
import androidx.compose.ui.graphics.TileMode
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.imageResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.zalrolin.android.data.enums.ContactMethod
import com.zalrolin.android.ui.common.InsetScreen
import com.zalrolin.android.ui.common.RoundedBox
import com.zalrolin.android.ui.common.CdiAppBar
import state.ContactState

@Composable
fun SupportContacts(
  navState: ContactState = ContactState(),
  onSecondaryAction: () -> Unit = {},
  onOrderIssueAction: () -> Unit = {},
  onGeneralQuestionAction: () -> Unit = {}
) {
  // Both values are vars because the logo branch below may replace them. Without a logo the column
  // has no background of its own, and the Box shows a gradient whose two stops are the same
  // colour, so it renders as a flat fill.
  var contentModifier: Modifier = Modifier.fillMaxWidth()
  var background: Brush = Brush.horizontalGradient(
    listOf(
      MaterialTheme.colors.secondaryVariant,
      MaterialTheme.colors.secondaryVariant
    )
  )
  // getIdentifier finds the drawable by name at runtime and returns 0 when the package has no
  // resource of that name and type, so the result must be checked before the bitmap is loaded.
  val logoResourceId = LocalContext.current.resources.getIdentifier(
    "logo_grid",
    "drawable",
    LocalContext.current.packageName.toString()
  )
  if (logoResourceId != 0) {
    val logoImage = ImageBitmap.imageResource(logoResourceId)
    // The logo is tiled in both directions behind the content
    val logoBrush = remember(logoImage) {
      // remember keyed on the bitmap keeps the same brush across recompositions and builds a new
      // one only when a different bitmap arrives.
      ShaderBrush(ImageShader(logoImage, TileMode.Repeated, TileMode.Repeated))
    }
    // With a logo, the Box gets a surface-to-secondary gradient and the tiled logo is painted on
    // the column above it.
    background = Brush.horizontalGradient(
      listOf(
        MaterialTheme.colors.surface,
        MaterialTheme.colors.secondary
      )
    )
    // The background comes before padding in the chain, so the tiles also cover the column's 24dp
    // horizontal padding.
    contentModifier = contentModifier.background(logoBrush)
  }
  Box(
    modifier = Modifier.background(background)
  ) {
    Column(
      modifier = contentModifier.padding(horizontal = 24.dp),
      horizontalAlignment = Alignment.CenterHorizontally
    ) {
      Spacer(
        modifier = Modifier.height(32.dp)
      )
      Text(
        text = stringResource(2132018759),
        style = MaterialTheme.typography.h2.copy(
          color = MaterialTheme.colors.onSurface,
          fontWeight = FontWeight.Bold
        )
      )
      Spacer(
        modifier = Modifier.height(24.dp)
      )
      Text(
        text = stringResource(2132018758),
        style = MaterialTheme.typography.body1.copy(
          color = MaterialTheme.colors.onSurface,
          textAlign = TextAlign.Center
        )
      )
      Spacer(
        modifier = Modifier.height(32.dp)
      )
      // Each box takes 85% of the column's width. The click handler travels inside the modifier
      // that is passed to RoundedBox.
      val buttonPrimaryColor = Modifier
        .fillMaxWidth(0.85f)
        .clickable { onSecondaryAction.invoke() }

      RoundedBox(
        buttonPrimaryColor,
        ContactMethod.default.secondaryActionText,
        ContactComposables.contactIconContent
      )
      Spacer(
        modifier = Modifier.height(12.dp)
      )
      val buttonConfirm = Modifier
        .fillMaxWidth(0.85f)
        .clickable { onOrderIssueAction.invoke() }

      RoundedBox(
        buttonConfirm,
        2132018749,
        ContactComposables.secondaryTextContent
      )
      // The third box and the 12dp spacer above it are composed only while the flag is true. When
      // it is false, the section is shorter by the box plus 12dp.
      if (navState.isDeleteAccountUrlValid) {
        Spacer(
          modifier = Modifier.height(12.dp)
        )
        val buttonWarn = Modifier
          .fillMaxWidth(0.85f)
          .clickable { onGeneralQuestionAction.invoke() }

        RoundedBox(
          buttonWarn,
          2132018747,
          ContactComposables.thirdContent
        )
      }
      Spacer(
        modifier = Modifier.height(32.dp)
      )
    }
  }
}

/**
 * Centres two headings, each followed by a Separator and body text, then a smaller h5 heading with
 * its text, all inside 32dp padding on every side.
 */
@Composable
fun SupportInformation(
  onInfoTextChange: (String) -> Unit = {}
) {
  Column(
    modifier = Modifier
      .fillMaxWidth()
      .padding(32.dp),
    horizontalAlignment = Alignment.CenterHorizontally
  ) {
    Text(
      text = stringResource(2132018753),
      style = MaterialTheme.typography.h4
    )
    Separator()
    Text(
      text = stringResource(2132018754),
      style = MaterialTheme.typography.body1
    )
    Spacer(
      modifier = Modifier.height(24.dp)
    )
    Text(
      text = stringResource(2132018756),
      style = MaterialTheme.typography.h4
    )
    Separator()
    Text(
      text = stringResource(2132018744),
      style = MaterialTheme.typography.body1.copy(textAlign = TextAlign.Center)
    )
    Spacer(
      modifier = Modifier.height(24.dp)
    )
    Text(
      text = stringResource(2132018757),
      style = MaterialTheme.typography.h5
    )
    Spacer(
      modifier = Modifier.height(8.dp)
    )
    Text(
      text = stringResource(2132018745),
      style = MaterialTheme.typography.body1.copy(textAlign = TextAlign.Center)
    )
    Spacer(
      modifier = Modifier.height(24.dp)
    )
  }
}

/**
 * Shows a heading and a Separator above a Row that takes half the column's width.
 */
@Composable
fun SupportSocials(onSocialTextChange: (String) -> Unit = {}) {
  Column(
    modifier = Modifier.fillMaxWidth(),
    horizontalAlignment = Alignment.CenterHorizontally
  ) {
    Text(
      text = stringResource(2132018760),
      style = MaterialTheme.typography.h4
    )
    Separator()
    Row(
      modifier = Modifier.fillMaxWidth(0.5f),
      horizontalArrangement = Arrangement.SpaceBetween
    ) {
    }
  }
}

/**
 * Callbacks reach SupportContacts by position, not by name. onPrimaryAction becomes its
 * onSecondaryAction, onSecondaryAction becomes onOrderIssueAction, and onTertiaryAction becomes
 * onGeneralQuestionAction. Reordering the parameters of either function therefore changes which
 * box fires which action.
 */
@Composable
fun ContactScreen(
  state: ContactState = ContactState(),
  onPrimaryAction: () -> Unit = {},
  onSecondaryAction: () -> Unit = {},
  onTertiaryAction: () -> Unit = {},
  onSearchQueryChange: (String) -> Unit = {},
  onBackAction: () -> Unit = {}
) {
  val scaffoldState = rememberScaffoldState()
  // The scroll state is remembered, so the scroll position survives recomposition of the content.
  val scrollState = rememberScrollState()
  InsetScreen {
    // The scaffold's inner padding is applied after verticalScroll, so that space is part of the
    // scrolled content and moves with it.
    Scaffold(
      scaffoldState = scaffoldState,
      topBar = {
        CdiAppBar(
          title = stringResource(2132017459),
          navigationIcon = Icons.Filled.ArrowBack,
          onNavigationClick = onBackAction
        )
      }
    ) { padding ->
      Column(
        modifier = Modifier
          .fillMaxSize()
          .verticalScroll(scrollState)
          .padding(padding)
      ) {
        // SupportContacts comes first, so its custom background covers only its own section and
        // not the information text below it.
        SupportContacts(state, onPrimaryAction, onSecondaryAction, onTertiaryAction)
        SupportInformation(onSearchQueryChange)
      }
    }
  }
}

/**
 * Modifier order matters here. Padding comes before background, so the 12dp above and below stay
 * unfilled, and only a strip 2dp high and half the width gets the surface colour.
 */
@Composable
private fun Separator() {
  Spacer(
    modifier = Modifier
      .padding(vertical = 12.dp)
      .background(MaterialTheme.colors.surface)
      .height(2.dp)
      .fillMaxWidth(0.5f)
  )
}
