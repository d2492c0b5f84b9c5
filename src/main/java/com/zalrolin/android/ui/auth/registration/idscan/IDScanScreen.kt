/*
 * Renders the ID-scan registration step: a form for choosing front and back ID images, plus
 * full-screen views for an upload in progress, viewing one image and an error. IDScanScreen
 * collects the view model's state and picks one view per composition, passing all user events out
 * through callbacks that default to view model methods. The bottom sheet's visibility follows two
 * state flags, showBottomSheet and permissionGranted, and a storage permission check is composed
 * while the sheet is requested but permission is not yet granted. IDScanContent and CardRow hold
 * no state of their own and only draw what IDScanState says.
 */
package com.zalrolin.android.ui.auth.registration.idscan

import android.Manifest
import android.net.Uri
import android.os.Build
import android.widget.ImageView
import androidx.activity.compose.BackHandler
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.zalrolin.android.data.enums.ContactMethod
import com.zalrolin.android.data.enums.ContactOrigin
import com.zalrolin.android.ui.common.ActionItem
import ui.theme.affiliate.AffiliateTheme
import com.zalrolin.android.ui.common.CdiBottomSheet
import com.zalrolin.android.ui.common.BrandLogo
import com.zalrolin.android.ui.common.FileSelectorCard
import com.zalrolin.android.ui.common.RequireMultiplePermissions
import com.zalrolin.android.ui.common.CdiAlertDialog
import com.zalrolin.android.ui.common.state.AlertDialogState
import com.zalrolin.android.utilities.launchContact
import app.ui.components.CdiSurface
import app.ui.components.CdiButton
import app.ui.components.CdiOutlinedButton
import jalranix.JalraNixComposables
import overlays.MessageScreen
import overlays.ScreenColors

/**
 * Entry composable for the step. Each callback defaults to a view model method and can be replaced
 * by the caller; launchCamera, launchPhoto and onPermissionDeniedClick default to doing nothing.
 * The picker is passed as the sheet host's content and the ID form as its sheetContent, and the
 * picker is drawn only once permission is granted.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun IDScanScreen(
    viewModel: IDScanViewModel,
    onAddCardClick: (Int) -> Unit = viewModel::setSelectedId,
    onPermissionResponse: (Boolean) -> Unit = viewModel::onPermissionResult,
    onDeleteClick: (Int) -> Unit = viewModel::onFileSelectorChanged,
    onSubmitClick: () -> Unit = viewModel::submitId,
    launchCamera: () -> Unit = {},
    launchPhoto: () -> Unit = {},
    onCancel: () -> Unit = viewModel::onSelectImageClick,
    onBottomSheetClosed: () -> Unit = viewModel::onBottomSheetClosed,
    onRetryClick: () -> Unit = viewModel::onRetryClick,
    onImageViewClick: (Int) -> Unit = viewModel::onViewImageClick,
    onPermissionDeniedClick: () -> Unit = {},
) {
    // Reading .value recomposes this function on every new state emission, so each branch below
    // sees one consistent snapshot.
    val state = viewModel.state.collectAsState().value

    // The check stays in composition only while both conditions hold, so it drops out once the
    // state reports permissionGranted or the sheet is no longer requested.
    if (state.showBottomSheet && !state.permissionGranted) {
        CheckPermissions(onPermissionResponse, onPermissionDeniedClick)
    }

    // Any move to Hidden, whether by swipe, scrim tap or a hide() call, notifies
    // onBottomSheetClosed; returning true accepts every change, so the sheet is never held open
    // here.
    val sheetState = rememberModalBottomSheetState(
        initialValue = ModalBottomSheetValue.Hidden,
        confirmValueChange = { newValue ->
            if (newValue == ModalBottomSheetValue.Hidden) onBottomSheetClosed()
            true
        }
    )

    // The key is one combined boolean, so the effect runs on first composition and again only when
    // that boolean flips; the branch then reads the current showBottomSheet. For example, with
    // showBottomSheet true and permission changing from false to true, the key goes false to true
    // and show() runs.
    LaunchedEffect(state.showBottomSheet && state.permissionGranted) {
        if (viewModel.state.value.showBottomSheet)
            sheetState.show()
        else
            sheetState.hide()
    }

    // System back is intercepted in every branch below and routed to onCancel, the same handler
    // the image viewer and error screen receive as onBack.
    BackHandler {
        onCancel()
    }

    val scaffoldState = rememberScaffoldState()

    // Branch order sets precedence: uploading beats the image viewer, the viewer beats the error
    // screen, and the error screen beats the form. With uploadingImage and showError both true,
    // only SubmitScreen is shown.
    if (state.uploadingImage) SubmitScreen()
    else if (state.viewFileURI != Uri.EMPTY) {
        ViewImageScreen(
            visibleState = MutableTransitionState(true),
            uri = state.viewFileURI,
            onBack = onCancel
        )
    } else if (state.showError) {
        ErrorScreen(
            onRetry = onRetryClick,
            onBack = onCancel
        )
    } else CdiBottomSheet(
        state = sheetState,
        onDismiss = onBottomSheetClosed,
        content = {
            if (state.permissionGranted)
                ImagePickerContent(launchCamera, launchPhoto)
        },
        sheetContent = {
            Scaffold(scaffoldState = scaffoldState) { paddingValues ->
                IDScanContent(
                    modifier = Modifier.padding(paddingValues),
                    state = state,
                    actionsDialogState = viewModel.alertDialogState,
                    onAddCard = onAddCardClick,
                    onDeleteCard = onDeleteClick,
                    onViewCard = onImageViewClick,
                    onSubmit = onSubmitClick,
                    onCancel = onCancel,
                    onDialogAction = { action, _ -> viewModel.onAlertDialogAction(action) }
                )
            }
        }
    )
}

/**
 * Failure view with a retry button and a back button, both laid out full-width inside
 * MessageScreen, with arguments passed by position: title, subtitle, an empty lambda, the button
 * column, colors and visibility state.
 */
