package com.zalrolin.android.ui.common

import android.net.Uri
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.rememberAsyncImagePainter
import com.zalrolin.android.R
import com.zalrolin.android.ui.common.state.FileSelectorState
import com.zalrolin.android.utilities.empty
import ui.theme.affiliate.action
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.InsertDriveFile

/**
 * Renders a grid of file selector cards.
 *
 * @param modifier applied to the container of the file selector grid and to each of its cards.
 * @param onSelect an action to perform when an item of the file selector is clicked.
 * @param onReplace an action to perform when the replace button of an item is clicked.
 * @param onDelete an action to perform when the image of a previewed item is clicked.
 * @param fileSelectorsList the data holding the state of each file selector item.
 */
@Composable
fun FileSelectorsGrid(
    modifier: Modifier = Modifier.fillMaxHeight(),
    fileSelectorsList: List<FileSelectorState>,
    onSelect: (index: Int) -> Unit = {},
    onReplace: (index: Int, fileUri: Uri) -> Unit = { _, _ -> },
    onDelete: (index: Int, fileUri: Uri) -> Unit = { _, _ -> }
) {
    // Adaptive(160.dp) fits as many columns of at least 160dp as the width allows, for example 2
    // columns on a 360dp-wide grid.
    LazyVerticalGrid(
        columns = GridCells.Adaptive(160.dp),
        modifier = modifier.fillMaxSize(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalArrangement = Arrangement.SpaceBetween
    ) {
        // The item index is the list position, so callbacks report positions in fileSelectorsList,
        // not stable ids.
        items(fileSelectorsList.size) { index ->
            val fileSelector = fileSelectorsList[index]
            FileSelectorCard(
                modifier = modifier.fillMaxHeight(),
                fileUri = fileSelector.fileUri,
                label = fileSelector.label,
                onSelect = {
                    onSelect(index)
                },
                onReplace = {
                    val fileUri = fileSelector.fileUri
                    onReplace(index, fileUri)
                },
                onDelete = {
                    val fileUri = fileSelector.fileUri
                    onDelete(index, fileUri)
                }
            )
        }
    }
}

/**
 * Renders a file selector card for displaying a preview or providing an interface for selecting
 * a file to preview.
 *
 * The file selector card can be in two states:
 * 1) Renders a file preview card if a file uri is provided and isPreviewShown is true or
 * 2) Renders an add file card otherwise
 *
 * @param modifier applied to the container of the file selector card.
 * @param fileUri a file uri that when provided overrides the placeholder image used.
 * @param title a text to display below the image in the file preview card.
 * @param label a label to display above the add file card or the file preview card.
 * @param isPreviewShown informs the composable if the user has made choice to display the preview
 * of the selected file.
 * @param onSelect an action to perform when the add file card is clicked.
 * @param onReplace an action to perform when the edit button of the file preview card is clicked.
 * @param onDelete an action to perform when the image of the file preview card is clicked.
 */
@Composable
fun FileSelectorCard(
    modifier: Modifier = Modifier,
    fileUri: Uri = Uri.EMPTY,
    title: String = String.empty(),
    label: String = String.empty(),
    isPreviewShown: Boolean = false,
    onSelect: () -> Unit = {},
    onReplace: () -> Unit = {},
    onDelete: () -> Unit = {}
) {
    // A card shows the preview only when both hold: a non-empty uri and isPreviewShown.
    // FileSelectorsGrid never passes isPreviewShown, so grid cards always take the add-file
    // branch.
    if (fileUri != Uri.EMPTY && isPreviewShown) {
        FileCard(
            modifier = modifier,
            fileUri = fileUri,
            onOpen = onDelete,
            onEdit = onReplace,
            title = label,
            label = title
        )
    } else {
        AddFileCard(
            modifier = modifier,
            label = label,
            onAdd = onSelect
        )
    }
}

/**
 * Renders a file preview card using the information provided for displaying a file with a title,
 * a label, an icon and an edit button.
 *
 * @param modifier applied to the container of the file card.
 * @param fileUri a file uri that when provided overrides the placeholder image used.
 * @param title a title to display above the card.
 * @param label a label to display below the image of the card.
 * @param onOpen a function that is invoked when the image is clicked.
 * @param onEdit an action to perform when the edit button of the card is clicked.
 */
@Composable
private fun FileCard(
    modifier: Modifier = Modifier,
    fileUri: Uri = Uri.EMPTY,
    title: String = String.empty(),
    label: String = String.empty(),
    onOpen: () -> Unit = { },
    onEdit: () -> Unit = { }
) {
    val contentDesc = stringResource(R.string.file_upload_content_desc_file_icon)
    val cardContentDesc = stringResource(R.string.file_upload_content_desc_file_card)
    val fileImageContentDesc = stringResource(R.string.file_upload_content_desc_file_image)

    Column(
        modifier = modifier
    ) {
        // A blank title skips both the text and the 4dp gap, so the card starts at the top.
        if (title.isNotBlank()) {
            Text(text = title)
            Spacer(modifier = Modifier.height(4.dp))
        }
        Surface(
            modifier = modifier
                .semantics {
                    contentDescription = cardContentDesc
                }
                .fillMaxWidth()
                .fillMaxHeight(),
            shape = RoundedCornerShape(8.dp),
            color = MaterialTheme.colors.onPrimary,
            border = BorderStroke(
                width = 1.dp,
                color = MaterialTheme.colors.primary
            )
        ) {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(8.dp),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Image(
                    painter = if (fileUri == Uri.EMPTY) {
                        painterResource(id = R.drawable.logo_here)
                    } else {
                        rememberAsyncImagePainter(model = fileUri)
                    },
                    contentDescription = fileImageContentDesc,
                    modifier = Modifier
                        .size(
                            width = 125.dp,
                            height = 100.dp
                        )
                        .clickable {
                            onOpen()
                        },
                )
                Column(
                    modifier = Modifier
                        .fillMaxWidth(),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // Blank labels are skipped together with their spacer, so the spacing stays
                    // even without a label.
                    if (label.isNotBlank()) {
                        Spacer(modifier = Modifier.height(8.dp))
                        Text(
                            text = label,
                            style = MaterialTheme.typography.body1.copy(
                                fontSize = 7.sp
                            ),
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1
                        )
                    }
                    Spacer(modifier = Modifier.height(8.dp))
                    Icon(
                        imageVector = Icons.Default.InsertDriveFile,
                        contentDescription = contentDesc,
                        modifier = Modifier
                            .size(28.dp),
                        tint = MaterialTheme.colors.action
                    )
                    Spacer(modifier = Modifier.height(8.dp))
                    HyperlinkedText(
                        message = stringResource(R.string.file_upload_edit_button_text).uppercase(),
                        linkText = stringResource(R.string.file_upload_edit_button_text).uppercase(),
                        onLinkClick = onEdit
                    )
                    Spacer(modifier = Modifier.height(8.dp))
                }
            }
        }
    }
}

