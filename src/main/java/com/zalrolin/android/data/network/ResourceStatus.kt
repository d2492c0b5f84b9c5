/*
 * Three states of a resource, each paired with a lowercase string.
 */
package com.zalrolin.android.data.network

enum class ResourceStatus(private val status: String) {
    SUCCESS("success"),
    ERROR("error"),
    PENDING("pending")
}
