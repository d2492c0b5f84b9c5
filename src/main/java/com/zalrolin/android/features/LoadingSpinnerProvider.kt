/*
 * Contract for showing and hiding a loading spinner, keyed by request id.
 */
package com.zalrolin.android.features

interface LoadingSpinnerProvider {
    fun showLoadingSpinner(requestId: Int)
    fun hideLoadingSpinner(requestId: Int)
}
