/*
 * Holds whether creation must open login, plus optional creation navigation data.
 */
package app.melvotec.state

import com.zalrolin.android.data.models.melvotec.MelvoTecCreationNavData

data class CreateMelvoTecActionState(
    val launchLogin: Boolean = false,
    val creationData: MelvoTecCreationNavData? = null
)