/**
 * Renders a dash card to allow a user to add a file to the file slot.
 *
 * @param modifier applied to the container of the file selector card.
 * @param label a label placed above the dash card.
 * @param onAdd an action that is performed once the dash card is clicked.
 * @see FileSelectorCard When the user has chosen to preview the file, use
 * FileSelectorCard to render the file preview card.
 */
@Composable
fun AddFileCard(
    modifier: Modifier = Modifier,
    label: String = String.empty(),
    onAdd: () -> Unit = {}
) {
    val contentDesc = stringResource(R.string.file_upload_content_desc_file_add)

    DashCardBorder(
        modifier = modifier.semantics {
            contentDescription = contentDesc
        },
        label = label,
        onClick = onAdd,
        content = {}
    )
}

/**
 * Renders a dashed card that holds the given content, with an optional label placed above it.
 *
 * @param modifier applied to the container of the dash card.
 * @param label a label placed above the dash card.
 * @param onClick an action that is performed once the dash card is clicked.
 * @param content a composable placed in the center of the dash card.
 */
@Composable
private fun DashCardBorder(
    modifier: Modifier = Modifier,
    label: String = String.empty(),
    onClick: () -> Unit = {},
    content: @Composable ColumnScope.() -> Unit = {}
) {
    // A 2px stroke with 10px dashes and 10px gaps, starting at phase 0.
    val dashPathEffect = Stroke(
        2f,
        pathEffect = PathEffect.dashPathEffect(floatArrayOf(10f, 10f), 0f)
    )
    // The fill uses the secondary color at 25% alpha, so the solid secondary dash stays visible
    // over it.
    val borderColor = MaterialTheme.colors.secondary.copy(alpha = 0.25f)
    val surfaceColor = MaterialTheme.colors.secondary

    Column(
        modifier = modifier.clickable {
            onClick()
        }
    ) {
        if (label.isNotBlank()) {
            Text(text = label)
            Spacer(modifier = Modifier.height(4.dp))
        }
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .fillMaxHeight()
                .drawBehind {
                    // The first drawBehind is drawn underneath and the second on top of it, so the
                    // translucent fill is painted over the dashed outline. Swapping the two blocks
                    // changes which one sits on top.
                    drawRoundRect(
                        color = surfaceColor,
                        cornerRadius = CornerRadius(30f, 30f),
                        style = dashPathEffect
                    )
                }
                .drawBehind {
                    drawRoundRect(
                        color = borderColor,
                        cornerRadius = CornerRadius(30f, 30f)
                    )
                }
        ) {
            Column(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The content is centered in both directions inside the dashed box.
                content()
            }
        }
    }
}