@Composable
fun ErrorScreen(
    onRetry: () -> Unit = {},
    onBack: () -> Unit = {}
) {
    val retryLabel = stringResource(2132018517)
    val backLabel = stringResource(2132018120)
    AffiliateTheme {
        val visibleState = MutableTransitionState(true)
        // The title is shown in upper case regardless of how the resource is written.
        val title = stringResource(2132018636).uppercase()
        val subtitle = stringResource(2132017886)
        val colors = ScreenColors.defaultColors()
        MessageScreen(
            title,
            subtitle,
            {},
            {
                // Retry is the filled primary button, with the outlined back button 8dp below it.
                Column(modifier = Modifier.fillMaxWidth()) {
                    CdiButton(
                        text = retryLabel,
                        modifier = Modifier.fillMaxWidth(),
                        onClick = onRetry,
                        isEnabled = true
                    )
                    Spacer(modifier = Modifier.height(8.dp))
                    CdiOutlinedButton(
                        text = backLabel,
                        modifier = Modifier.fillMaxWidth(),
                        onClick = onBack
                    )
                }
            },
            colors,
            visibleState
        )
    }
}

/**
 * Shows a chosen image full-screen on black through a platform ImageView. The update block runs
 * after the view is created and on recompositions that change what it reads, so a new uri is
 * loaded into the same ImageView.
 */
@Composable
internal fun ViewImageScreen(
    visibleState: MutableTransitionState<Boolean>,
    uri: Uri = Uri.EMPTY,
    onBack: () -> Unit = {}
) {
    stringResource(2132017879)
    JalraNixComposables.jalraNix(
        visibleState = visibleState,
        color = Color.Black
    ) {
        CdiSurface(modifier = Modifier.background(Color.Black)) {
            Box(modifier = Modifier.fillMaxSize()) {
                AndroidView(
                    factory = { ImageView(it) },
                    modifier = Modifier.fillMaxSize(),
                    update = { it.setImageURI(uri) }
                )
                // Drawn after the AndroidView inside the Box, so the back arrow sits above the
                // image at the Box's default top-start position.
                IconButton(onClick = onBack) {
                    Icon(
                        imageVector = Icons.Default.ArrowBack,
                        contentDescription = null,
                        tint = Color.White
                    )
                }
            }
        }
    }
}

