/*
 * Robolectric tests of the BridgeAnalytics facade with a ready config: events must reach the logs
 * that awaitSent polls, malformed Items payloads must be refused, and system events must fire only
 * for the host activity.
 */
package com.ixtenia.bridgeanalytics

import android.app.Activity
import com.ixtenia.bridgeanalytics.domain.BridgeAnalyticsStatus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class BridgeAnalyticsTest {
    class OtherActivity : Activity()

    /**
     * Driven through create, start and resume, so this is the resumed activity that later tests
     * pause and resume.
     */
    private val controller = Robolectric.buildActivity(Activity::class.java).setup()
    private val activity = controller.get()

    @Before
    fun init() {
        BridgeAnalytics.init(activity, """{"platforms":[{"name":"amplitude","key":"test-key"}]}""")
    }

    @Test
    fun initIsReadyAndSendsAppStart() {
        assertEquals(BridgeAnalyticsStatus.Ready, BridgeAnalytics.status.value)
        // An event without params is logged with the text {}.
        assertEquals("{}", awaitSent("app_start_sys"))
    }

    @Test
    fun logEventReachesAmplitude() {
        BridgeAnalytics.logEvent("level_start")
        assertEquals("{}", awaitSent("level_start"))
    }

    @Test
    fun logEventWithDataSendsItemsAsMap() {
        BridgeAnalytics.logEventWithData("level_end", """{"Items":[{"Key":"a","Value":"1"},{"Key":"b","Value":"x"}]}""")
        // Each Items element becomes one entry keyed by Key, shown in input order as a=1, b=x.
        assertEquals("{a=1, b=x}", awaitSent("level_end"))
    }

    @Test
    fun jsonToMapRefusesMalformedJson() {
        mapOf(
            """[]""" to "Неверный формат JSON. Ожидался объект с ключом 'Items'.",
            """{"Other":[]}""" to "Неверный формат JSON. Ожидался объект с ключом 'Items'.",
            """{"Items":{}}""" to "Неверный формат JSON. 'Items' должен быть массивом.",
            """{"Items":[{"Key":"a"}]}""" to "Неверный формат JSON. Каждый элемент должен иметь поля 'Key' и 'Value'.",
            """{"Items":[{"Key":"a","Value":null}]}""" to "Неверный формат JSON. 'Value' должен быть строкой.",
        ).forEach { (json, message) ->
            val e = assertThrows(IllegalArgumentException::class.java) { BridgeAnalytics.jsonToMap(json) }
            // The input JSON is the assertion message, so a failure names the case that broke.
            assertEquals(json, message, e.message)
        }
    }

    @Test
    fun systemEventsSendFirstOpenBackgroundAndForeground() {
        BridgeAnalytics.enableSystemEvents(activity.application, activity)
        // Pausing then resuming the host yields background then foreground.
        controller.pause().resume()
        listOf("first_open_sys", "app_background_sys", "app_foreground_sys").forEach {
            assertNotNull(it, awaitSent(it))
        }
    }

    @Test
    fun otherActivitiesAndSecondHandlerSendNothing() {
        BridgeAnalytics.enableSystemEvents(activity.application, activity)
        assertNotNull(awaitSent("first_open_sys"))
        // Clears earlier logs so the polls below see only sends made after this point.
        ShadowLog.reset()
        // The stored first-open flag keeps this second handler from sending first_open_sys again.
        BridgeAnalytics.enableSystemEvents(activity.application, activity)
        // OtherActivity is not the registered class, so its pause and resume send nothing.
        Robolectric.buildActivity(OtherActivity::class.java).setup().pause().resume()
        // Sends run in order: once the marker is sent, all logged before it was sent.
        BridgeAnalytics.logEvent("marker")
        assertNotNull(awaitSent("marker"))
        listOf("first_open_sys", "app_background_sys", "app_foreground_sys").forEach {
            // A zero timeout polls exactly once, as the do-while body runs before the deadline
            // check.
            assertNull(it, awaitSent(it, 0))
        }
    }
}
