/*
 * Models a race analysis payload decoded with kotlinx.serialization: race and intro comments,
 * three ranked picks each paired with a comment, and a separate nullable picks string.
 */
package velledor

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.zalrolin.adw.internal.network.api.races.models.VelleDorResponse")
data class VelleDorResponse(
    val raceComment: String?,
    val introComment: String?,
    val topPick: String?,
    val topPickComment: String?,
    val secondPick: String?,
    val secondPickComment: String?,
    val thirdPick: String?,
    val thirdPickComment: String?,
    val picks: String?
)
