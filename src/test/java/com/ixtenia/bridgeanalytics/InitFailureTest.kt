/*
 * Checks that failed inits leave status Failed and send nothing, and that calls made before any
 * successful init are dropped or refused.
 */
package com.ixtenia.bridgeanalytics

import com.ixtenia.bridgeanalytics.domain.BridgeAnalyticsStatus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** A fork of its own (reuseForks=false) where no init succeeds: there is never a client. */
@RunWith(RobolectricTestRunner::class)
class InitFailureTest {
    @Test
    fun failedInitFailsStatusAndSendsNothing() {
        val app = RuntimeEnvironment.getApplication()
        // Truncated JSON, an empty key, and a second entry whose unknown name makes create throw.
        listOf(
            """{"platforms":""",
            """{"platforms":[{"name":"amplitude","key":""}]}""",
            """{"platforms":[{"name":"amplitude","key":"k"},{"name":"unknown","key":"k"}]}""",
        ).forEach { config ->
            BridgeAnalytics.init(app, config)
            assertEquals(config, BridgeAnalyticsStatus.Failed, BridgeAnalytics.status.value)
        }
        // A one-second wait covers the asynchronous send that a ready init would trigger.
        assertNull(awaitSent("app_start_sys", 1_000))
    }

    @Test
    fun beforeInitLogIsDroppedAndSystemEventsThrow() {
        BridgeAnalytics.logEvent("early")
        // With no client, the event must not reach the logs within a second.
        assertNull(awaitSent("early", 1_000))
        val activity = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        // Enabling system events with no client must throw IllegalStateException carrying this
        // exact message.
        val e = assertThrows(IllegalStateException::class.java) {
            BridgeAnalytics.enableSystemEvents(activity.application, activity)
        }
        assertEquals("модуль не проинициализирован", e.message)
    }
}
