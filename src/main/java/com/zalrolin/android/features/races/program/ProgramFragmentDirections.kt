/*
 * Builds the navigation actions that lead away from the program screen, one factory per
 * destination in the companion and one private data class per action. Each factory hides its
 * concrete class behind NavDirections, so callers only ever see an action id and a Bundle. Every
 * arguments getter builds a new Bundle on each read, writing primitives and strings directly. For
 * model types it picks Parcelable or Serializable by a runtime class check. The Bundle keys are
 * the names the receiving screens read back, so renaming a key here alone breaks that lookup.
 */
package com.zalrolin.android.features.races.program

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.zalrolin.android.R
import com.zalrolin.android.data.enums.TrackType
import com.zalrolin.android.data.models.PicksModel
import com.zalrolin.android.data.models.melvotec.MelvoTecCreationNavData
import com.zalrolin.android.data.models.brinezo.IFavoriteItem
import java.io.Serializable

/**
 * Holds no state; all access goes through the companion functions, and the action classes below
 * are private so they cannot be built any other way.
 */
class ProgramFragmentDirections {
  companion object {
    /**
     * Example: passing "ABC", 3, null and a track type gives a Bundle with briscode "ABC",
     * raceNumber 3, the track type, and raceDate stored as null.
     */
    fun actionProgramFragmentToGalreNorFragment(
      briscode: String,
      raceNumber: Int,
      raceDate: String?,
      trackType: TrackType
    ): NavDirections =
        ActionProgramFragmentToGalreNorFragment(briscode, raceNumber, raceDate, trackType)

    /**
     * A null stableItem is accepted here, and the Parcelable or Serializable choice is only made
     * later, when arguments is read.
     */
    fun actionProgramFragmentToAddToStableFragment(stableItem: IFavoriteItem?): NavDirections =
        ActionProgramFragmentToAddToStableFragment(stableItem)

    fun actionProgramFragmentToRaceDataFragment(
      trackId: String,
      raceId: Int,
      trackType: TrackType,
      trackKey: String?,
      showTab: String?
    ): NavDirections =
        ActionProgramFragmentToRaceDataFragment(trackId, raceId, trackType, trackKey, showTab)

    /**
     * Any failure for a type that is neither Parcelable nor Serializable surfaces when the Bundle
     * is built, not at this call.
     */
    fun actionProgramFragmentToMelvoTecCreationFragment(melvoTecCreationData: MelvoTecCreationNavData?):
        NavDirections = ActionProgramFragmentToMelvoTecCreationFragment(melvoTecCreationData)

    fun actionProgramFragmentToScratchesChangesFragment(
      trackId: String,
      raceId: Int,
      trackKey: String,
      trackType: TrackType,
      trackName: String
    ): NavDirections =
        ActionProgramFragmentToScratchesChangesFragment(trackId, raceId, trackKey, trackType,
            trackName)

    fun actionProgramFragmentToPicksDetailFragment(
      briscode: String,
      race: Int,
      raceKey: String,
      picksModel: PicksModel?,
      trackType: TrackType,
      canPlaceWager: Boolean
    ): NavDirections = ActionProgramFragmentToPicksDetailFragment(briscode, race, raceKey, picksModel,
        trackType, canPlaceWager)

    /**
     * Takes only strings and an int, so its action needs no type checks.
     */
    fun actionProgramFragmentToDalteriaFragment(raceKey: String, postPosition: Int, runnerName: String):
        NavDirections = ActionProgramFragmentToDalteriaFragment(raceKey, postPosition, runnerName)

    /**
     * With all three defaults, calling this with no arguments still yields a Bundle that holds
     * three keys, each mapped to null.
     */
    fun actionProgramFragmentToFundingActivity(
      suggestedAmount: String? = null,
      amountWarningText: String? = null,
      fundingIds: IntArray? = null
    ): NavDirections = ActionProgramFragmentToFundingActivity(suggestedAmount, amountWarningText,
        fundingIds)
  }

  /**
   * Data class equality compares all four fields, so two actions with the same arguments are
   * equal.
   */
  private data class ActionProgramFragmentToGalreNorFragment(
    private val briscode: String,
    private val raceNumber: Int,
    private val raceDate: String?,
    private val trackType: TrackType
  ) : NavDirections {
    /**
     * Ties the action to its navigation graph entry; the destination is looked up from this id,
     * not from the class.
     */
    override val actionId: Int = R.id.action_programFragment_to_galreNorFragment

    /**
     * Recomputed on every access, so changes to the Bundle a caller receives never feed back into
     * this action.
     */
    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("briscode", this.briscode)
        // The check is on the class, not on the value, so it picks the same branch every time; a
        // Parcelable match wins even if the type is also Serializable.
        if (Parcelable::class.java.isAssignableFrom(TrackType::class.java)) {
          result.putParcelable("trackType", this.trackType as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(TrackType::class.java)) {
          result.putSerializable("trackType", this.trackType as Serializable)
        }
        result.putInt("raceNumber", this.raceNumber)
        result.putString("raceDate", this.raceDate)
        return result
      }
  }

