package formfield

import com.zalrolin.android.ui.common.forms.state.InputState
import com.zalrolin.android.ui.common.forms.util.InputType

/** One labelled form input with its state, as the form previews list them. */
data class FormField(
    val label: String,
    val state: InputState,
    val inputType: InputType,
)