/**
 * Chooses storage permissions by SDK level and reports the outcome through onResult. When nothing
 * needs requesting, true is reported straight from composition; otherwise denial reports false and
 * the granted content reports true.
 */
@OptIn(ExperimentalPermissionsApi::class)
@Composable
private fun CheckPermissions(
    onResult: (Boolean) -> Unit = {},
    onDenied: () -> Unit = {},
) {
    val sdkVersion = Build.VERSION.SDK_INT
    // From API 33 on no storage permission is requested
    val permissions = if (sdkVersion >= 33) {
        null
    } else if (sdkVersion <= 28) {
        listOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
    } else {
        listOf(Manifest.permission.READ_EXTERNAL_STORAGE)
    }

    permissions?.let {
        // Arguments are positional: the permission list, a string, a composable showing an
        // ActionItem whose click calls onDenied, a lambda reporting false, and the trailing
        // content.
        RequireMultiplePermissions(
            it,
            stringResource(2132017881),
            {
                ActionItem(
                    title = stringResource(2132017880),
                    subTitle = stringResource(2132017870),
                    clickAction = { onDenied() }
                )
            },
            { onResult(false) }
        ) {
            // Keying on Unit makes the grant report fire once each time this content enters
            // composition rather than on every recomposition.
            LaunchedEffect(Unit) {
                onResult(true)
            }
        }
    } ?: onResult(true)
}

/**
 * Stateless ID form whose parameters all have defaults, so it can be composed without a view
 * model. The alert dialog is drawn whenever actionsDialogState.isVisible is true; its action is
 * forwarded along with a string.
 */
@Composable
fun IDScanContent(
    modifier: Modifier = Modifier,
    state: IDScanState = IDScanState(),
    actionsDialogState: AlertDialogState = AlertDialogState(),
    onAddCard: (Int) -> Unit = {},
    onDeleteCard: (Int) -> Unit = {},
    onViewCard: (Int) -> Unit = {},
    onSubmit: () -> Unit = {},
    onCancel: () -> Unit = {},
    onDialogAction: (AlertDialogState.Companion.AlertDialogActions, String) -> Unit = {_, _ ->},
){
    // The context is read during composition because the click lambda below is not composable and
    // cannot read LocalContext itself.
    val context = LocalContext.current
    // Descriptions are resolved up front because semantics blocks are not composable and cannot
    // call stringResource.
    val headerDescription = stringResource(2132017863)
    val submitDescription = stringResource(2132018740)
    val cancelDescription = stringResource(2132018120)

    if (actionsDialogState.isVisible) {
        CdiAlertDialog(
            state = actionsDialogState,
            action = onDialogAction
        )
    }

    Column(
        modifier = modifier
            .fillMaxSize()
            .padding(horizontal = 16.dp)
    ) {
        Spacer(modifier = Modifier.height(30.dp))
        BrandLogo(
            modifier = Modifier
                .background(MaterialTheme.colors.surface)
                .semantics { contentDescription = headerDescription }
                .fillMaxWidth()
                .size(30.dp)
        )
        Spacer(modifier = Modifier.height(30.dp))

        Text(
            text = stringResource(2132017885),
            modifier = Modifier.fillMaxWidth(),
            style = MaterialTheme.typography.h3,
        )
        Spacer(modifier = Modifier.height(16.dp))

        // The default contact method's name is upper-cased and formatted into the label. The
        // subtitle repeats that name only when the default is Chat; for any other method it is
        // blank.
        val contact = stringResource(ContactMethod.getDefault().contactResID).uppercase()
        val contactLabel = stringResource(2132017872, contact)
        val contactMethod =
            if (ContactMethod.getDefault() == ContactMethod.Chat)
                stringResource(ContactMethod.getDefault().contactResID).uppercase()
            else ""

        ActionItem(
            modifier = Modifier.fillMaxWidth(),
            title = contactLabel,
            subTitle = contactMethod,
            showDivider = false,
            clickAction = {
                context.launchContact(origin = ContactOrigin.IDScan)
            }
        )
        Spacer(modifier = Modifier.height(16.dp))

        Text(
            text = stringResource(2132017882),
            modifier = Modifier.fillMaxWidth()
        )
        Spacer(modifier = Modifier.height(16.dp))

        // CardRow applies weight(1f) in this Column, so the cards take whatever height is left
        // after the fixed-size items and spacers.
        CardRow(
            state = state,
            onCardAction = onAddCard,
            onCardDelete = onDeleteCard,
            onCardView = onViewCard
        )
        Spacer(modifier = Modifier.height(16.dp))

        // Submit stays disabled until the state's isReadyToSubmit flag is true.
        CdiButton(
            text = stringResource(2132018739).uppercase(),
            modifier = Modifier
                .fillMaxWidth(1f)
                .semantics { contentDescription = submitDescription },
            onClick = onSubmit,
            isEnabled = state.isReadyToSubmit
        )
        Spacer(modifier = Modifier.height(8.dp))

        CdiOutlinedButton(
            text = stringResource(2132018119).uppercase(),
            modifier = Modifier
                .fillMaxWidth(1f)
                .align(Alignment.CenterHorizontally)
                .semantics { contentDescription = cancelDescription },
            onClick = onCancel
        )
        Spacer(modifier = Modifier.height(16.dp))
    }
}

