/*
 * Memberless marker type; TabRowState and IndexedTab hold its values.
 */
package com.zalrolin.android.ui.common

interface Tab
