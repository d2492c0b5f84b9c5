package com.zalrolin.android.components

import androidx.annotation.LayoutRes
import androidx.viewbinding.ViewBinding
import com.zalrolin.android.components.dialogs.CdiBottomSheetDialogFragment

/**
 * A bottom sheet whose content is inflated from one layout and then bound; callers show and
 * dismiss it as a dialog.
 */
abstract class BaseInjectFragment<T : ViewBinding>(
    @LayoutRes layoutResId: Int
) : CdiBottomSheetDialogFragment<T>(layoutResId)
