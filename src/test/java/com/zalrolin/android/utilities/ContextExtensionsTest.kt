/*
 * Checks launchContact on a plain Activity that Robolectric has built and set up. The phone method
 * must start a dial intent for the support number, while chat must start nothing from an activity
 * that is not the app's own. Each started intent is read off the activity's shadow with
 * nextStartedActivity, which takes one queued intent per call.
 */
package com.zalrolin.android.utilities

import android.app.Activity
import android.content.Intent
import android.telephony.PhoneNumberUtils
import com.zalrolin.android.R
import com.zalrolin.android.data.enums.ContactMethod
import com.zalrolin.android.data.enums.ContactOrigin
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ContextExtensionsTest {
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    @Test
    fun phoneDialsTheSupportNumberAndChatNeedsAZalrolinActivity() {
        activity.launchContact(ContactMethod.Phone, ContactOrigin.Support)
        val dial = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, dial.action)
        assertEquals("tel:" + activity.getString(R.string.contact_us_phone_number), dial.data.toString())
        // The part after "tel:" must also pass PhoneNumberUtils.isGlobalPhoneNumber, so a resource
        // holding letters would fail here even though the string comparison above passes.
        assertTrue(PhoneNumberUtils.isGlobalPhoneNumber(dial.data!!.schemeSpecificPart))

        activity.launchContact(ContactMethod.Chat, ContactOrigin.Support)
        // The dial intent was already taken off the queue above, so null here means chat queued
        // nothing at all.
        assertNull(shadowOf(activity).nextStartedActivity)
    }
}
