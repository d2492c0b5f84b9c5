package jalranix

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ui.components.CdiButton
import app.ui.components.CdiTextButton

/** The main button under full-screen info content. */
@Composable
fun InfoPrimaryAction(modifier: Modifier = Modifier, text: String, onClick: () -> Unit) =
    CdiButton(text = text, modifier = modifier, onClick = onClick)

/** The lesser, text-only button under full-screen info content. */
@Composable
fun InfoSecondaryAction(text: String, onClick: () -> Unit) = CdiTextButton(text = text, onClick = onClick)
