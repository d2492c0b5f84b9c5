/*
 * Shows a modal bottom sheet that explains wager types. The sheet looks up the type list in
 * infoListFormats, and WagerInfo maps that list back to its title key before passing both to
 * InfoContentList. infoListFormats is the shared state that links each title string resource to
 * the enum entries listed under it.
 */
package com.zalrolin.android.ui.evtavio

import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.zalrolin.android.R
import com.zalrolin.android.data.enums.InfoListFormat
import com.zalrolin.android.data.enums.WagerModifierInfo
import com.zalrolin.android.data.enums.WagerTypeInfo
import com.zalrolin.android.ui.common.InfoContentList
import jalranix.ModalScaffold

// Info lists keyed by the string resource of their title
val infoListFormats: HashMap<Int, List<InfoListFormat>> = hashMapOf(
    R.string.textview_wager_type_info_total to WagerTypeInfo.entries,
    R.string.textview_wager_modifier_info_total to WagerModifierInfo.entries
)

@Composable
fun WagerInfoBottomSheetContent(
    onDismiss: () -> Unit = {},
) {
    ModalScaffold(
        visibleState = MutableTransitionState(true),
        title = stringResource(id = R.string.textview_wager_type_info_total),
        titleTextColor = Color.White,
        showClose = true,
        onDismiss = onDismiss
    ) {
        // The lookup is remembered, so it runs once. If the key is missing from the mutable map,
        // the branch below falls back to all WagerTypeInfo values.
        val type = remember {
            infoListFormats[R.string.textview_wager_type_info_total]
        }

        if (type != null) {
            WagerInfo(type = type)
        } else {
            WagerInfo(type = WagerTypeInfo.values().toList())
        }
    }
}

/** One info list under its title (the key [infoListFormats] holds it under), padded as the sheet's body. */
@Composable
fun WagerInfo(type: List<InfoListFormat>) {
    // This is a reverse lookup by list equality, which compares elements. Passing
    // WagerModifierInfo.entries yields the modifier title, and any list not in the map falls back
    // to the type title.
    val title = infoListFormats.entries.firstOrNull { it.value == type }?.key ?: R.string.textview_wager_type_info_total
    InfoContentList(modifier = Modifier.padding(16.dp), infoMap = hashMapOf(title to type))
}
