/*
 * Maps pause and resume of the host activity to background and foreground events once registered
 * as lifecycle callbacks on an Application; the other callbacks do nothing.
 */
package com.ixtenia.bridgeanalytics

import android.app.Activity
import android.app.Application
import android.content.SharedPreferences
import android.os.Bundle

import kotlin.reflect.KClass

// System events for activities of activityClass only; first_open_sys once per install.
class SystemEventsHandler(
    private val preferences: SharedPreferences,
    private val client: BridgeAnalyticsClient,
    private val activityClass: KClass<out Activity>,
) : Application.ActivityLifecycleCallbacks {
    /**
     * Runs on construction; apply updates the in-memory preferences at once, so a second handler
     * built later in the same process finds the flag and sends nothing.
     */
    init {
        if (!preferences.getBoolean(FIRST_OPEN_KEY, false)) {
            client.logEvent("first_open_sys")
            preferences.edit().putBoolean(FIRST_OPEN_KEY, true).apply()
        }
    }

    override fun onActivityResumed(activity: Activity) {
        // Compares exact classes, so a subclass or any other activity is ignored; a pause then
        // resume of the host yields background then foreground.
        if (activity::class == activityClass) client.logEvent("app_foreground_sys")
    }

    override fun onActivityPaused(activity: Activity) {
        if (activity::class == activityClass) client.logEvent("app_background_sys")
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = Unit

    override fun onActivityStarted(activity: Activity) = Unit

    override fun onActivityStopped(activity: Activity) = Unit

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit

    override fun onActivityDestroyed(activity: Activity) = Unit

    companion object {
        private const val FIRST_OPEN_KEY = "first_open_sent"
    }
}
