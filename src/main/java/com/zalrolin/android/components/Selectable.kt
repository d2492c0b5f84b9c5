/*
 * Contract for objects that can report whether they are currently selected.
 */
package com.zalrolin.android.components

interface Selectable {

    fun isSelected(): Boolean
}
