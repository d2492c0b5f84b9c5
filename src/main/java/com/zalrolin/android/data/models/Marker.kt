package com.zalrolin.android.data.models

/**
 * Marker interface
 */
interface Marker {

}
