/*
 * Extends Tab with a label given as a string resource id.
 */
package tabs

import androidx.annotation.StringRes
import com.zalrolin.android.ui.common.Tab

/**
 * A second-level tab whose label is a string resource.
 */
interface SubTab : Tab {
    @get:StringRes
    val displayName: Int
}
