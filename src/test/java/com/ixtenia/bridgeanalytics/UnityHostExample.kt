/*
 * Drives the library as a game host would, reading the config and events files named by system
 * properties and printing status before and after; system events are enabled only after a Ready
 * init, and a failing line is printed and skipped.
 */
package com.ixtenia.bridgeanalytics

import android.app.Activity
import com.ixtenia.bridgeanalytics.domain.BridgeAnalyticsStatus
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

/** Stands in for the Unity game (see README); each events line is `name` or `name {json}`. */
@RunWith(RobolectricTestRunner::class)
class UnityHostExample {
    @Test
    fun run() {
        // Echoes log output, including sent events, to the console.
        ShadowLog.stream = System.out
        val controller = Robolectric.buildActivity(Activity::class.java).setup()
        val activity = controller.get()
        BridgeAnalytics.init(activity, File(System.getProperty("config")).readText())
        println("статус: ${BridgeAnalytics.status.value}")
        val ready = BridgeAnalytics.status.value == BridgeAnalyticsStatus.Ready
        if (ready) BridgeAnalytics.enableSystemEvents(activity.application, activity)
        File(System.getProperty("events")).readLines().filter { it.isNotBlank() }.forEach { line ->
            val name = line.substringBefore(' ')
            // With no space the default gives an empty string, so "level_start" goes to logEvent
            // and "level_end {...}" to logEventWithData.
            val json = line.substringAfter(' ', "")
            try {
                if (json.isEmpty()) BridgeAnalytics.logEvent(name) else BridgeAnalytics.logEventWithData(name, json)
            } catch (e: Exception) {
                println("ошибка в строке '$line': $e")
            }
        }
        controller.pause().resume()
        // Waiting for the foreground event lets the queued sends reach the output before the test
        // exits.
        if (ready) awaitSent("app_foreground_sys")
        println("статус: ${BridgeAnalytics.status.value}")
    }
}
