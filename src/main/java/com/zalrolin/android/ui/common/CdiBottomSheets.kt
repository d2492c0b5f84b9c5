/*
 * Builds modal bottom sheets on Material's ModalBottomSheetLayout. In each CdiBottomSheet variant,
 * the parameter named content becomes the sheet body, while sheetContent is drawn as the screen
 * behind the sheet. Both are wrapped by a body builder that can add a header bar, a 2dp divider
 * and spacing. Opening and closing depend on the ModalBottomSheetState. Its default is a freshly
 * remembered Hidden state, so a caller must pass a state it holds and drive it, or the sheet stays
 * closed.
 */
@file:OptIn(ExperimentalMaterialApi::class)

package com.zalrolin.android.ui.common

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.zalrolin.android.utilities.empty

/**
 * Lays out the sheet body for a text title: the upper-cased, start-aligned title sits in the
 * header bar, and onAction is passed as that bar's onClick.
 */
@Composable
fun BottomSheetContent(
    visible: Boolean = true,
    title: String = String.empty(),
    onAction: () -> Unit = {},
    content: @Composable ColumnScope.() -> Unit = {}
) {
    Column {
        // The flag gates only the header, divider and gap; the body and trailing spacer render
        // either way, so a false value never hides the sheet itself.
        if (visible) {
            ModalHeaderBar(
                content = {
                    Text(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(vertical = 16.dp),
                        text = title.uppercase(),
                        style = MaterialTheme.typography.h5.copy(textAlign = TextAlign.Start)
                    )
                },
                onClick = onAction,
                modifier = Modifier.padding(horizontal = 16.dp)
            )
            Divider(
                modifier = Modifier.fillMaxWidth(),
                thickness = 2.dp
            )
            Spacer(modifier = Modifier.height(16.dp))
        }
        content()
        // This spacer is unconditional, so even an empty body leaves 16dp of height at the bottom.
        Spacer(modifier = Modifier.height(16.dp))
    }
}

/**
 * This overload takes a caller-drawn header (content) instead of a title and has no action
 * callback. The body arrives as scope, the ColumnScope lambda.
 */
@Composable
fun BottomSheetContent(
    visible: Boolean = true,
    content: @Composable () -> Unit = {},
    scope: @Composable ColumnScope.() -> Unit = {}
) {
    Column {
        if (visible) {
            ModalHeaderBarNoAction(
                modifier = Modifier.padding(horizontal = 16.dp),
                content = {
                    content()
                }
            )
            Divider(
                modifier = Modifier.fillMaxWidth(),
                thickness = 2.dp
            )
            Spacer(modifier = Modifier.height(16.dp))
        }
        scope()
        Spacer(modifier = Modifier.height(16.dp))
    }
}

/**
 * Puts a titled body into the sheet slot. Nothing here changes state, so tapping the header only
 * runs onDismiss, and that callback must hide the sheet through the state it shares.
 */
@Composable
fun CdiBottomSheet(
    visible: Boolean = true,
    title: String = String.empty(),
    state: ModalBottomSheetState = rememberModalBottomSheetState(ModalBottomSheetValue.Hidden),
    onDismiss: () -> Unit = {},
    content: @Composable ColumnScope.() -> Unit = {},
    sheetContent: @Composable () -> Unit = {}
) {
    ModalBottomSheetLayout(
        sheetContent = {
            BottomSheetContent(
                visible = visible,
                title = title,
                onAction = onDismiss,
            ) {
                content()
            }
        },
        sheetState = state,
        content = {
            sheetContent()
        }
    )
}

/**
 * Same as the titled sheet, but the header is the caller's composable and the body is scope. With
 * no action, the sheet is closed only through its state.
 */
@Composable
fun CdiBottomSheet(
    visible: Boolean = true,
    content: @Composable () -> Unit = {},
    state: ModalBottomSheetState = rememberModalBottomSheetState(ModalBottomSheetValue.Hidden),
    scope: @Composable ColumnScope.() -> Unit = {},
    sheetContent: @Composable () -> Unit = {}
) {
    ModalBottomSheetLayout(
        sheetContent = {
            BottomSheetContent(
                visible = visible,
                content = content
            ) {
                scope()
            }
        },
        sheetState = state,
        content = {
            sheetContent()
        }
    )
}

/**
 * Full-screen variant: the modifier applies to the whole layout, including the screen behind, not
 * just the sheet.
 */
@Composable
fun CdiFullScreenBottomSheet(
    modifier: Modifier = Modifier,
    visible: Boolean = true,
    title: String = String.empty(),
    state: ModalBottomSheetState = rememberModalBottomSheetState(
        ModalBottomSheetValue.Hidden
    ),
    onDismiss: () -> Unit = {},
    content: @Composable ColumnScope.() -> Unit = {},
    sheetContent: @Composable () -> Unit = {}
) {
    ModalBottomSheetLayout(
        sheetContent = {
            FullSheetContent(
                visible = visible,
                title = title,
                onAction = onDismiss
            ) {
                content()
            }
        },
        modifier = modifier,
        sheetState = state,
        content = {
            sheetContent()
        }
    )
}

/**
 * Mirrors the titled BottomSheetContent, with two differences: the column fills all available
 * space on a surface, and the title is centred.
 */
@Composable
fun FullSheetContent(
    modifier: Modifier = Modifier,
    visible: Boolean = true,
    title: String = String.empty(),
    onAction: () -> Unit = {},
    content: @Composable ColumnScope.() -> Unit = {}
) {
    SheetContainer {
        Column(
            modifier = modifier.fillMaxSize()
        ) {
            if (visible) {
                ModalHeaderBar(
                    content = {
                        Text(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(vertical = 16.dp),
                            text = title.uppercase(),
                            style = MaterialTheme.typography.h5.copy(textAlign = TextAlign.Center)
                        )
                    },
                    onClick = onAction,
                    modifier = Modifier.padding(horizontal = 16.dp)
                )
                Divider(
                    modifier = Modifier.fillMaxWidth(),
                    thickness = 2.dp
                )
                Spacer(modifier = Modifier.height(16.dp))
            }
            content()
            Spacer(modifier = Modifier.height(16.dp))
        }
    }
}

/** Holds a full-screen sheet's body on the theme's surface color. */
@Composable
private fun SheetContainer(content: @Composable () -> Unit) {
    Surface(color = MaterialTheme.colors.surface, content = content)
}
