/*
 * getSensorData takes no input and returns one constant string on every call.
 */
package security

/**
 * Source of the bot-protection sensor data sent with protected requests. The bot-protection
 * library is not part of this build, so there is no sensor data to send.
 */
object SensorDataProvider {
    fun getSensorData(): String = ""
}
