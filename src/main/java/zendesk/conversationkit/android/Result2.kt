/*
 * Sealed success-or-failure wrapper; Failure extends Result2<Nothing>, so covariance lets it stand
 * for any Result2<T>.
 */
package zendesk.conversationkit.android

@Suppress("unused")
internal sealed class Result2<out T> {

    data class Success<out T>(val value: T) : Result2<T>()

    data class Failure(val cause: Throwable) : Result2<Nothing>() {

        private val message = cause.message.orEmpty()
    }
}