/**
 * Lays out front and back FileSelectorCards side by side. Each card's callbacks pass a fixed
 * index, 0 for front and 1 for back, to the shared handlers, so the handlers tell the cards apart
 * by index. The ColumnScope receiver is needed for the Row's weight modifier.
 */
@Composable
private fun ColumnScope.CardRow(
    state: IDScanState,
    onCardAction: (Int) -> Unit = {},
    onCardDelete: (Int) -> Unit = {},
    onCardView: (Int) -> Unit = {},
){
    val frontDescription = stringResource(2132017869)
    val backDescription = stringResource(2132017868)

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .weight(1f)
            .heightIn(min = 16.dp)
    ) {
        //Show Card Front
        FileSelectorCard(
            modifier = Modifier
                .weight(1f)
                .widthIn(min = 16.dp)
                .semantics { contentDescription = frontDescription },
            label = stringResource(2132017878),
            fileUri = state.frontIdImageFile.fileUri,
            isPreviewShown = state.frontIdImageFile.isVisible,
            onSelect = { onCardAction(0) },
            onReplace = { onCardDelete(0) },
            onDelete = { onCardView(0) },
        )

        // Both cards have weight(1f), so they split the width left after this spacer. For example,
        // on a 360dp screen the form's 16dp side padding leaves 328dp, the spacer takes 16dp, and
        // each card gets 156dp.
        Spacer(modifier = Modifier.width(16.dp))

        //Show Card Back
        FileSelectorCard(
            modifier = Modifier
                .weight(1f)
                .widthIn(min = 16.dp)
                .semantics { contentDescription = backDescription },
            label = stringResource(2132017875),
            fileUri = state.backIdImageFile.fileUri,
            isPreviewShown = state.backIdImageFile.isVisible,
            onSelect = { onCardAction(1) },
            onReplace = { onCardDelete(1) },
            onDelete = { onCardView(1) },
        )
    }
}

/**
 * Shown while an upload is in progress: the brand logo, an upper-cased title and an indeterminate
 * spinner, with no way to cancel from this view apart from system back.
 */
@Composable
fun SubmitScreen() {
    // Resolved outside the semantics block, which cannot call stringResource.
    val headerDescription = stringResource(2132017863)
    AffiliateTheme {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 16.dp)
        ) {
            Spacer(modifier = Modifier.height(30.dp))
            BrandLogo(
                modifier = Modifier
                    .background(MaterialTheme.colors.surface)
                    .semantics { contentDescription = headerDescription }
                    .fillMaxWidth()
                    .size(30.dp)
            )
            Spacer(modifier = Modifier.height(30.dp))
            Text(
                text = stringResource(2132017884).uppercase(),
                modifier = Modifier.fillMaxWidth(),
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.h2,
            )
            // In a Column, fillMaxSize on a child without weight fills only the height left below
            // the title, so the spinner is centred in that remaining area.
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.Center
            ) {
                CircularProgressIndicator(color = MaterialTheme.colors.primary)
            }
        }
    }
}
