/*
 * Checks linkTo's bookkeeping on two SyncedRecyclerViews that are not attached to anything. Links
 * are tracked per target and per orientation, and linkTo reports whether it added a new one.
 */
package com.zalrolin.android.components.syncedRecyclerView

import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SyncedRecyclerViewTest {
    /**
     * Each call builds a new view with a null attribute set.
     */
    private fun list() = SyncedRecyclerView(ApplicationProvider.getApplicationContext(), null)

    @Test
    fun aListIsLinkedToTheSameTargetOncePerOrientation() {
        val source = list()
        val target = list()
        assertTrue(source.linkTo(target, SyncedRecyclerView.verticalOrientation))
        // A second link to the same target in the same orientation returns false.
        assertFalse(source.linkTo(target, SyncedRecyclerView.verticalOrientation))
        assertTrue(source.isLinkedTo(target, SyncedRecyclerView.verticalOrientation))
        assertFalse(source.isLinkedTo(target, SyncedRecyclerView.horizontalOrientation))
        // The horizontal link is tracked apart from the vertical one, so it still counts as new.
        assertTrue(source.linkTo(target, SyncedRecyclerView.horizontalOrientation))
    }
}
