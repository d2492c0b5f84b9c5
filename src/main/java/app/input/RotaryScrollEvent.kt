package app.input

/**
 * Represents a rotary scroll event.
 *
 * @param verticalScrollPixels Vertical scroll amount in pixels
 * @param horizontalScrollPixels Horizontal scroll amount in pixels
 * @param uptimeMillis Time when the event occurred
 * @param inputDeviceId The input device ID that generated this event
 */
class RotaryScrollEvent(
	private val verticalScrollPixels: Float,
	private val horizontalScrollPixels: Float,
	private val uptimeMillis: Long,
	private val inputDeviceId: Int
) {

	/**
	 * Two events are equal only when all four fields match, pixels compared as exact Float values.
	 */
	override fun equals(other: Any?): Boolean {
		if (other is RotaryScrollEvent) {
			if (other.verticalScrollPixels == verticalScrollPixels &&
				other.horizontalScrollPixels == horizontalScrollPixels &&
				other.uptimeMillis == uptimeMillis &&
				other.inputDeviceId == inputDeviceId
			) {
				return true
			}
		}
		return false
	}

	/**
	 * Folds the same four fields with multiplier 31, so equal events always hash equally.
	 */
	override fun hashCode(): Int {
		return ((verticalScrollPixels.hashCode() * 31 + horizontalScrollPixels.hashCode()) * 31 +
			uptimeMillis.hashCode()) * 31 + inputDeviceId.hashCode()
	}

	/**
	 * Labels the device id as deviceId, not inputDeviceId.
	 */
	override fun toString(): String {
		return "RotaryScrollEvent(verticalScrollPixels=$verticalScrollPixels," +
			"horizontalScrollPixels=$horizontalScrollPixels," +
			"uptimeMillis=$uptimeMillis," +
			"deviceId=$inputDeviceId)"
	}
}
