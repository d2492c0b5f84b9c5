/*
 * Passes rollout state changes on to user metadata: each incoming rollout assignment is rebuilt as
 * a RolloutAssignment with the same five fields, the whole list replaces the stored state, and a
 * log line follows.
 */
package crashlytics

import metadata.RolloutAssignment
import metadata.UserMetadata
import rollouts.RolloutsState
import rollouts.RolloutsStateSubscriber

class RolloutsStateUpdater(private val userMetadata: UserMetadata) : RolloutsStateSubscriber {
    override fun onRolloutsStateChanged(rolloutsState: RolloutsState) {
        // The log line is written only after updateRolloutsState returns.
        userMetadata.updateRolloutsState(
            rolloutsState.rolloutAssignments.map {
                RolloutAssignment.create(
                    it.rolloutId,
                    it.parameterKey,
                    it.parameterValue,
                    it.variantId,
                    it.templateVersion
                )
            }
        )
        CrashlyticsLog.get().log("Updated Crashlytics Rollout State")
    }
}
