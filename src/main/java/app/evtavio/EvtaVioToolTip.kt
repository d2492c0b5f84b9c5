package app.evtavio

/**
 * Only show takes part in equals and copy, since the message id is declared in the body.
 */
data class EvtaVioToolTip(val show: Boolean = false) {
    // string resource id of the tool tip message
    val messageResId: Int = 2132018092
}