  private data class ActionProgramFragmentToAddToStableFragment(
    private val stableItem: IFavoriteItem?
  ) : NavDirections {
    override val actionId: Int = R.id.action_programFragment_to_addToStableFragment

    override val arguments: Bundle
      get() {
        val result = Bundle()
        // Unlike the trackType checks, this chain ends in a throw, so a model type that is neither
        // Parcelable nor Serializable makes every read of arguments fail.
        if (Parcelable::class.java.isAssignableFrom(IFavoriteItem::class.java)) {
          result.putParcelable("stableItem", this.stableItem as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(IFavoriteItem::class.java)) {
          result.putSerializable("stableItem", this.stableItem as Serializable?)
        } else {
          // Raised from the arguments getter, so it reaches whoever triggers navigation with this
          // action rather than whoever called the factory.
          throw UnsupportedOperationException(IFavoriteItem::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  /**
   * trackKey and showTab are nullable and go in as null string entries, while trackId and raceId
   * are always present.
   */
  private data class ActionProgramFragmentToRaceDataFragment(
    private val trackId: String,
    private val raceId: Int,
    private val trackType: TrackType,
    private val trackKey: String?,
    private val showTab: String?
  ) : NavDirections {
    override val actionId: Int = R.id.action_programFragment_to_raceDataFragment

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("trackId", this.trackId)
        if (Parcelable::class.java.isAssignableFrom(TrackType::class.java)) {
          result.putParcelable("trackType", this.trackType as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(TrackType::class.java)) {
          result.putSerializable("trackType", this.trackType as Serializable)
        }
        result.putInt("raceId", this.raceId)
        result.putString("trackKey", this.trackKey)
        result.putString("showTab", this.showTab)
        return result
      }
  }

  /**
   * Holds a single nullable model and no primitives, so the Bundle has exactly one key.
   */
  private data class ActionProgramFragmentToMelvoTecCreationFragment(
    private val melvoTecCreationData: MelvoTecCreationNavData?
  ) : NavDirections {
    override val actionId: Int = R.id.action_programFragment_to_melvoTecCreationFragment

    override val arguments: Bundle
      get() {
        val result = Bundle()
        // As with the other nullable models, a null melvoTecCreationData is stored as an explicit
        // null rather than leaving the key absent.
        if (Parcelable::class.java.isAssignableFrom(MelvoTecCreationNavData::class.java)) {
          result.putParcelable("melvoTecCreationData", this.melvoTecCreationData as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(MelvoTecCreationNavData::class.java)) {
          result.putSerializable("melvoTecCreationData", this.melvoTecCreationData as Serializable?)
        } else {
          throw UnsupportedOperationException(MelvoTecCreationNavData::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  /**
   * Unlike the race-data action, trackKey is non-null here, and trackName is sent as well.
   */
  private data class ActionProgramFragmentToScratchesChangesFragment(
    private val trackId: String,
    private val raceId: Int,
    private val trackKey: String,
    private val trackType: TrackType,
    private val trackName: String
  ) : NavDirections {
    override val actionId: Int = R.id.action_programFragment_to_scratchesChangesFragment

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("trackId", this.trackId)
        result.putInt("raceId", this.raceId)
        if (Parcelable::class.java.isAssignableFrom(TrackType::class.java)) {
          result.putParcelable("trackType", this.trackType as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(TrackType::class.java)) {
          result.putSerializable("trackType", this.trackType as Serializable)
        }
        result.putString("trackKey", this.trackKey)
        result.putString("trackName", this.trackName)
        return result
      }
  }

  /**
   * The race number travels under the key "race", not "raceId" or "raceNumber" as in the other
   * actions, so the receiver must read that exact key.
   */
  private data class ActionProgramFragmentToPicksDetailFragment(
    private val briscode: String,
    private val race: Int,
    private val raceKey: String,
    private val picksModel: PicksModel?,
    private val trackType: TrackType,
    private val canPlaceWager: Boolean
  ) : NavDirections {
    override val actionId: Int = R.id.action_programFragment_to_picksDetailFragment

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("briscode", this.briscode)
        if (Parcelable::class.java.isAssignableFrom(TrackType::class.java)) {
          result.putParcelable("trackType", this.trackType as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(TrackType::class.java)) {
          result.putSerializable("trackType", this.trackType as Serializable)
        }
        result.putInt("race", this.race)
        result.putString("raceKey", this.raceKey)
        // A null picksModel passes the nullable cast and is stored as null, but the type check
        // still runs and can still throw.
        if (Parcelable::class.java.isAssignableFrom(PicksModel::class.java)) {
          result.putParcelable("picksModel", this.picksModel as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(PicksModel::class.java)) {
          result.putSerializable("picksModel", this.picksModel as Serializable?)
        } else {
          throw UnsupportedOperationException(PicksModel::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // Written after the model branch, so if the model check throws, canPlaceWager is never
        // reached; the Bundle is discarded anyway.
        result.putBoolean("canPlaceWager", this.canPlaceWager)
        return result
      }
  }

  /**
   * The only model-free action besides funding: three plain puts and no reflection.
   */
  private data class ActionProgramFragmentToDalteriaFragment(
    private val raceKey: String,
    private val postPosition: Int,
    private val runnerName: String
  ) : NavDirections {
    override val actionId: Int = R.id.action_programFragment_to_dalteriaFragment

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("raceKey", this.raceKey)
        result.putInt("postPosition", this.postPosition)
        result.putString("runnerName", this.runnerName)
        return result
      }
  }

  /**
   * Default nulls mirror the factory defaults, so both layers agree when an argument is omitted.
   */
  private data class ActionProgramFragmentToFundingActivity(
    private val suggestedAmount: String? = null,
    private val amountWarningText: String? = null,
    private val fundingIds: IntArray? = null
  ) : NavDirections {
    override val actionId: Int = R.id.action_programFragment_to_fundingActivity

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("suggestedAmount", this.suggestedAmount)
        result.putString("amountWarningText", this.amountWarningText)
        // In a data class, IntArray compares by reference, so two funding actions with equal array
        // contents but separate arrays are not equal.
        result.putIntArray("fundingIds", this.fundingIds)
        return result
      }
  }
}
