package com.zalrolin.android.data.models

import com.zalrolin.adw.core.models.program.VelleDor
import com.zalrolin.android.R
import com.zalrolin.android.data.enums.TrackType
import com.zalrolin.android.data.models.races.SaddleClothRunner
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.io.Serializable
import kotlinx.serialization.json.Json

data class BrisPicksWithRunners(
    @Transient
    var brisPicks: VelleDor,
    override val picks: List<SaddleClothRunner>,
    override val trackType: TrackType,
    val trackName: String
) : PicksModel, Serializable {
    /**
     * Bris picks always use the bundled logo rather than an image URL.
     */
    override val imageResourceID: Int =
        R.drawable.logo_bris
    override val defaultHeader: Int =
        R.string.picks_header_bris
    override val linkText: Int =
        R.string.view_bris_profile
    override val showLink: Boolean = true

    // VelleDor is not java-serializable, so it is written as its JSON form
    private fun readObject(ois: ObjectInputStream) {
        ois.defaultReadObject()
        // Must be read right after the default fields, matching the order writeObject wrote them
        // in.
        val briscPickAsString = ois.readObject() as String
        // The transient field is null after default deserialization until it is reassigned here.
        brisPicks = Json.decodeFromString<VelleDor>(briscPickAsString)
    }

    private fun writeObject(oos: ObjectOutputStream) {
        oos.defaultWriteObject()
        // VelleDor is written as one JSON string after the default fields; readObject depends on
        // that order.
        oos.writeObject(Json.encodeToString(VelleDor.serializer(), brisPicks))
    }
}
